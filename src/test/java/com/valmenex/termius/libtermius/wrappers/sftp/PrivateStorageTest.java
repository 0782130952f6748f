package com.valmenex.termius.libtermius.wrappers.sftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmenex.termius.libtermius.wrappers.PrivateFileSystemSessionTransport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.sftp.file.FileModel;
import app.terminal.model.SortOrder;

/**
 * A pane on the app's private storage: it opens at the storage's home, lists folders first, makes
 * folders, renames, and removes a folder with everything in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateStorageTest {
    private File root;
    private SftpManager manager;
    private PaneListener pane;

    @Before
    public void openPane() throws Exception {
        root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private");
        new File(root, "logs/old").mkdirs();
        Files.write(new File(root, "logs/old/a.log").toPath(), "a".getBytes());
        Files.write(new File(root, "notes.txt").toPath(), "hello".getBytes());
        manager = new SftpManager(new FileSystemSession(new PrivateFileSystemSessionTransport()), 7L, null);
        pane = new PaneListener(manager);
        manager.requestHomePath();
        String home = (String) pane.next("onGetHomePathRequestFinished")[1];
        assertEquals("/", home);
        manager.initHistory(home);
        manager.setCurrentPath(home);
    }

    private List<String> list() throws InterruptedException {
        manager.ls(SortOrder.Abc_show);
        Object[] answer = pane.next("onLsRequestFinished");
        assertEquals("", answer[2]);
        List<String> names = new ArrayList<>();
        for (Object model : (List<?>) answer[1]) {
            names.add(((FileModel) model).getName());
        }
        return names;
    }

    @Test
    public void browsesMakesRenamesAndRemoves() throws Exception {
        assertEquals(List.of("logs", "notes.txt"), list());

        manager.mkDir("/backup");
        assertEquals("", pane.next("onMkDirRequestFinished")[1]);
        manager.rename("notes.txt", "todo.txt");
        assertEquals("", pane.next("onRenameRequestFinished")[1]);
        assertEquals(List.of("backup", "logs", "todo.txt"), list());

        manager.rm(List.of(new FileModel("logs", "", 0, true, 0)));
        assertEquals("", pane.next("onRmDirRequestFinished")[1]);
        assertFalse(new File(root, "logs").exists());
        assertTrue(new File(root, "todo.txt").exists());
    }

    @Test
    public void changesFolderAndStepsBackThroughHistory() throws Exception {
        manager.cd("/logs");
        assertEquals(true, pane.next("onCdRequestFinished")[1]);
        assertEquals(List.of("..", "old"), list());
        assertTrue(manager.hasBackwardHistory());

        manager.cdBackward();
        assertEquals(true, pane.next("onCdRequestFinished")[1]);
        assertEquals(List.of("logs", "notes.txt"), list());
        assertTrue(manager.hasForwardHistory());
    }

    @Test
    public void removingAnEntryThatIsAlreadyGoneKeepsItsFolder() throws Exception {
        manager.cd("/logs");
        assertEquals(true, pane.next("onCdRequestFinished")[1]);
        manager.rm(List.of(new FileModel("gone.txt", "", 0, false, 0)));
        assertEquals("", pane.next("onRmRequestFinished")[1]);
        assertTrue(new File(root, "logs/old/a.log").exists());
    }
}

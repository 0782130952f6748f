/*
 * Checks FileModelFactory.sortEntries, which reorders a mutable listing in place for a directory
 * path and a sort order. Each case sorts a fresh six-entry listing and compares the resulting
 * names. The expected order is "..", then folders, then the entry built with the extra true
 * argument, then files. The _show order keeps ".profile" and the _hide orders drop it. At "/" the
 * ".." entry is removed as well.
 */
package app.sftp.file;

import static org.junit.Assert.assertEquals;

import app.terminal.model.SortOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileModelFactoryTest {
    private static List<FileModel> listing() {
        // Wrapped in an ArrayList because a bare Arrays.asList list is fixed-size and would throw
        // when sortEntries removes hidden or parent entries.
        return new ArrayList<>(Arrays.asList(
                new FileModel("b.txt", "", 10, false, 0),
                new FileModel(".profile", "", 5, false, 0),
                new FileModel("..", "", 0, true, 0),
                new FileModel("docs", "", 0, true, 0),
                new FileModel("a.log", "", 300, false, 0),
                new FileModel("link", "", 0, false, 0, true)));
    }

    private static List<String> names(List<FileModel> entries) {
        List<String> names = new ArrayList<>();
        for (FileModel entry : entries) {
            names.add(entry.getName());
        }
        return names;
    }

    @Test
    public void foldersComeFirstThenLinksThenFilesByTheChosenOrder() {
        List<FileModel> byName = listing();
        FileModelFactory.sortEntries(byName, "/home/u", SortOrder.Abc_show);
        // Files ascend by name with ".profile" ahead of "a.log", while the folders and the link
        // stay in front.
        assertEquals(Arrays.asList("..", "docs", "link", ".profile", "a.log", "b.txt"), names(byName));

        List<FileModel> bySize = listing();
        FileModelFactory.sortEntries(bySize, "/home/u", SortOrder.Size_hide);
        // By size, "a.log" (300) comes before "b.txt" (10), so larger files come first; ".profile"
        // (5) is gone because the order hides dot files.
        assertEquals(Arrays.asList("..", "docs", "link", "a.log", "b.txt"), names(bySize));
    }

    @Test
    public void theRootHasNoParentEntry() {
        List<FileModel> root = listing();
        FileModelFactory.sortEntries(root, "/", SortOrder.Abc_hide);
        // The root path drops "..", and Abc_hide drops ".profile", leaving four of the six
        // entries.
        assertEquals(Arrays.asList("docs", "link", "a.log", "b.txt"), names(root));
    }
}

/*
 * The presenter is built with a sharing mode string, a group name and a host count. Attaching a
 * recording view produces initView with the group and count, then one UI call chosen by the mode.
 * One second of looper time later, it produces closeFlow. The tests check the three known mode
 * strings and confirm that any other string leaves only the init call.
 */
package com.server.auditor.ssh.client.presenters.sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.server.auditor.ssh.client.login.sharing.SuccessSharingCredentialsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuccessSharingCredentialsPresenterTest {

    /** Records what the presenter shows, in order. */
    private static class RecordingView implements SuccessSharingCredentialsView {
        final List<String> calls = new ArrayList<>();

        @Override public void initView(String groupName, int hostsCount) { calls.add("init " + groupName + " " + hostsCount); }
        @Override public void setUIForSharedMode(String groupName) { calls.add("shared"); }
        @Override public void setUIForMultipleKeyMode(String groupName) { calls.add("multikey"); }
        @Override public void setUIForNoSharedMode(String groupName) { calls.add("not shared"); }
        @Override public void closeFlow() { calls.add("close"); }
    }

    /**
     * Builds a fresh view and presenter for the mode and runs only the tasks already due, without
     * moving the paused clock. The one-second close is still pending, so the returned list holds
     * just the init call and the mode call.
     */
    private List<String> show(String sharingMode) {
        RecordingView view = new RecordingView();
        new SuccessSharingCredentialsPresenter(sharingMode, "prod", 3).attachView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view.calls;
    }

    @Test
    public void eachSharingModeShowsItsMessageThenTheScreenClosesAfterASecond() {
        RecordingView view = new RecordingView();
        new SuccessSharingCredentialsPresenter("credentials_sharing", "prod", 3).attachView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("init prod 3", "shared"), view.calls);

        // Advancing the paused clock by one second runs the delayed close, which the plain idle
        // above left pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("init prod 3", "shared", "close"), view.calls);

        assertEquals(List.of("init prod 3", "multikey"), show("multikey"));
        assertEquals(List.of("init prod 3", "not shared"), show("no_credentials_sharing"));
    }

    @Test
    public void anUnknownModeShowsOnlyTheGroup() {
        // This string matches none of the three modes, so no setUIFor call follows the init call.
        assertEquals(List.of("init prod 3"), show("something else"));
    }
}

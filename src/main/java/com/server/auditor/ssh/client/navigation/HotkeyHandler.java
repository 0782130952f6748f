/*
 * Maps a released key to a UI action on a HotkeyHost and announces the action by posting events on
 * the shared event bus. The host interface hides the screen behind a few calls, so handleHotkey
 * only decides what each key code does. Most branches post a HotkeysToastEvent with a localized
 * message, and N posts a HotkeyHelpEvent instead. A true result tells the caller that the key was
 * consumed.
 */
package com.server.auditor.ssh.client.navigation;

import android.view.KeyEvent;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public class HotkeyHandler {

    /**
     * Empty marker posted on the bus when N is released; subscribers react to its type alone.
     */
    public static class HotkeyHelpEvent {
    }

    /**
     * Callbacks the handler needs from the screen that hosts it; findViewById may return null,
     * which the F and S branches check.
     */
    public interface HotkeyHost {
        void openQuickConnect();

        String getCurrentTabTitle();

        String getTabTitleAt(int index);

        <T extends View> T findViewById(int id);

        boolean isSidePanelOpen();

        void triggerSpecialAction();

        String getString(int id);
    }

    /**
     * Handling the hotkeys with corresponding actions.
     */
    boolean handleHotkey(HotkeyHost host, KeyEvent event) {
        // Only the key-up half of a press is acted on, so each press triggers at most once; every
        // other action returns false.
        if (event.getAction() != KeyEvent.ACTION_UP) return false;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_F:
                View searchView = host.findViewById(R.id.search);
                // F still returns true when the search view is missing or hidden, so the key is
                // consumed without a click or toast.
                if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
                    searchView.performClick();
                    EventBusProvider.getInstance()
                            .post(new SshNavigationDrawerActivity.HotkeysToastEvent(host.getString(R.string.hotkey_toast_find)));
                }
                return true;
            case KeyEvent.KEYCODE_SLASH:
                host.triggerSpecialAction();
                return true;
            case KeyEvent.KEYCODE_M:
                // Posts the side-panel toast only while the panel is closed; the panel itself is
                // not opened here.
                if (!host.isSidePanelOpen()) {
                    EventBusProvider.getInstance()
                            .post(
                                    new SshNavigationDrawerActivity.HotkeysToastEvent(
                                            host.getString(R.string.hotkey_toast_open_side_panel)));
                }
                return true;
            case KeyEvent.KEYCODE_N:
                EventBusProvider.getInstance()
                        .post(new HotkeyHelpEvent());
                return true;
            case KeyEvent.KEYCODE_S:
                View saveView = host.findViewById(R.id.save);
                if (saveView != null && saveView.getVisibility() == View.VISIBLE) {
                    saveView.performClick();
                    EventBusProvider.getInstance()
                            .post(new SshNavigationDrawerActivity.HotkeysToastEvent(host.getString(R.string.hotkey_toast_save)));
                }
                return true;
            case KeyEvent.KEYCODE_T:
                host.openQuickConnect();
                EventBusProvider.getInstance()
                        .post(new SshNavigationDrawerActivity.HotkeysToastEvent(host.getString(R.string.hotkey_toast_quickconnect)));
                return true;
            case KeyEvent.KEYCODE_0:
                // Unlike the digits 1 to 9, key 0 depends on the hotkeys setting and returns false
                // when that setting is off.
                if (AppSettings.getInstance().isHotkeysEnabled()) {
                    String nextTabTitle =
                            host.getString(R.string.hotkey_switch_to_the) + " " + host.getCurrentTabTitle();
                    EventBusProvider.getInstance()
                            .post(new SshNavigationDrawerActivity.HotkeysToastEvent(nextTabTitle));
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9: {
                // Key codes 1 to 9 are consecutive, so subtracting KEYCODE_1 gives a zero-based
                // tab index: KEYCODE_3 yields 2, which asks the host for the third tab's title.
                int tabAtIndexToPost = event.getKeyCode() - KeyEvent.KEYCODE_1;
                String tabAtIndexTitle = host.getTabTitleAt(tabAtIndexToPost);
                String tabAtIndexMessage = host.getString(R.string.hotkey_switch_to_the) + " " + tabAtIndexTitle;
                EventBusProvider.getInstance()
                        .post(new SshNavigationDrawerActivity.HotkeysToastEvent(tabAtIndexMessage));
                return true;
            }
            default:
                break;
        }
        return false;
    }
}

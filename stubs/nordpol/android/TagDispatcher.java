package nordpol.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the NFC library's tag dispatcher (the library isn't served): NFC is reported as
 * not available and no tag is ever dispatched.
 */
public class TagDispatcher {
    public enum NfcStatus {
        AVAILABLE_ENABLED, AVAILABLE_DISABLED, NOT_AVAILABLE
    }

    private TagDispatcher() {
    }

    public static TagDispatcher get(Activity activity, OnDiscoveredTagListener listener, boolean handleUnavailableNfc,
                                    boolean disableSounds, boolean dispatchOnUiThread, boolean broadcomWorkaround,
                                    boolean noReaderMode) {
        return new TagDispatcher();
    }

    public NfcStatus enableExclusiveNfc() {
        return NfcStatus.NOT_AVAILABLE;
    }

    public boolean disableExclusiveNfc() {
        return false;
    }

    public boolean interceptIntent(Intent intent) {
        return false;
    }
}

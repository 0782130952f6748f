package nordpol.android;

import android.nfc.Tag;

/**
 * Stand-in for the NFC library's tag listener (the library isn't served).
 */
public interface OnDiscoveredTagListener {
    void tagDiscovered(Tag tag);
}

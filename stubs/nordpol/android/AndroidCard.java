package nordpol.android;

import android.nfc.Tag;

import java.io.IOException;

/**
 * Stand-in for the NFC library's smart card over an NFC tag (the library isn't served): opening
 * a card fails with "NFC is not available".
 */
public class AndroidCard {
    private AndroidCard() {
    }

    public static AndroidCard get(Tag tag) throws IOException {
        throw new IOException("NFC is not available");
    }
}

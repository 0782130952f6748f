/*
 * Maps each terminal key to the characters written to the host for it, returning a new array on
 * each call.
 */
package terminal.emulator.core;

/**
 * What a key sends to the host, as an xterm does in normal cursor-key mode.
 */
public final class TerminalKeys {
    private TerminalKeys() {
    }

    public static char[] encode(TerminalKey key) {
        switch (key) {
            case Key_BackSpace:
                // Backspace sends DEL (0x7F), not Ctrl+H.
                return new char[]{0x7F};
            case Key_Tab:
                return new char[]{'\t'};
            case Key_Enter:
                return new char[]{'\r'};
            case Key_Escape:
                return new char[]{0x1B};
            case Key_Up:
                return "\033[A".toCharArray();
            case Key_Down:
                return "\033[B".toCharArray();
            case Key_Right:
                return "\033[C".toCharArray();
            case Key_Left:
                return "\033[D".toCharArray();
            case Key_Home:
                return "\033[H".toCharArray();
            case Key_End:
                return "\033[F".toCharArray();
            case Key_Insert:
                return "\033[2~".toCharArray();
            case Key_Delete:
                return "\033[3~".toCharArray();
            case Key_PageUp:
                return "\033[5~".toCharArray();
            case Key_PageDown:
                return "\033[6~".toCharArray();
            // F1 to F4 use the short ESC O form, while the later function keys use ESC [ number ~.
            case Key_F1:
                return "\033OP".toCharArray();
            case Key_F2:
                return "\033OQ".toCharArray();
            case Key_F3:
                return "\033OR".toCharArray();
            case Key_F4:
                return "\033OS".toCharArray();
            case Key_F5:
                return "\033[15~".toCharArray();
            // The numbers skip 16 and 22, so F5 is 15, F6 is 17, and F11 is 23.
            case Key_F6:
                return "\033[17~".toCharArray();
            case Key_F7:
                return "\033[18~".toCharArray();
            case Key_F8:
                return "\033[19~".toCharArray();
            case Key_F9:
                return "\033[20~".toCharArray();
            case Key_F10:
                return "\033[21~".toCharArray();
            case Key_F11:
                return "\033[23~".toCharArray();
            // Every other key has its own case, so only Key_F12 lands here. A null key throws
            // NullPointerException at the switch.
            default:
                return "\033[24~".toCharArray();
        }
    }
}

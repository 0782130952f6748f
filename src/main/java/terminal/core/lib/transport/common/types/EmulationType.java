package terminal.core.lib.transport.common.types;

/**
 * The terminal type announced to the host (the TERM value).
 */
public enum EmulationType {
    VT100("vt100"), XTERM("xterm"), XTERM_256COLOR("xterm-256color");

    private final String value;

    EmulationType(String value) {
        this.value = value;
    }

    public String asValue() {
        return value;
    }

    /**
     * The type with the given TERM value; an unknown value gives xterm-256color.
     */
    public static EmulationType fromString(String value) {
        for (EmulationType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return XTERM_256COLOR;
    }
}

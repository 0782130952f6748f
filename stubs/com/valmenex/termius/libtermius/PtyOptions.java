package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's pty settings (the JNI library can't be had): the
 * terminal type and the size a shell channel asks for.
 */
public class PtyOptions {
    private final String termType;
    private final int cols;
    private final int rows;

    public PtyOptions(String termType, int cols, int rows) {
        this.termType = termType;
        this.cols = cols;
        this.rows = rows;
    }

    public String getTermType() {
        return termType;
    }

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return rows;
    }
}

/*
 * The two modes of a selection, copy and paste.
 */
package app.terminal.selection;

public enum SelectionMode {
    copy, paste
}

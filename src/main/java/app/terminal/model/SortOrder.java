/*
 * Size or name ordering, each either hiding or showing dot-prefixed entries.
 */
package app.terminal.model;

public enum SortOrder {
    Size_hide,
    Size_show,
    Abc_hide,
    Abc_show,
}

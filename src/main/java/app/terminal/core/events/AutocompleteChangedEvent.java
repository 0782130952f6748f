package app.terminal.core.events;

/**
 * Posted when the autocomplete setting of new connections changes.
 */
public class AutocompleteChangedEvent {
}

package terminal.emulator.core.completion;

/**
 * One offer of the completion popup: a saved command (its row's id in the completions table) or a
 * snippet (its id in the snippets table), shown by its text.
 */
public class CompletionOption {
    private final String text;
    private final Long id;
    private final Long snippetId;

    public CompletionOption(String text, Long id, Long snippetId) {
        this.text = text;
        this.id = id;
        this.snippetId = snippetId;
    }

    public Long getId() {
        return id;
    }

    public boolean isSnippet() {
        return snippetId != null;
    }

    public Long getSnippetId() {
        return snippetId;
    }

    @Override
    public String toString() {
        return text;
    }
}

package terminal.emulator.core.completion;

/**
 * Keeps the completion result the terminal view draws: the rest of the first option after the
 * typed input, shown dimmed at the cursor until the result is cleared with null.
 */
public class CompletionRenderer {
    private CompletionResult result;

    public void applyResult(CompletionResult result) {
        this.result = result;
    }

    /** The rest of the first offered command after the typed input, or null. */
    public String getHint() {
        if (result == null || result.getCompletionList().isEmpty()) {
            return null;
        }
        CompletionOption first = result.getCompletionList().get(0);
        String text = first.toString();
        return !first.isSnippet() && text.startsWith(result.getInput())
                ? text.substring(result.getInput().length()) : null;
    }
}

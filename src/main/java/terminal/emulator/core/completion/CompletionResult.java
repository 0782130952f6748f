package terminal.emulator.core.completion;

import java.util.List;

/**
 * The options offered for what has been typed on the command line so far.
 */
public class CompletionResult {
    private final String input;
    private final List<CompletionOption> completionList;

    public CompletionResult(String input, List<CompletionOption> completionList) {
        this.input = input;
        this.completionList = completionList;
    }

    public String getInput() {
        return input;
    }

    public List<CompletionOption> getCompletionList() {
        return completionList;
    }
}

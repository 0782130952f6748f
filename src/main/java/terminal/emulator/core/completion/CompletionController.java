package terminal.emulator.core.completion;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Follows what is typed on a session's command line and reports the options its source offers
 * for it. Enter, Ctrl+C and Ctrl+U start a new, empty line; a key the line can't be followed
 * through (Tab, Escape and the keys that send escape sequences) stops the offers until then.
 */
public class CompletionController {

    public interface CompletionResultListener {
        void onCompletionResult(CompletionResult result);

        void onCompletionDismissed();
    }

    private final StringBuilder input = new StringBuilder();
    private boolean lineKnown = true;
    private Function<String, List<CompletionOption>> optionsSource = typed -> Collections.emptyList();
    private CompletionResultListener listener;

    public void setOptionsSource(Function<String, List<CompletionOption>> optionsSource) {
        this.optionsSource = optionsSource;
    }

    public void setCompletionResultListener(CompletionResultListener listener) {
        this.listener = listener;
    }

    /** Takes what was typed and reports the options for the line as it now stands. */
    public void onInput(char[] typed) {
        for (char c : typed) {
            if (c == '\r' || c == '\n' || c == 0x03 || c == 0x15) {
                input.setLength(0);
                lineKnown = true;
            } else if (c == 0x7F || c == '\b') {
                if (input.length() > 0) {
                    input.setLength(input.length() - 1);
                }
            } else if (c < ' ') {
                input.setLength(0);
                lineKnown = false;
            } else if (lineKnown) {
                input.append(c);
            }
        }
        if (listener == null) {
            return;
        }
        if (!lineKnown || input.length() == 0) {
            listener.onCompletionDismissed();
        } else {
            String line = input.toString();
            listener.onCompletionResult(new CompletionResult(line, optionsSource.apply(line)));
        }
    }

    /** Closes the options shown; the line is followed on. */
    public void cancel() {
        if (listener != null) {
            listener.onCompletionDismissed();
        }
    }
}

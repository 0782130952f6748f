package terminal.emulator.core.completion;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CompletionControllerTest {

    @Test
    public void theTypedLineIsFollowedThroughBackspacesAndLostAtEscapeUntilEnter() {
        List<String> asked = new ArrayList<>();
        int[] dismissed = new int[1];
        CompletionController controller = new CompletionController();
        controller.setOptionsSource(input -> {
            asked.add(input);
            return Collections.emptyList();
        });
        controller.setCompletionResultListener(new CompletionController.CompletionResultListener() {
            @Override
            public void onCompletionResult(CompletionResult result) {
            }

            @Override
            public void onCompletionDismissed() {
                dismissed[0]++;
            }
        });

        controller.onInput("gix\u007ft".toCharArray());
        controller.onInput("\033[D".toCharArray());
        controller.onInput("x".toCharArray());
        controller.onInput("\rls".toCharArray());

        assertEquals(Arrays.asList("git", "ls"), asked);
        assertEquals(2, dismissed[0]);
    }
}

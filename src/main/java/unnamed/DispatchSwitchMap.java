/*
 * Maps each GeneratedMessageLite.MethodToInvoke constant's ordinal to a fixed case number from 1
 * to 7. A static initializer fills the map once, so a switch can branch on plain ints.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Switch map of the messages' dynamicMethod: case numbers 1 to 7 stand for the
 * MethodToInvoke constants in their declaration order.
 */
final class DispatchSwitchMap {
    /**
     * Sized by the enum's length, so every ordinal is a valid index. Any constant not listed below
     * keeps 0.
     */
    static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
            new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // This order fixes the case numbers: NEW_MUTABLE_INSTANCE gets 1 and
        // SET_MEMOIZED_IS_INITIALIZED gets 7.
        GeneratedMessageLite.MethodToInvoke[] methods = {
                GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE,
                GeneratedMessageLite.MethodToInvoke.NEW_BUILDER,
                GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO,
                GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE,
                GeneratedMessageLite.MethodToInvoke.GET_PARSER,
                GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED,
                GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED};
        for (int i = 0; i < methods.length; i++) {
            // The i + 1 leaves 0 for unmapped constants; for example, GET_PARSER at index 4 maps
            // to 5.
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methods[i].ordinal()] = i + 1;
        }
    }

    private DispatchSwitchMap() {
    }
}

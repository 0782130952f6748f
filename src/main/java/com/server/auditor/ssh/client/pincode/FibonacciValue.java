/*
 * Projects each (a, b) Fibonacci pair onto b, so mapping the pairs (1, 1), (1, 2), (2, 3), (3, 5)
 * yields 1, 2, 3, 5.
 */
package com.server.auditor.ssh.client.pincode;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FibonacciValue extends Lambda implements Function1 {
    public static final FibonacciValue INSTANCE = new FibonacciValue();

    FibonacciValue() {
        super(1);
    }

    public final Integer invoke(Pair<Integer, Integer> state) {
        Intrinsics.checkNotNullParameter(state, "it");
        return state.getSecond();
    }

    @Override
    public final Object invoke(Object value) {
        // Generic Function1 entry that casts its argument to a Pair and delegates to the typed
        // invoke.
        return invoke((Pair<Integer, Integer>) value);
    }
}

/*
 * Advances a Fibonacci pair by one step, mapping (a, b) to (b, a + b). Starting from (1, 1),
 * repeated calls give (1, 2), then (2, 3), then (3, 5).
 */
package com.server.auditor.ssh.client.pincode;

import kotlin.TuplesKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FibonacciStep extends Lambda implements Function1 {
    public static final FibonacciStep INSTANCE = new FibonacciStep();

    FibonacciStep() {
        super(1);
    }

    public final Pair<Integer, Integer> invoke(Pair<Integer, Integer> state) {
        Intrinsics.checkNotNullParameter(state, "it");
        return TuplesKt.to(state.getSecond(), Integer.valueOf(state.getFirst().intValue() + state.getSecond().intValue()));
    }

    @Override
    public final Object invoke(Object value) {
        // Generic Function1 entry used by the sequence library; it casts its argument to a Pair
        // and delegates to the typed invoke.
        return invoke((Pair<Integer, Integer>) value);
    }
}

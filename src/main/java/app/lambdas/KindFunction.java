/*
 * One Function1 class whose body depends on kind. Instances hold no other state.
 */
package app.lambdas;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Small function bodies, selected by kind: 1 and 2 take a reward item and do nothing, 3 formats
// a byte as two lowercase hex digits.
public final class KindFunction implements Function1 {
    public final int kind;

    public KindFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 1: {
                // Throws on a null argument. Otherwise it ignores the argument and returns Unit.
                Intrinsics.checkNotNullParameter(obj, "");
                return unit;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(obj, "");
                return unit;
            }
            // Every kind except 1 and 2 lands here, and obj must be a Byte or the cast throws.
            // Negative bytes print as unsigned values: 10 gives 0a and -1 gives ff.
            default:
                return String.format("%02x", Arrays.copyOf(new Object[]{((Byte) obj).byteValue()}, 1));
        }
    }
}

/*
 * Defines the singleton "protected_static" visibility, created with true as the base flag. It
 * overrides only the display string and the c mapping to o1_2.c, and keeps the base comparison.
 */
package app.visibility;

import ii.o1_2;
import ii.s1_2;

public final class ProtectedStaticVisibility extends s1_2 {
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    public ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public final String b() {
        return "protected/*protected static*/";
    }

    @Override
    public final s1_2 c() {
        return o1_2.c;
    }
}

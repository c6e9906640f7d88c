/*
 * Defines the singleton "protected_and_package" visibility, created with true as the base flag.
 * Its comparison returns 0 when h_2.b reports the two as equal and null for j1_2.c, so that pair
 * gets no order at all.
 */
package app.visibility;

import hh.h_2;

import ii.j1_2;
import ii.m1_2;
import ii.n1_2;
import ii.o1_2;
import ii.s1_2;

public final class ProtectedAndPackageVisibility extends s1_2 {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    public ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    @Override
    public final Integer a(s1_2 visibility) {
        h_2.j(visibility, "visibility");
        if (h_2.b(this, visibility)) {
            return 0;
        }
        if (visibility == j1_2.c) {
            // Returning null instead of a number means the two visibilities cannot be ordered.
            return null;
        }
        boolean isNarrower = false;
        if (visibility == m1_2.c || visibility == n1_2.c) {
            isNarrower = true;
        }
        // m1_2.c and n1_2.c rank as 1, and any other visibility ranks as -1.
        return isNarrower ? 1 : -1;
    }

    @Override
    public final String b() {
        return "protected/*protected and package*/";
    }

    @Override
    public final s1_2 c() {
        return o1_2.c;
    }
}

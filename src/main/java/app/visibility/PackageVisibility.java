/*
 * Defines the single "package" visibility, created with false as the base flag. Comparing it with
 * another visibility gives 0 for itself, 1 when the other is m1_2.c or n1_2.c, and -1 for anything
 * else. It prints as public with a package marker and maps to o1_2.c.
 */
package app.visibility;

import hh.h_2;

import ii.m1_2;
import ii.n1_2;
import ii.o1_2;
import ii.s1_2;

public final class PackageVisibility extends s1_2 {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    public PackageVisibility() {
        super("package", false);
    }

    @Override
    public final Integer a(s1_2 visibility) {
        h_2.j(visibility, "visibility");
        // An identity check is enough here, because only INSTANCE is meant to be used.
        if (this == visibility) {
            return 0;
        }
        if (visibility == m1_2.c || visibility == n1_2.c) {
            return 1;
        }
        return -1;
    }

    @Override
    public final String b() {
        return "public/*package*/";
    }

    @Override
    public final s1_2 c() {
        return o1_2.c;
    }
}

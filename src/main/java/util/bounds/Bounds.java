/*
 * Holds a zero minimum; the static initializer also passes 0 and Integer.MAX_VALUE bounds to h_2.d
 * once, at class load.
 */
package util.bounds;

import lh.h_2;

public abstract class Bounds {
    public static final int minimum;

    static {
        minimum = 0;
        h_2.d(0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
    }
}

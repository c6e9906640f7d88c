/*
 * Immutable pair with null-safe equality on both members; any object that is not a Pair2, null
 * included, is unequal.
 */
package app.util;

import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        if (Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        // XOR makes the hash symmetric: (a, b) and (b, a) hash the same, and (x, x) hashes to 0; a
        // null member counts as 0.
        return (hashCode) ^ (i);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as "Pair{first second}" with a single space between the two members.
        return "Pair{" + this.first + " " + this.second + "}";
    }
}

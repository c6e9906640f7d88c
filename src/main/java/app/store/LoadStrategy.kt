/*
 * Converts between stored ids and strategies. indexOf maps id 2 to ALTERNATIVE's ordinal 1 and any
 * unknown id to -1. strategyIds(2) gives [1, 2], while a count above two throws
 * IndexOutOfBoundsException.
 */
package app.store

/**
 * How a pool loads its units: PARALLEL starts one load per unit at once; ALTERNATIVE loads them in
 * turn until one loads. [id] is the stored strategy value (1, 2).
 */
enum class LoadStrategy(val id: Int) {
    PARALLEL(1),
    ALTERNATIVE(2);

    companion object {
        /**
         * An id that no entry has, such as 0, gives null.
         */
        @JvmStatic
        fun fromInt(value: Int): LoadStrategy? = entries.firstOrNull { it.id == value }

        /** Index of the strategy stored as [value], for the strategy id tables. */
        @JvmStatic
        fun indexOf(value: Int): Int = fromInt(value)?.ordinal ?: -1

        /** The first [count] strategies' ids. */
        @JvmStatic
        fun strategyIds(count: Int): IntArray = IntArray(count) { entries[it].id }
    }
}

package app.strings

/** Text joins used by the feedback mail. */
object Texts {
    /** [first], then [separator], then [second]. */
    @JvmStatic
    fun join(first: String, separator: String, second: String): String = first + separator + second
}

/*
 * Joins two strings, and Java can call it as a static method through @JvmStatic.
 */
package app.text

/** String concatenation used by the feedback mail. */
object Strings {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}

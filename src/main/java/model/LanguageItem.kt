package model

/** One row of the language list: its shown name, its language code and its flag. */
data class LanguageItem(val name: String, val code: String, val flag: Int)

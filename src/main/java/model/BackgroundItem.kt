package model

/** One preset background, by its image path. */
data class BackgroundItem(val path: String)

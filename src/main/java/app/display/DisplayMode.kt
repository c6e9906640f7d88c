package app.display

/** How the slider view's delimiter follows touches: from anywhere (ALL) or only when grabbed (DELIMITER). */
enum class DisplayMode { ALL, DELIMITER }

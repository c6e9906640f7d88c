package model

/** Where the paywall was opened from; passed as the "iap_from" extra. */
enum class EntryPoint { NONE, FIRST_OPEN, APP_LAUNCH, HOME, SETTING, FEATURE }

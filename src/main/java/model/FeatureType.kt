package model

/** Which pro button opened the paywall; passed as the "feature" extra by its ordinal. */
enum class FeatureType { NONE, ENHANCER_PRO, SAVE_PRO }

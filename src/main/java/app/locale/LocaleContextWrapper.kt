package app.locale

import android.content.Context
import android.content.ContextWrapper

/** Wraps the context that BaseActivity has already set to the chosen locale. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)

package app.extensions

import android.view.View

/** Runs [action] with the view on each click. */
fun View.setOnClickAction(action: (View) -> Any?) = setOnClickListener { action(it) }

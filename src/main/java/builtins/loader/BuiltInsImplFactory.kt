/*
 * Creates one g_2 on first access and returns that same instance afterwards.
 */
package builtins.loader

import builtins.loader.g_2

val createDelegateBuiltIns: g_2 by lazy { g_2() }

/*
 * Loads the first BuiltInsLoader registered through ServiceLoader once, on first access. If none
 * is registered, it throws IllegalStateException.
 */
package builtins.loader

import java.util.ServiceLoader

val builtInsLoader: BuiltInsLoader by lazy {
    val loader = ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
    loader.firstOrNull()
        ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
}

/*
 * Collects unrelated static helpers in the companion of an abstract class, which holds no state of
 * its own. One group builds and checks kotlinx.serialization descriptors and runs a streaming JSON
 * encode. Another turns plain values and primitive arrays into Constant objects, with l and m
 * calling each other for arrays. Others load the WebView provider factory by reflection, open
 * preferences and a DataStore delegate, and hand out Room dispatchers and a lifecycle scope that
 * are created once and then reused. z, y and x work together: z installs coroutine thread-context
 * elements and returns a token, and x takes that token back to restore the previous thread state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bumptech.glide

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.room.RoomDatabase
import androidx.webkit.internal.ApiHelperForP
import constants.ArrayConstant
import constants.ByteConstant
import constants.CharConstant
import constants.Constant
import constants.IntConstant
import constants.LongConstant
import constants.NullConstant
import constants.PrimitiveConstant
import constants.ShortConstant
import constants.StringConstant
import constants.TypedArrayConstant
import descriptors.ModuleInfo
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.internal.ThreadState
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BUILTIN_SERIALIZERS
import kotlinx.serialization.internal.PrimitiveSerialDescriptor
import kotlinx.serialization.internal.capitalize
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.internal.Composer
import kotlinx.serialization.json.internal.ComposerWithPrettyPrint
import kotlinx.serialization.json.internal.InternalJsonWriter
import kotlinx.serialization.json.internal.StreamingJsonEncoder
import kotlinx.serialization.json.internal.WriteMode
import types.ElementType

abstract class c_2 {

    abstract fun A(name: String): File

    abstract fun a(name: String)

    abstract fun b(name: String): File

    abstract fun d(name: String)

    abstract fun t(): Any

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun u(type: Class<*>): Any

    companion object {
        @JvmField
        var a_5: Field? = null

        @JvmField
        var b: Boolean = false

        @JvmField
        var c: Class<*>? = null

        @JvmField
        var d: Boolean = false

        @JvmField
        var e: Field? = null

        @JvmField
        var f: Boolean = false

        @JvmField
        var g: Field? = null

        @JvmField
        var h_3: Boolean = false

        /**
         * Token that z returns when no element needs updating; x compares against it by identity
         * and returns early, so every caller must see this same instance.
         */
        @JvmField
        val i = androidx.emoji2.text.u_2("NO_THREAD_ELEMENTS", 7)

        /**
         * Refuses a serial name that matches a built-in primitive serializer, with or without the
         * kotlin. prefix and ignoring case. Example: for "kotlin.int" the Int key capitalizes to
         * Int, "kotlin.Int" equals the name ignoring case, and the call throws; a name passes only
         * after every key has been compared.
         */
        @JvmStatic
        fun c(serialName: String, kind: PrimitiveKind): PrimitiveSerialDescriptor {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            for (primitive in BUILTIN_SERIALIZERS.keys) {
                val simpleName = primitive.simpleName!!
                val capitalized = simpleName.capitalize()
                if (serialName.equals("kotlin.$capitalized", ignoreCase = true) ||
                    serialName.equals(capitalized, ignoreCase = true)
                ) {
                    // The message is written with embedded newlines and indentation, which
                    // trimIndent strips before the exception is built.
                    throw IllegalArgumentException(
                        ("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                            serialName + " there already exist " + capitalized.capitalize() +
                            "Serializer.\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                            .trimIndent()
                    )
                }
            }
            return PrimitiveSerialDescriptor(serialName, kind)
        }

        @JvmStatic
        fun e(text: String): StringBuilder {
            return StringBuilder(text)
        }

        @JvmStatic
        fun Decoder.f(): JsonDecoder = this as? JsonDecoder
            ?: throw IllegalStateException(
                "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + this::class
            )

        @JvmStatic
        fun Encoder.g(): JsonEncoder = this as? JsonEncoder
            ?: throw IllegalStateException(
                "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + this::class
            )

        @JvmStatic
        fun h(type: Class<*>) {
            val modifiers = type.modifiers
            if (Modifier.isInterface(modifiers)) {
                throw UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.name)
            }
            if (Modifier.isAbstract(modifiers)) {
                throw UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.name)
            }
        }

        @JvmStatic
        fun i(
            serialName: String,
            typeParameters: Array<out SerialDescriptor>,
            builderAction: ClassSerialDescriptorBuilder.() -> Unit
        ): SerialDescriptorImpl {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            val sdBuilder = ClassSerialDescriptorBuilder(serialName)
            sdBuilder.builderAction()
            return SerialDescriptorImpl(
                serialName,
                StructureKind.CLASS,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun j(
            serialName: String,
            kind: SerialKind,
            typeParameters: Array<out SerialDescriptor>,
            builder: ClassSerialDescriptorBuilder.() -> Unit
        ): SerialDescriptorImpl {
            require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
            require(kind != StructureKind.CLASS) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val sdBuilder = ClassSerialDescriptorBuilder(serialName)
            sdBuilder.builder()
            return SerialDescriptorImpl(
                serialName,
                kind,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun k(
            serialName: String,
            kind: SerialKind,
            typeParameters: Array<out SerialDescriptor>
        ): SerialDescriptorImpl {
            return j(serialName, kind, typeParameters) {}
        }

        @JvmStatic
        fun l(
            list: List<*>,
            module: ModuleInfo?,
            type: ElementType
        ): ArrayConstant {
            val elements = list.toList().mapNotNull { m(it, null) }
            return if (module != null) {
                TypedArrayConstant(elements, module.builtIns().primitiveArrayType(type))
            } else {
                ArrayConstant({ it.builtIns().primitiveArrayType(type) }, elements)
            }
        }

        @JvmStatic
        fun m(
            value: Any?,
            module: ModuleInfo?
        ): Constant? {
            return when (value) {
                is Byte -> ByteConstant(value)
                is Short -> ShortConstant(value)
                is Int -> IntConstant(value)
                is Long -> LongConstant(value)
                is Char -> CharConstant(value)
                is Float -> PrimitiveConstant(value)
                is Double -> PrimitiveConstant(value)
                is Boolean -> PrimitiveConstant(value)
                is String -> StringConstant(value)
                is ByteArray -> l(
                    value.toList(),
                    module,
                    ElementType.BYTE
                )
                is ShortArray -> l(
                    value.toList(),
                    module,
                    ElementType.SHORT
                )
                is IntArray -> l(
                    value.toList(),
                    module,
                    ElementType.INT
                )
                is LongArray -> l(
                    value.toList(),
                    module,
                    ElementType.LONG
                )
                is CharArray -> l(
                    value.toList(),
                    module,
                    ElementType.CHAR
                )
                is FloatArray -> l(
                    value.toList(),
                    module,
                    ElementType.FLOAT
                )
                is DoubleArray -> l(
                    value.toList(),
                    module,
                    ElementType.DOUBLE
                )
                is BooleanArray -> l(
                    value.toList(),
                    module,
                    ElementType.BOOLEAN
                )
                null -> NullConstant()
                else -> null
            }
        }

        @JvmStatic
        fun <T> n(
            json: Json,
            writer: InternalJsonWriter,
            serializer: SerializationStrategy<T>,
            value: T
        ) {
            val mode = WriteMode.OBJ
            val modeReuseCache = arrayOfNulls<JsonEncoder>(WriteMode.entries.size)
            val composer = if (json.configuration.prettyPrint) ComposerWithPrettyPrint(writer, json) else Composer(writer)
            StreamingJsonEncoder(composer, json, mode, modeReuseCache).encodeSerializableValue(serializer, value)
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Gets the WebView provider's class loader, then calls the static
         * createWebViewProviderFactory of SupportLibReflectionUtil loaded through it, and returns
         * the result as an InvocationHandler. From API 28 on, a helper supplies the loader. Below
         * that, the hidden static WebView.getFactory is made accessible and invoked, and the
         * loader of the object it returns is used. Failures in that older branch are wrapped in
         * RuntimeException; lookup and invoke failures after it propagate as the declared checked
         * exceptions.
         */
        fun o(): InvocationHandler {
            val wpfClassLoader: ClassLoader?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                wpfClassLoader = ApiHelperForP.getWebViewClassLoader()
            } else {
                val getFactoryMethod = try {
                    val m = WebView::class.java.getDeclaredMethod("getFactory")
                    m.setAccessible(true)
                    m
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                }
                val webViewProviderFactoryObject: Any?
                try {
                    webViewProviderFactoryObject = getFactoryMethod.invoke(null)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                // If getFactory returns null, the !! throws NullPointerException here.
                wpfClassLoader = webViewProviderFactoryObject!!.javaClass.classLoader
            }
            val wpfFactoryClass = Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false,
                wpfClassLoader
            )
            val createMethod = wpfFactoryClass.getDeclaredMethod("createWebViewProviderFactory")
            return createMethod.invoke(null) as InvocationHandler
        }

        @JvmStatic
        fun p(context: Context): SharedPreferences {
            return context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun LifecycleOwner.q(): LifecycleCoroutineScopeImpl {
            val lifecycle = lifecycle
            while (true) {
                val existing = lifecycle.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                val newScope = LifecycleCoroutineScopeImpl(
                    lifecycle,
                    SupervisorJob() + Dispatchers.Main.immediate
                )
                if (lifecycle.internalScopeRef.compareAndSet(null, newScope)) {
                    newScope.launch(Dispatchers.Main.immediate, block = androidx.lifecycle.p_2(newScope, null))
                    return newScope
                }
            }
        }

        // The dispatcher is created once and cached in the database's backing field map.
        @JvmStatic
        fun r(database: RoomDatabase): CoroutineDispatcher =
            database.backingFieldMap.getOrPut("QueryDispatcher") {
                // The map key is shared with anything else that uses this map; a value stored
                // under it that isn't a CoroutineDispatcher makes the cast throw
                // ClassCastException.
                database.queryExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher

        @JvmStatic
        fun s(database: RoomDatabase): CoroutineDispatcher =
            database.backingFieldMap.getOrPut("TransactionDispatcher") {
                database.transactionExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher

        @JvmStatic
        fun v(view: View, info: EditorInfo, connection: InputConnection?) {
            if (connection != null && info.hintText == null) {
                // Walks up the view hierarchy above the editor.
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun w(
            name: String,
            corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?
        ): PreferenceDataStoreSingletonDelegate {
            val produceMigrations = androidx.activity.h0_2.d
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            return PreferenceDataStoreSingletonDelegate(name, corruptionHandler, produceMigrations, scope)
        }

        @JvmStatic
        fun x(context: CoroutineContext, oldState: Any?) {
            if (oldState === i) return
            if (oldState !is ThreadState) {
                val element = context.fold<Any?>(null, androidx.compose.ui.platform.m_2.m)
                @Suppress("UNCHECKED_CAST")
                (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
                return
            }
            val elements = oldState.elements
            val last = elements.size - 1
            // Each element gets its own saved value back, the last one first.
            for (index in last downTo 0) {
                elements[index]!!.restoreThreadContext(context, oldState.values[index])
            }
        }

        @JvmStatic
        fun y(context: CoroutineContext): Any =
            context.fold<Any?>(0, androidx.compose.ui.platform.m_2.l)!!

        @JvmStatic
        @Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS", "UNCHECKED_CAST")
        fun z(context: CoroutineContext, countOrElement: Any?): Any? {
            val value = countOrElement ?: y(context)
            // Identity comparison with 0 works because small boxed Integers come from a shared
            // cache.
            return if (value === 0) {
                i
            } else if (value is Int) {
                context.fold<Any?>(ThreadState(context, value), androidx.compose.ui.platform.m_2.n)
            } else {
                (value as ThreadContextElement<Any?>).updateThreadContext(context)
            }
        }
    }
}

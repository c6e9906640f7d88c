/*
 * Packs five untyped slots into one holder, and the constructor used picks their layout and
 * records it in kind. The build methods cast the slots back to typed values. They first check the
 * required slots and report every missing name in one IllegalStateException. registerSubclass
 * appends pairs to the tertiary list, and buildTo replays them. getDownloadById and
 * runInTransaction read primary as the d0_2 from the kind 0 constructor, so they need that layout;
 * f and toString likewise rely on the kind 2 and kind 1 layouts.
 */
package app.download.db

import android.os.CancellationSignal
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.i_2
import androidx.fragment.app.l_2
import androidx.fragment.app.o1_2

import da.f1_2
import da.m0_2
import da.n1_2
import da.o0_2
import da.r0_2

import hh.k_2

import ih.a0_2

import ii.c0_2

import app.image.util.o_2
import app.image.util.u_2

import n2.d0_2
import n2.h0_2

import th.j_2

import zk.f_2

import zh.d_2 as ZhD2

import tk.c_2 as TkC2

import wj.u_2 as WjU2

import wa.a_2 as WaA2
import wa.b_2 as WaB2
import wa.d_2 as WaD2

class ModuleHolder(
    // Selects which of the roles below this instance plays.
    @JvmField val kind: Int,
) : f1.d_2 {

    /**
     * The meaning of each slot depends on the constructor, and every reader casts it, so a slot of
     * the wrong type fails with ClassCastException where it is read, not where it is set.
     */
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null
    @JvmField var quaternary: Any? = null
    @JvmField var extra: Any? = null


    /**
     * Here primary, secondary and tertiary get the View, ViewGroup and i_2 that the f override
     * casts them back to, and quaternary holds g, which f only prints in its log line.
     */
    constructor(
        v: View?,
        c: ViewGroup?,
        f: i_2?,
        d: l_2?,
        g: o1_2?,
    ) : this(kind = 2) {
        extra = d
        primary = v
        secondary = c
        tertiary = f
        quaternary = g
    }


    /**
     * secondary and tertiary share one object, and quaternary and extra both start at its p field,
     * so toString returns "[]" while those two still hold the same node.
     */
    constructor(layoutNode: i0.g_2) : this(kind = 1) {
        primary = layoutNode
        val copy = i0.b_2(layoutNode)
        secondary = copy
        tertiary = copy
        quaternary = copy.p
        extra = copy.p
    }


    /**
     * Hands this to l3.b_2 and u_2 while quaternary and extra are still null.
     */
    constructor(c: d0_2) : this(kind = 0) {
        primary = c
        secondary = l3.b_2(this, c, 7)
        tertiary = u_2(this, c, 1)
        quaternary = DownloadStatement(c, 0)
        extra = DownloadStatement(c, 1)
    }


    /**
     * tertiary and quaternary hold the same delegate; registry and getScope cast primary to
     * ti.a_2, so they work only on a holder built this way.
     */
    constructor(
        components: ti.a_2,
        typeParameterResolver: ti.g_2,
        delegateForDefaultTypeQualifiers: hh.g_2
    ) : this(kind = 10) {
        primary = components
        secondary = typeParameterResolver
        tertiary = delegateForDefaultTypeQualifiers
        quaternary = delegateForDefaultTypeQualifiers
        extra = o_2(this, typeParameterResolver)
    }


    constructor(
        c: x3.a_2,
        d: x3.b_2,
        f: x3.b_2,
        g: x3.b_2,
        h: x3.b_2,
    ) : this(kind = 3) {
        primary = c
        secondary = d
        tertiary = f
        quaternary = g
        extra = h
    }


    /**
     * quaternary and extra stay null, so buildTo skips their calls unless they are set later;
     * tertiary starts as an empty mutable list for registerSubclass.
     */
    constructor(baseClass: ZhD2) : this(kind = 11) {
        primary = baseClass
        secondary = null
        tertiary = ArrayList<k_2>()
    }


    /**
     * Only quaternary and extra are required. For example, with both null the message reads
     * "Missing required properties: signal binaries".
     */
    fun build(): m0_2 {
        var missing = ""
        if (quaternary == null) missing += " signal"
        if (extra == null) missing += " binaries"
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
        return m0_2(
            (primary as List<*>?),
            (secondary as n1_2?),
            (tertiary as f1_2?),
            (quaternary as da.o1_2),
            (extra as List<*>),
        )
    }

    /**
     * secondary and quaternary may be null. extra is cast to Int, so a Long there throws
     * ClassCastException even after the check passes.
     */
    fun buildFrame(): o0_2 {
        var missing = ""
        if (primary == null) missing += " type"
        if (tertiary == null) missing += " frames"
        if (extra == null) missing += " overflowCount"
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
        return o0_2(
            (primary as String),
            (secondary as String?),
            (tertiary as List<*>),
            (quaternary as n1_2?),
            (extra as Int),
        )
    }

    /**
     * tertiary is the only optional slot; the others must be a Long, String, Long and Int in that
     * order.
     */
    fun buildSymbolInfo(): r0_2 {
        var missing = ""
        if (primary == null) missing += " pc"
        if (secondary == null) missing += " symbol"
        if (quaternary == null) missing += " offset"
        if (extra == null) missing += " importance"
        if (missing.isNotEmpty()) throw IllegalStateException("Missing required properties:$missing")
        return r0_2(
            (primary as Long),
            (secondary as String),
            (tertiary as String?),
            (quaternary as Long),
            (extra as Int),
        )
    }

    /**
     * Nothing is checked here, because every cast is nullable; an empty holder gives an object
     * built from five nulls.
     */
    fun buildEntry(): WaA2 {
        return WaA2(
            (primary as String?),
            (secondary as String?),
            (tertiary as String?),
            (quaternary as WaB2?),
            (extra as WaD2?),
        )
    }

    /**
     * Order of calls: a self pair of primary with the secondary serializer if present, then each
     * registered pair in insertion order, then f.b with quaternary and f.a with extra when they
     * are set.
     */
    fun buildTo(f: f_2) {
        (secondary as TkC2?)?.let {
            f_2.c(
                f,
                (primary as ZhD2),
                (primary as ZhD2),
                it,
            )
        }
        @Suppress("UNCHECKED_CAST")
        val classes = tertiary as List<k_2>
        for (klass in classes) f_2.c(
            f,
            (primary as ZhD2),
            (klass.b as ZhD2),
            (klass.c as TkC2),
        )
        (quaternary as j_2?)?.let { f.b(primary as ZhD2, it) }
        (extra as j_2?)?.let { f.a(primary as ZhD2, it) }
    }

    val registry: c0_2
        get() = (primary as ti.a_2).o

    fun getScope(): WjU2 {
        return (primary as ti.a_2).a
    }

    fun registerSubclass(subclass: ZhD2, serializer: TkC2) {
        @Suppress("UNCHECKED_CAST")
        (tertiary as MutableList<k_2>).add(k_2(subclass, serializer))
    }

    override fun f() {
        (primary as View).clearAnimation()
        (secondary as ViewGroup).endViewTransition(primary as View)
        (tertiary as i_2).a()
        // Level 2 is Android's verbose level, which matches the Log.v call below.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animation from operation $quaternary has been cancelled."
            )
        }
    }

    /**
     * The single placeholder is bound to id at index 1, and the CancellationSignal is made fresh
     * for each call and not kept.
     */
    suspend fun getDownloadById(id: Int): DownloadEntity? {
        val query =
            h0_2.f(1, "SELECT * FROM downloads WHERE id = ?").apply { p(1, id) }
        val cancellationSignal = CancellationSignal()
        return a0_2.m(
            primary as d0_2,
            cancellationSignal,
            DownloadQueryTask(this, query, 2),
        )
    }

    suspend fun runInTransaction(e: DownloadEntity) {
        // Wraps e in a Request tied to this holder and passes it with the kind 0 d0_2 to a0_2.n.
        a0_2.n(primary as d0_2, Request(this, e, 1))
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                val sb = StringBuilder("[")
                var node = extra as i0.a_2?
                if (node !== quaternary) {
                    // Only the head node is written before the loop ends.
                    while (node != null && node !== quaternary) {
                        sb.append(node.toString())
                        if (quaternary == null) {
                            sb.append("]")
                            break
                        }
                        sb.append(",")
                        node = null
                    }
                } else {
                    // Reached when extra and quaternary are the same node or both null, so the
                    // result is "[]".
                    sb.append("]")
                }
                return sb.toString()
            }
            else -> return super.toString()
        }
    }
}

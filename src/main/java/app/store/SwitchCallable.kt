/*
 * Acts as a zero-argument function object whose invoke() picks one of many unrelated branches by
 * the integer kind and casts state to the type that branch expects, so each instance is bound to
 * one behavior when it is built. Branches range from claiming a file path in a shared set under a
 * lock, building a SQLiteOpenHelper, content-hashing a string-keyed map and copying an options
 * object by reflection, to assembling lists, maps and values through resolveList, resolveMap,
 * resolveValue and runAction. Those helpers switch on kind again and send any kind they do not
 * list to their else branch. A state of the wrong type fails at its cast with ClassCastException.
 */
package app.store

import android.database.sqlite.SQLiteOpenHelper

import androidx.appcompat.app.u0_2
import androidx.lifecycle.g1_2

import ci.l0_2
import ci.m0_2
import ci.n0_2
import ci.o0_2
import ci.p0_2
import ci.q0
import ci.s1_2
import ci.t1_2
import ci.v1_2

import da.j1_2

import builtins.loader.q_2

import ib.p_2

import ii.c0_2
import ii.t0_2
import ii.x_2

import java.io.File
import java.util.Arrays

import kotlin.jvm.internal.Lambda

import li.a0_2

import oi.u_2

import q1.i0_2

import qi.b0_2

import qj.s_2

import vj.r_2

import xj.d1_2
import xj.j0_2
import xj.p1_2

/**
 * Both properties are fixed at construction: kind chooses the branch and state is that branch's
 * only input; Lambda arity 0 matches the no-argument invoke.
 */
class SwitchCallable(val state: Any?, val kind: Int) :
    Lambda<Any?>(0), () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            3 -> {
                // The file comes from calling the function stored in the state's field a, and it
                // is produced before the lock is taken.
                val finalFile: File = (state as i0_2).a.invoke() as File

                // The contains check and the add run together under the shared lock i0_2.k, so two
                // concurrent callers cannot both find the path absent and both register it.
                return synchronized(i0_2.k) {
                    val text = finalFile.absolutePath
                    val activeFiles = i0_2.j

                    // Paths are compared by absolute path, so two File objects naming the same
                    // location count as duplicates and the second claim throws.
                    if (activeFiles.contains(text)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $finalFile. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    activeFiles.add(text)
                    finalFile
                }
            }
            6 -> {
                val c1 = state as s2.g_2

                // The name is turned into an absolute path under noBackupFilesDir only when c1.c
                // is non-null and c1.f is true; otherwise c1.c is passed through unchanged,
                // including when it is null.
                val builder: SQLiteOpenHelper = if (c1.c != null && c1.f) {
                    val path = java.io.File(c1.b.noBackupFilesDir, c1.c).absolutePath
                    s2.f_2(c1.b, path, u0_2(null, 14), c1.d, c1.g)
                } else {
                    s2.f_2(c1.b, c1.c, u0_2(null, 14), c1.d, c1.g)
                }

                // Write-ahead logging is set from c1.i after the helper is created and before it
                // is returned.
                builder.setWriteAheadLoggingEnabled(c1.i)

                return builder
            }

            7 -> {
                return p_2(state as q1.h_2)
            }
            // Kinds 0 and 8 both delegate to runAction and return Unit, not a computed value.
            0 -> {
                runAction()
                return Unit
            }

            // Kinds 9 and 10 share this branch, and the inner when checks kind again: 9 passes
            // state as an array, while 10 treats it as an Iterable and returns its iterator.
            9, 10 -> return when (this.kind) {
                9 -> com.facebook.internal.i_2.B(state as Array<*>)
                else -> (state as Iterable<*>).iterator()
            }
            11 -> {
                val c1 = state as ci.i0_2

                return v1_2.a(c1.b())
            }

            12 -> {
                val c1 = state as m0_2

                return l0_2(c1)

            }
            13 -> {
                val c1 = state as o0_2

                return n0_2(c1)

            }
            14 -> {
                val c1 = state as q0

                return p0_2(c1)

            }

            15 -> {
                return this.resolveList()
            }

            16 -> {
                val c1 = state as Map<*, *>

                // The sum does not depend on entry order and wraps on Int overflow. Array values
                // are hashed by content, so equal arrays give equal hashes. For {"a" to 1}:
                // "a".hashCode() = 97, 97 * 127 = 12319, and 1 xor 12319 = 12318.
                var r: Int = 0

                // Sum over entries of (value hash) xor (key hash * 127)
                for ((t, u) in c1.entries) {
                    // A null value throws NullPointerException through !!, and a key that is not a
                    // String throws ClassCastException.
                    r += (when (u) {
                        is BooleanArray -> Arrays.hashCode(u)
                        is CharArray -> Arrays.hashCode(u)
                        is ByteArray -> Arrays.hashCode(u)
                        is ShortArray -> Arrays.hashCode(u)
                        is IntArray -> Arrays.hashCode(u)
                        is FloatArray -> Arrays.hashCode(u)
                        is LongArray -> Arrays.hashCode(u)
                        is DoubleArray -> Arrays.hashCode(u)
                        is Array<*> -> Arrays.hashCode(u)
                        else -> u!!.hashCode()
                    }) xor ((t as String).hashCode() * 127)
                }
                return r

            }

            5 -> {
                return (state as l.d_2).n()

            }
            17 -> {
                return this.resolveValue()
            }

            18 -> {
                val c1 = state as hi.l_2

                // A missing c1.f throws AssertionError rather than returning null.
                val result =
                    c1.f ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val arri = result.invoke()

                // The field is cleared after the first invocation, so a second call on the same
                // state throws the AssertionError above.
                c1.f = null

                return arri

            }

            19 -> {
                return this.resolveValue()
            }

            20 -> {
                val c1 = state as ji.j_2

                return c1.a.j(c1.b).h()
            }

            21 -> {
                val c1 = state as b0_2

                // Entries are added in a fixed order: c1.a.b first, then an "under-migration:"
                // entry only when c1.b is present, then one "@key:value" per map entry. For
                // example, key x with value field b equal to "strict" gives "@x:strict".
                val list = w6.e_2.v()
                list.add(c1.a.b)

                if (c1.b != null) {
                    list.add("under-migration:" + c1.b.b)
                }

                for ((s, d0) in (c1.c as Map<*, *>).entries) {
                    list.add("@" + s + ":" + (d0 as qi.i0_2).b)
                }

                val list1 = list
                return (w6.e_2.i(list1) as List<String>).toTypedArray()

            }

            22 -> {

                return this.resolveMap()
            }

            23 -> return this.resolveMap()
            24 -> {
                val c1 = state as ui.d_2

                val deferredOfClassInfo =
                    (com.facebook.appevents.n_2.E(c1.c.k, ui.q_2.o[0]) as Map<*, *>).values

                val list = ArrayList<r_2>()

                // Converted entries that come back null are skipped, so the returned array can be
                // shorter than the map.
                for (t in deferredOfClassInfo) {
                    t as zi.c0_2

                    val result = (c1.b.c as ti.a_2).d.a(
                        c1.c,
                        t
                    )

                    if (result != null) {
                        list.add(result)
                    }
                }

                return (w6.e_2.h0(list) as List<qj.m_2>).toTypedArray()

            }

            25 -> {
                val c1 = state as ij.k_2
                val options = c1.a_5

                // Copy every observable option property into a fresh options instance
                val copy = ij.q_2()
                // Only non-static fields are handled, because bit 8 is
                // java.lang.reflect.Modifier.STATIC. A field is replaced only when its current
                // value in the source is a vh.a_2; other fields keep the copy's own initial
                // values.
                val declaredFields = ij.q_2::class.java.declaredFields
                for (field in declaredFields) {
                    // skip static fields
                    if ((field.modifiers and 8) == 0) {
                        field.isAccessible = true
                        val property = field.get(options) as? vh.a_2
                        if (property != null) {
                            val name = field.name
                            hk.o_2.z1(name, "is", false)
                            val kClass = kotlin.jvm.internal.z_2.a(ij.q_2::class.java)
                            val name1 = field.name
                            // The getter name is "get" plus the field name with its first letter
                            // upper-cased, so a field named level gives "getLevel"; an empty name
                            // gives just "get".
                            val builder = StringBuilder("get")
                            var name2 = field.name
                            if (name2.length > 0) {
                                val toUpperCase = Character.toUpperCase(name2[0])
                                val rest = name2.substring(1)
                                name2 = toUpperCase.toString() + rest
                            }
                            val getterName = builder.append(name2).toString()
                            kotlin.jvm.internal.r_2(kClass, name1, getterName)
                            val value = property.a
                            // Each copied field gets a new ij.o_2 built from the source property's
                            // value a and the copy itself.
                            field.set(copy, ij.o_2(value, copy))
                        }
                    }
                }
                // Once the fields are copied, n is set from m combined with two fi.p_2 entries, a
                // is set to true, and the copy is returned wrapped in a new ij.k_2.
                copy.n(ih.z_2.S(copy.m(), w6.e_2.g0(arrayOf<gj.c_2>(fi.p_2.p, fi.p_2.q))))
                copy.a = true
                return ij.k_2(copy)
            }

            26 -> {
                val c1 = state as d1_2

                return c1.type

            }

            27 -> {
                return this.resolveList()
            }

            28 -> {
                return this.resolveList()
            }

            8 -> {
                runAction()
                return Unit

            }
            4 -> {
                val c1 = state as g1_2

                return d3.i0_2.t(c1)
            }

            else -> {
                // This else branch serves every kind not listed above, such as 1, 2 and anything
                // above 28, and requires state to be an s_2.
                val c1 = state as s_2

                return c1.i(com.facebook.internal.i_2.u(c1.b, null, 3))

            }
        }
    }

    /**
     * Kind 17 reads through c0_2; every other kind, which in practice is 19 from invoke, calls the
     * state's function b with its c.
     */
    fun resolveValue(): qj.m_2 {
        when ((this.kind)) {
            17 -> {
                val c1 = this.state as c0_2

                return (c1.n(q_2.i) as a0_2).i
            }

            else -> {
                val c1 = this.state as t0_2<*>

                val arri = c1.c

                return c1.b.invoke(arri) as qj.m_2
            }
        }
    }

    fun resolveList(): List<*> {
        when ((this.kind)) {
            15 -> {
                val c1 = this.state as t1_2

                // Each upper bound of c1.b becomes one s1_2 with a null second argument, keeping
                // the order of the bounds.
                return c1.b.upperBounds.map { bound ->
                    s1_2(
                        bound as xj.z_2,
                        null
                    )
                }
            }
            27 -> {
                val c1 = this.state as lj.m_2

                // The list starts with Comparable parameterized by c1.d with IN variance, and p0
                // must return a mutable list because Number may be added to it below.
                val comparableType = c1.e().k("Comparable").h()
                val list = w6.e_2.p0(
                    arrayOf<xj.e0_2?>(
                        w6.e_2.y0(
                            comparableType,
                            w6.e_2.f0(
                                j0_2(
                                    c1.d,
                                    p1_2.IN_VARIANCE
                                )
                            ),
                            null,
                            2
                        )
                    )
                )

                val module = c1.b
                val integerTypes = w6.e_2.g0(
                    arrayOf<xj.e0_2?>(
                        module.e().t(fi.n_2.INT),
                        module.e().t(fi.n_2.LONG),
                        module.e().t(fi.n_2.BYTE),
                        module.e().t(fi.n_2.SHORT)
                    )
                ) as Iterable<*>

                // Number is added when one of the integer types is among the possible types
                val should = integerTypes.any { c1.c.contains(it as xj.z_2) }
                // If c1.c contains the INT type, the result has two entries, Comparable and
                // Number; if it holds none of the four integer types, only Comparable is returned.
                if (should) {
                    list.add(c1.e().k("Number").h())
                }

                return list

            }
            else -> {
                // Reached for kind 28 from invoke. Descriptors gathered from every supertype are
                // grouped by name, and each name is split by whether the descriptor is an x_2.
                // Only the x_2 group is paired with the members of list1 that have the same name;
                // the other group gets an empty list.
                val scope = this.state as qj.h_2

                val list1 = scope.h()
                val collection = list1 as Collection<*>
                val list2 = ArrayList<Any?>(3)

                val supertypes = scope.b.d().c()

                val descriptors = ArrayList<Any?>()
                for (supertype in supertypes) {
                    ih.o_2.U0(
                        com.facebook.internal.i_2.u((supertype as xj.z_2).z(), null, 3),
                        descriptors
                    )
                }

                val byName = descriptors.filterIsInstance<ii.d_2>().groupBy { it.name }

                for ((key, value) in byName) {
                    val byKind = value.groupBy { it is x_2 }

                    for ((booleanValue, value1) in byKind) {
                        val o: Collection<*> = if (booleanValue) {
                            (list1 as Iterable<*>).filter { (it as li.p_2).name == key }
                        } else {
                            emptyList<Any?>()
                        }
                        jj.k_2.d.h(
                            key,
                            value1,
                            o,
                            scope.b,
                            li.s_2(list2, scope)
                        )
                    }
                }

                // The result joins j1_2.f(list2) with the original list1.
                return ih.p_2.t1(j1_2.f(list2), collection)

            }
        }
    }

    /**
     * Both branches return a map with at most one entry, and they fall back to an empty map when
     * any lookup along the way yields null.
     */
    fun resolveMap(): Map<*, *> {
        val empty = emptyMap<Any?, Any?>()
        var map: Map<*, *>? = null
        when ((this.kind)) {
            22 -> {
                val c1 = this.state as ri.j_2
                val k_ = c1.d as? xi.k_2

                val target = if (k_ != null) {
                    // The lookup key comes from the name of the field b of the state's d, so an
                    // unknown name makes target null and the result empty.
                    ri.e_2.b.get(gj.f_2.e((k_ as u_2).b.name).b()) as ji.m_2?
                } else {
                    null
                }

                val h_ = if (target != null) {
                    lj.h_2(gj.b_2.k(fi.p_2.v), gj.f_2.e(target.name))
                } else {
                    null
                }

                if (h_ != null) {
                    map = mapOf(ri.c_2.c to h_)
                }

                return map ?: empty

            }

            else -> {
                val c1 = (this.state as ri.k_2).d

                var b_2: lj.b_2? = null

                // An xi.e_2 contributes the value of its a(), and an xi.k_2 is wrapped as a single
                // element; any other type leaves b_2 null, which gives an empty map.
                if (c1 is xi.e_2) {
                    val ss5s = (c1 as oi.g_2).a()
                    b_2 =
                        ri.e_2.a(ss5s)

                } else if (c1 is xi.k_2) {
                    val ss5s = w6.e_2.f0(c1)
                    b_2 =
                        ri.e_2.a(ss5s)
                }

                if (b_2 != null) {
                    map = mapOf(ri.c_2.b to b_2)
                }

                return map ?: empty

            }
        }
    }

    fun runAction() {
        when ((this.kind)) {
            0 -> {
                val aVar = this.state as DelayedRunnable

                aVar.e.a.javaClass

            }

            else -> {
                val view = this.state as ag.d_2

                // The new ag.a_2 is handed to view.post instead of being run directly, so it
                // executes whenever the view processes it, not inside this call.
                val runnable = ag.a_2(view, 3)

                view.post(runnable)

            }
        }
    }
}

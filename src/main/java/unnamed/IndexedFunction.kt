/*
 * Bundles thirty single-argument functions into one class, with kind choosing the branch that
 * invoke runs. The companion object builds one shared instance per kind, each with arity 1. Most
 * branches only cast the argument and return it, a constant or Unit. Others format text, pack or
 * unpack float pairs, configure an object in place or notify listeners.
 */
package unnamed

import java.lang.reflect.Method
import java.util.Arrays

// One class for many single-argument functions; kind selects which one invoke runs.
class IndexedFunction(arity: Int, @JvmField val kind: Int) : Sh0(arity), xY {
    /**
     * Kinds run from 0 to 29 without gaps; kind 29 has no branch of its own and falls to the else
     * case.
     */
    companion object {
        @JvmField
        val MAP_ENTRY_TO_STRING = IndexedFunction(1, 0)

        @JvmField
        val LIST_TO_PAIR = IndexedFunction(1, 1)

        @JvmField
        val OR1_TO_EMPTY_STRING = IndexedFunction(1, 2)

        @JvmField
        val TYPE_IDENTITY = IndexedFunction(1, 3)

        @JvmField
        val ELLIPSIS_STRING = IndexedFunction(1, 4)

        @JvmField
        val TYPE_IDENTITY_2 = IndexedFunction(1, 5)

        @JvmField
        val FE_TO_LABEL = IndexedFunction(1, 6)

        @JvmField
        val STRING_IDENTITY = IndexedFunction(1, 7)

        @JvmField
        val TO_TYPE_STRING = IndexedFunction(1, 8)

        @JvmField
        val UG0_TO_UNIT = IndexedFunction(1, 9)

        @JvmField
        val LONG_TO_FLOAT_PAIR = IndexedFunction(1, 10)

        @JvmField
        val FLOAT_PAIR_TO_LONG = IndexedFunction(1, 11)

        @JvmField
        val OJ1_TO_CONSTANT = IndexedFunction(1, 12)

        @JvmField
        val RETURN_TYPE_OF_OR1 = IndexedFunction(1, 13)

        @JvmField
        val HS_TO_ZERO = IndexedFunction(1, 14)

        @JvmField
        val SV_TO_UNIT = IndexedFunction(1, 15)

        @JvmField
        val SV_TO_UNIT_2 = IndexedFunction(1, 16)

        @JvmField
        val TRUE_CONSTANT = IndexedFunction(1, 17)

        @JvmField
        val UW0_IDENTITY = IndexedFunction(1, 18)

        @JvmField
        val LAYOUT_UNIT = IndexedFunction(1, 19)

        @JvmField
        val SYNCHRONIZED_LISTENERS_NOTIFY = IndexedFunction(1, 20)

        @JvmField
        val PK_UNIT = IndexedFunction(1, 21)

        @JvmField
        val PK_B0_CALL = IndexedFunction(1, 22)

        @JvmField
        val UG0_UNIT_2 = IndexedFunction(1, 23)

        @JvmField
        val PH0_TO_STRING = IndexedFunction(1, 24)

        @JvmField
        val PH0_TO_STRING_2 = IndexedFunction(1, 25)

        @JvmField
        val ANNOTATION_TARGET_TYPE = IndexedFunction(1, 26)

        @JvmField
        val JSON_CONFIG = IndexedFunction(1, 27)

        @JvmField
        val FIRST_XL_MATCH = IndexedFunction(1, 28)

        @JvmField
        val METHOD_RETURN_CLASS = IndexedFunction(1, 29)
    }

    /**
     * Each branch casts param before using it, so a null or wrong-typed argument throws even in
     * branches that then ignore the value, such as kinds 2 and 4.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                param as Map.Entry<*, *>
                val key = param.key as String
                var value = param.value
                // Arrays.toString lists the elements, so an array holding 1 and 2 becomes "[1,
                // 2]"; appending the array itself would print only its type and identity hash.
                if (value is Array<*>) {
                    value = Arrays.toString(value)
                }
                return FormatUtils.builderOf(key, " : ").append(value).toString()
            }

            1 -> {
                param as List<*>
                val shared = yF.S
                // The list needs an Int at index 0 and a Float at index 1; a list with fewer than
                // two elements throws IndexOutOfBoundsException.
                val intValue = param[0] as Int
                val floatValue = param[1] as Float
                return yF(intValue, floatValue, xF(param, 0))
            }

            2 -> {
                param as Or1
                return ""
            }

            3 -> {
                param as ph0
                return param
            }

            4 -> {
                param as Or1
                return "..."
            }

            5 -> {
                param as ph0
                return param
            }

            6 -> {
                param as fE
                return param.l_3()
            }

            7 -> {
                param as String
                return param
            }

            8 -> {
                return zx1.p(param)
            }

            9 -> {
                param as UG0
                return Unit
            }

            10 -> {
                param as yj1
                return a8(yj1.b(param.a), yj1.c(param.a))
            }

            11 -> {
                // Example: first 1.0f (bits 0x3F800000) and second 2.0f (bits 0x40000000) give
                // 0x3F80000040000000. The mask stops a negative low word, such as the bits
                // 0xBF800000 of -1.0f, from sign-extending into the high half.
                param as a8
                // Packs both floats' raw bits into one long: first in the high half, second in the low half.
                return yj1((param.a.toRawBits().toLong() shl 32) or (param.b.toRawBits().toLong() and 0xFFFFFFFFL))
            }

            12 -> {
                param as Oj1
                return z90.b0(7, null)
            }

            13 -> {
                param as Or1
                return (param as Rr1).type
            }

            14 -> {
                param as hs
                return 0
            }

            15 -> {
                param as sV
                return Unit
            }

            16 -> {
                param as sV
                return Unit
            }

            17 -> {
                // Kind 17 does no cast, so it returns true for any argument, null included.
                return true
            }

            18 -> {
                param as uW0
                return param
            }

            19 -> {
                param as UG0
                return Unit
            }

            20 -> {
                // The size is read once and the listeners are called by index while the lock on
                // W81.b is held, so each listener runs inside that lock and receives the same
                // param.
                synchronized(W81.b) {
                    val listeners = W81.h as List<*>
                    val size = listeners.size
                    for (i in 0 until size) {
                        (listeners[i] as xY).invoke(param)
                    }
                }
                return Unit
            }

            21 -> {
                param as PK
                return Unit
            }

            22 -> {
                PK.b0(param as PK, iu.f, 0L, 0.0f, null, 126)
                return Unit
            }

            23 -> {
                param as UG0
                return Unit
            }

            24 -> {
                param as ph0
                return param.toString()
            }

            25 -> {
                param as ph0
                return param.toString()
            }

            26 -> {
                param as Rt0
                // When Uz1.B yields null, the result falls back to the value xO.c builds for the
                // unmapped-target case.
                return Uz1.B(Ua0.b, param.j().i(Na1.t))?.let { (it as Rr1).type }
                    ?: xO.c(wO.UNMAPPED_ANNOTATION_TARGET_TYPE)
            }

            27 -> {
                param as kc0
                // Kind 27 changes the given kc0 in place, setting three flags to true and j to
                // false, and returns only Unit.
                param.a = true
                param.c = true
                param.f = true
                param.j = false
                return Unit
            }

            28 -> {
                param as Rt0
                val items = Uz1.J((param.g0(wd0.f) as kl0).o, kl0.r[0]) as List<*>
                // filterIsInstance drops nulls and elements of other types before the list goes to
                // au.H0, whose result is cast to a nullable Xl.
                return au.H0(items.filterIsInstance<Xl>()) as Xl?
            }

            else -> {
                // Besides kind 29, any kind outside 0 to 28 lands here, because the constructor
                // accepts any Int.
                param as Method
                return nU0.b(param.returnType)
            }
        }
    }
}

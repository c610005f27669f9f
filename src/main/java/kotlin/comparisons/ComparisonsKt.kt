/*
 * Each top-level function forwards its arguments unchanged to a function of the same name on
 * another object, adding no logic.
 */
package kotlin.comparisons

import kotlin.SinceKotlin

@SinceKotlin("1.1")
public fun <T : Comparable<T>> b(a: T, b: T): T {
    return ComparisonsKt___ComparisonsJvmKt.b(a, b)
}

public fun <T : Comparable<*>> a(a: T?, b: T?): Int {
    return ComparisonsKt__ComparisonsKt.a(a, b)
}

public fun <T : Comparable<T>> d(): Comparator<T> {
    return ComparisonsKt__ComparisonsKt.d()
}

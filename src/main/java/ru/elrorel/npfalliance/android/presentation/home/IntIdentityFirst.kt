/*
 * Callable that returns its Int argument unchanged, e.g. 7 gives 7, through one stateless shared
 * instance.
 */
package ru.elrorel.npfalliance.android.presentation.home

fun interface IntIdentityFirst {
    operator fun invoke(value: Int): Int
}

internal object IntIdentityFirstImpl : IntIdentityFirst {
    override fun invoke(value: Int): Int = value
}

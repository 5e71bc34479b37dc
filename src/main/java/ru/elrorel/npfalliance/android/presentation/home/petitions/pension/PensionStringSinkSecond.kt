/*
 * No-op string callback that ignores its argument, for (String) -> Unit slots.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

internal object PensionStringSinkSecond : (String) -> Unit {
    override fun invoke(it: String) {
    }
}

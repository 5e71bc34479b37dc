/*
 * No-argument callback that calls onSelectAddress with false on every invocation.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.personaldata

internal class PersonalDataSelectAddress(private val onSelectAddress: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onSelectAddress(false)
    }
}

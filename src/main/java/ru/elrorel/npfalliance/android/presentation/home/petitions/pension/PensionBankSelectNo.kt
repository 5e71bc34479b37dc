/*
 * Reports a negative bank choice by invoking onSelectBank with false.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.pension

internal class PensionBankSelectNo(private val onSelectBank: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onSelectBank.invoke(false)
    }
}

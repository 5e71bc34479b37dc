/*
 * Wraps each edited theme text in a ThemeChanged form event for the view model; a null view model
 * ignores it.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

class ThemeChangedHandler(private val viewModel: NewClaimViewModel?) : (String) -> Unit {
    override fun invoke(theme: String) {
        viewModel?.onEvent(NewClaimFormEvent.ThemeChanged(theme))
    }
}

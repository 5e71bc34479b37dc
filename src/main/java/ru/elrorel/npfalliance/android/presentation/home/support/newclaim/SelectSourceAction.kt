/*
 * Clears the shared hasDocumentImage state before asking the view model to select a source, so
 * composables reading it recompose.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import androidx.compose.runtime.MutableState

class SelectSourceAction(private val viewModel: NewClaimViewModel, private val hasDocumentImage: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        hasDocumentImage.value = false
        viewModel.selectSource()
    }
}

/*
 * Remembered action that moves the form back one page, and does nothing when the view model is
 * null.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun goToPreviousPageFunction(viewModel: NewContractFormViewModel?): () -> Unit = remember<() -> Unit> {
    { viewModel?.goToPreviousPage() }
}

/*
 * A click handler that can be used wherever a no-argument function is expected. It passes the
 * shared view model and both Compose state holders on to a new SnilsPhotoSourceSelected action.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class SnilsPhotoClick(
    private val viewModel: NewContractFormViewModel,
    private val hasSnilsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType?>,
) : () -> Unit {
    override fun invoke() {
        // The action is not called here directly; it goes to the ClickHelper singleton's
        // clickOnce.
        ClickHelper.getInstance().clickOnce(
            SnilsPhotoSourceSelected(
                viewModel,
                hasSnilsImage,
                photoType
            )
        )
    }
}

/*
 * Starts choosing a SNILS photo: it clears the has-image flag, sets the pending photo type to
 * SNILS, and sends SelectPhotoSource(true) to the view model.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class SnilsPhotoSourceSelected(
    private val viewModel: NewContractFormViewModel,
    private val hasSnilsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType?>,
) : () -> Unit {
    override fun invoke() {
        hasSnilsImage.value = false
        photoType.value = PhotoType.SNILS
        // This event is sent last, so both state holders already hold their new values when
        // onEvent runs.
        viewModel.onEvent(NewContractFormEvent.SelectPhotoSource(true))
    }
}

/*
 * SNILS photo action that clears the SNILS image flag and sets the photo type to SNILS.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class SnilsPhotoDirect(
    private val viewModel: NewContractFormViewModel?,
    private val hasSnilsImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    override fun invoke() {
        // Both state holders change before the event, so SelectPhotoSource(true) is sent after
        // they hold the new values.
        hasSnilsImage.value = false
        photoType.value = PhotoType.SNILS
        viewModel?.onEvent(NewContractFormEvent.SelectPhotoSource(true))
    }
}

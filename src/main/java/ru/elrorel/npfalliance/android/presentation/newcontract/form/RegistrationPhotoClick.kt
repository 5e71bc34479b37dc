/*
 * Click callback for the registration photo that builds a RegistrationPhotoSelected action and
 * passes it to ClickHelper's clickOnce rather than running it directly.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class RegistrationPhotoClick(
    private val viewModel: NewContractFormViewModel,
    private val hasRegistrationImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    /**
     * A fresh RegistrationPhotoSelected is made per click, sharing this object's view model, image
     * flag and photo type holder.
     */
    override fun invoke() = ClickHelper.getInstance().clickOnce(
        RegistrationPhotoSelected(
            viewModel = viewModel,
            hasRegistrationImage = hasRegistrationImage,
            photoType = photoType
        )
    )
}

/*
 * Click callback for the passport photo that builds a PassportPhotoSelected action and passes it
 * to ClickHelper's clickOnce instead of running it directly, so the selection goes through that
 * shared helper.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import androidx.compose.runtime.MutableState
import ru.elrorel.npfalliance.android.common.ClickHelper
import ru.elrorel.npfalliance.android.data.enums.PhotoType

internal class PassportPhotoClick(
    private val viewModel: NewContractFormViewModel,
    private val hasPassportImage: MutableState<Boolean>,
    private val photoType: MutableState<PhotoType>
) : () -> Unit {
    /**
     * A new PassportPhotoSelected is built on every click, sharing this object's view model and
     * both state holders.
     */
    override fun invoke() = ClickHelper.getInstance().clickOnce(
        PassportPhotoSelected(
            viewModel = viewModel,
            hasPassportImage = hasPassportImage,
            photoType = photoType
        )
    )
}

/*
 * Click action that asks the view model for one attached file, passing along the claim's type
 * value and oldCrmValue.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import ru.elrorel.npfalliance.android.data.dto.common.FileDto
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel

internal class ClaimFileAction(
    private val viewModel: ClaimViewModel?,
    private val fileData: FileDto,
    private val data: ClaimInfoModel,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the view model is null.
        viewModel?.getFile(
            fileId = fileData.id,
            type = data.type.value,
            oldCrmValue = data.oldCrmValue
        )
    }
}

/*
 * Click action for a claim document. It fetches the stored file when the document has a file id,
 * and otherwise asks the view model for a print form.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import androidx.compose.foundation.layout.ColumnScope

import ru.elrorel.npfalliance.android.data.model.common.ClaimDocumentModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel

internal class ClaimDocumentAction(
    private val fileData: ClaimDocumentModel,
    private val thisColumn: ColumnScope,
    private val viewModel: ClaimViewModel?,
    private val data: ClaimInfoModel,
) : () -> Unit {
    override fun invoke() {
        // With a null view model, neither branch does anything. A print form is requested by
        // document type and claim id.
        if (fileData.fileId != null) viewModel?.getFile(
            fileId = fileData.fileId,
            type = data.type.value,
            oldCrmValue = data.oldCrmValue
        ) else
            viewModel?.getPrintForm(fileData.type, data.id)
    }
}

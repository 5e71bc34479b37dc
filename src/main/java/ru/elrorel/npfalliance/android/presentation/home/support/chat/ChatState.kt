/*
 * Immutable snapshot of the chat screen: loading flag, optional alert, draft message, claim info,
 * attached file, photo-source flags and the image URI.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.chat

import android.net.Uri
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimInfoModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel

/**
 * Every field has a default, so ChatState() gives the empty starting state, and the generated copy
 * changes single fields.
 */
data class ChatState(
    val isLoading: Boolean = false,
    val alertViewModel: AlertViewModel? = null,
    val message: String = "",
    val claimInfoModel: ClaimInfoModel? = null,
    val fileData: FileDataModel? = null,
    val selectPhotoSource: Boolean = false,
    val getPhotoFromCamera: Boolean = false,
    val getPhotoFromGallery: Boolean = false,
    val imageUri: Uri? = null
)

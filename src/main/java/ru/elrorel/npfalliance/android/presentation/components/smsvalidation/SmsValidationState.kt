/*
 * Holds the immutable screen state of the SMS validation flow: load progress, an optional alert,
 * success, whether a new SMS can be requested, the closing and exit flags, and the documents and
 * file data. Every field has a default, so SmsValidationState() gives the starting state.
 */
package ru.elrorel.npfalliance.android.presentation.components.smsvalidation

import java.util.ArrayList

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.ClaimDocumentModel
import ru.elrorel.npfalliance.android.data.model.common.FileDataModel

/**
 * As a data class, updates are made through copy(), which keeps every field not named. documents
 * starts as an empty ArrayList and fileData as null.
 */
data class SmsValidationState(
    val isLoading: Boolean = false,
    val alertViewModel: AlertViewModel? = null,
    val isSuccessful: Boolean = false,
    val isNewSmsAvailable: Boolean = false,
    val isReadyToClose: Boolean = false,
    val isAskingClose: Boolean = false,
    val needToExit: Boolean = false,
    val documents: List<ClaimDocumentModel> = ArrayList(),
    val fileData: FileDataModel? = null,
)

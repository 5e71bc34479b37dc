/*
 * Immutable snapshot of the new-claim screen, holding form inputs each paired with a nullable Int
 * error, plus loading and alert status, photo-source flags, an attached document Uri and the
 * created claim's result.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.newclaim

import android.net.Uri
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

/**
 * Defaults describe a blank, unagreed, idle form, and because every field is val, changes come
 * through copy.
 */
data class NewClaimState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val isAgree: Boolean = false,
    val isAgreeError: Int? = null,
    val theme: String = "",
    val themeError: Int? = null,
    val message: String = "",
    val messageError: Int? = null,
    val pdfUrl: String? = null,
    val selectPhotoSource: Boolean = false,
    val getPhotoFromCamera: Boolean = false,
    val getPhotoFromGallery: Boolean = false,
    val documentUri: Uri? = null,
    val claimWasCreated: Boolean = false,
    val claimId: String? = null
)

/*
 * Immutable state for a requisites-change petition form. Each text input and the passport and
 * registration Uris have a nullable Int error beside them, where null means no error. Three
 * Boolean flags and three optional Uris cover the attached photos.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.model

import android.net.Uri

/**
 * Defaults give an empty form: blank strings, false flags, and null ids, Uris and errors. Unlike
 * the other two Uris, requisitesUri has no error field.
 */
data class PetitionChangeRequisitesState(
    val operationId: String? = null,
    val idSharer: Long? = null,
    val contractNumberError: Int? = null,
    val bic: String = "",
    val bicError: Int? = null,
    val name: String = "",
    val nameError: Int? = null,
    val inn: String = "",
    val innError: Int? = null,
    val corrAccount: String = "",
    val corrAccountError: Int? = null,
    val personalAccount: String = "",
    val personalAccountError: Int? = null,
    val selectPhotoSource: Boolean = false,
    val getPhotoFromCamera: Boolean = false,
    val getPhotoFromGallery: Boolean = false,
    val passportUri: Uri? = null,
    val passportUriError: Int? = null,
    val registrationUri: Uri? = null,
    val registrationUriError: Int? = null,
    val requisitesUri: Uri? = null
)

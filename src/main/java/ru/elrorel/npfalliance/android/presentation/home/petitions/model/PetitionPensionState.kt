/*
 * Holds the editable state of a payment petition form (the "НПО" petition): the entered term,
 * payment frequency and bank requisites, a nullable Int error next to most fields, flags for
 * choosing a photo source, and Uris of attached document images. All fields are vals, so each edit
 * produces a new instance, typically through the data class copy. The secondary constructor seeds
 * the form from a previously saved petition DTO.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.model

import android.net.Uri
import ru.elrorel.npfalliance.android.data.dto.common.ClaimInfoDto
import ru.elrorel.npfalliance.android.data.enums.FrequencyType

/**
 * Стэйт заявления на выплату НПО
 */
data class PetitionPensionState(
    val operationId: String? = null,
    val idSharer: Long? = null,
    val contractNumberError: Int? = null,
    val numberOfYears: Int? = null,
    val numberOfYearsError: Int? = null,
    val frequencyType: FrequencyType = FrequencyType.MONTHLY,
    val frequencyTypeError: Int? = null,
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
    val selectPhotoSource : Boolean = false,
    val getPhotoFromCamera : Boolean = false,
    val getPhotoFromGallery : Boolean = false,
    val passportUri : Uri? = null,
    val passportUriError : Int? = null,
    val registrationUri : Uri? = null,
    val registrationUriError : Int? = null,
    val snilsUri : Uri? = null,
    val snilsUriError : Int? = null,
    val pensionCertificateUri : Uri? = null,
    val pfrReferenceUri : Uri? = null,
    val requisitesUri : Uri? = null,
    val otherDocsUri : Uri? = null
) {
    /**
     * Builds the state from a petition DTO that may be null. Term and the requisite strings are
     * copied over, and any missing requisite becomes an empty string. For example, with data =
     * null, numberOfYears is null, bic, name, inn and both accounts are "", and frequencyType is
     * whatever FrequencyType.determinate returns for null. All errors, photo flags and document
     * Uris start cleared. idSharer is not passed, so it keeps its default of null.
     */
    constructor(data: ClaimInfoDto.PetitionNPODto?) : this(
        operationId = null,
        contractNumberError = null,
        numberOfYears = data?.term,
        numberOfYearsError = null,
        frequencyType = FrequencyType.determinate(data?.periodicity),
        frequencyTypeError = null,
        bic = data?.requisites?.bic ?: "",
        bicError = null,
        name = data?.requisites?.bankName ?: "",
        nameError = null,
        inn = data?.requisites?.inn ?: "",
        innError = null,
        corrAccount = data?.requisites?.accountCorrespondent ?: "",
        corrAccountError = null,
        personalAccount = data?.requisites?.accountPersonal ?: "",
        personalAccountError = null,
        selectPhotoSource = false,
        getPhotoFromCamera = false,
        getPhotoFromGallery = false,
        passportUri = null,
        passportUriError = null,
        registrationUri = null,
        registrationUriError = null,
        snilsUri = null,
        snilsUriError = null,
        pensionCertificateUri = null,
        pfrReferenceUri = null,
        requisitesUri = null,
        otherDocsUri = null
    )
}

/*
 * Kinds of document photo, a plain enum without codes or extra data.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class PhotoType {
    FIRST_PAGE,
    REGISTRATION,
    REQUISITES,
    SNILS,
    OTHER_DOCUMENTS,
    PFR_REFERENCE,
    PENSION_CERTIFICATE
}

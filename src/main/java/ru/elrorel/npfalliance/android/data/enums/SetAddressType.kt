package ru.elrorel.npfalliance.android.data.enums

/**
 * Carries no string code, so entries are identified only by name or ordinal.
 */
enum class SetAddressType {
    POST,
    LEGAL_SERVICES,
    REAL_SERVICES
}

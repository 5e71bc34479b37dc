/*
 * Registration methods, each carrying its own name as the string value.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class RegistrationType(val value: String) {
    MANUAL("MANUAL"),
    ESIA("ESIA")
}

/*
 * Declares four constants; their declaration order fixes each ordinal and the order that values()
 * returns.
 */
package ru.elrorel.npfalliance.android.presentation.home.petitions.model

enum class SetSharerType {
    CONTRIBUTION, REQUISITES, PENSION, UNKNOWN
}

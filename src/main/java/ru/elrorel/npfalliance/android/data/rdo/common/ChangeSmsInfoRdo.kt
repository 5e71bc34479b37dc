/*
 * Wraps a single Boolean flag with no default or other field.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class ChangeSmsInfoRdo(
    val flag: Boolean
)

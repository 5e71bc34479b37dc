/*
 * Wraps a single integer id with no check on range or sign.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class MarkReadRdo(
    val id: Int
)

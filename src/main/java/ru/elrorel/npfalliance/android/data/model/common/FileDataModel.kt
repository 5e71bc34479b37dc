/*
 * Holds a file's raw bytes together with its type, subtype and name.
 */
package ru.elrorel.npfalliance.android.data.model.common

data class FileDataModel(
    val source: ByteArray,
    val type: String,
    val subtype: String,
    val name: String
)

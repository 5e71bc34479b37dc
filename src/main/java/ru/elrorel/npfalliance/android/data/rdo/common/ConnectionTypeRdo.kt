/*
 * Wraps one infoChannel string and accepts any value as given, empty included.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class ConnectionTypeRdo(
    val infoChannel: String
)

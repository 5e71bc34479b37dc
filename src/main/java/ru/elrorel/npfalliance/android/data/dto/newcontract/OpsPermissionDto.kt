/*
 * Holds one permission flag with its message, title and footer, none nullable.
 */
package ru.elrorel.npfalliance.android.data.dto.newcontract

data class OpsPermissionDto(
    val permission: Boolean,
    val message: String,
    val title: String,
    val footer: String
)

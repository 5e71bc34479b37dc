/*
 * Holds the old password and the new one entered twice; nothing here checks that they match.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

data class ChangePasswordRdo(
    val oldPassword: String,
    val newPassword: String,
    val confirmPassword: String
)

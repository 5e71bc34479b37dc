/*
 * Holds a success payload or an error, each defaulting to null.
 */
package ru.elrorel.npfalliance.android.data.remote

data class CommonResponse<T, U>(
    val success: T? = null,
    val error: U? = null,
)

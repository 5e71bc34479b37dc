/*
 * Holds alert settings: header and message as text or numeric ids, a cancellable flag that is off
 * by default, and yes/no ids.
 */
package ru.elrorel.npfalliance.android.data.model.common

data class AlertViewModel(
    val header: String? = null,
    val message: String? = null,
    val headerId: Int? = null,
    val messageId: Int? = null,
    val isCancellable: Boolean = false,
    val noId: Int? = null,
    val yesId: Int? = null
)

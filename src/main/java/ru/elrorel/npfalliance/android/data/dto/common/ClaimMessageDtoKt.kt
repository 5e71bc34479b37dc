/*
 * Builds the model by position, with null as the sixth argument, so the argument order must follow
 * ClaimMessageModel's parameter order.
 */
package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.model.common.ClaimMessageModel

fun ClaimMessageDto.toModel() = ClaimMessageModel(
    this.author,
    this.text,
    this.file,
    this.date,
    this.isFundAnswer,
    null
)

/*
 * Maps a claim DTO to ClaimModel and replaces each missing field with a non-null default.
 */
@file:JvmName("ClaimDtoKt")

package ru.elrorel.npfalliance.android.data.dto.common

import ru.elrorel.npfalliance.android.data.enums.ClaimType
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.model.common.ClaimModel

/**
 * The arguments are positional, so their order must match ClaimModel's constructor; a missing
 * dateCreated becomes a fixed negative constant.
 */
fun ClaimDto.toModel() = ClaimModel(
    id ?: "",
    PetitionType.determinate(type),
    appNumber ?: "",
    title ?: "",
    ClaimType.determinate(status?.code),
    status?.name ?: "",
    dateCreated ?: -30580707771L,
    oldCrm ?: false
)

/*
 * Holds the text for a contract card; the secondary constructor copies fields from a ContractModel
 * and puts a fixed value in place of a null signDate.
 */
package ru.elrorel.npfalliance.android.data.model.home

import ru.elrorel.npfalliance.android.extension.shortDate

data class ContractCardModel(
    val contract: String,
    val signDate: Long,
    val isAlone: Boolean,
    val idShare: Long,
    val hashtag: String
) {
    constructor(model: ContractModel, isAlone: Boolean) : this(
        contract = model.contractNumber,
        signDate = model.signDate ?: -30580707771L,
        isAlone = isAlone,
        idShare = model.idSharer,
        hashtag = model.hashtag
    )

    /**
     * Recomputed on every read, so it follows the current signDate.
     */
    val date get() = "ОТ ${signDate.shortDate()}"

    val hashtagValue get() = "#$hashtag"
}

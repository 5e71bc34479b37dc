/*
 * Maps a nullable permissions payload with five named slots into a model, filling each gap with a
 * default so no slot or field reaches the model as null.
 */
package ru.elrorel.npfalliance.android.data.dto.newcontract

import ru.elrorel.npfalliance.android.data.model.newcontract.ContractPermissionsModel

data class ContractPermissionsDto(
    val IPD: Item?,
    val IPDB: Item?,
    val NPO: Item?,
    val OPS: Item?,
    val PDS: Item?
) {
    data class Item(
        val footer: String?,
        val message: String?,
        val permission: Boolean?,
        val title: String?
    ) {
        /**
         * A missing footer, message or title becomes an empty string, and a missing permission
         * flag becomes false.
         */
        fun toModel(): ContractPermissionsModel.Item = ContractPermissionsModel.Item(
            footer = this.footer.orEmpty(),
            message = this.message.orEmpty(),
            permission = this.permission ?: false,
            title = this.title.orEmpty()
        )
    }

    /**
     * An absent slot skips Item.toModel and takes ContractPermissionsModel.Item() with that
     * class's own default values.
     */
    fun toModel(): ContractPermissionsModel = ContractPermissionsModel(
        IPD = this.IPD?.toModel() ?: ContractPermissionsModel.Item(),
        IPDB = this.IPDB?.toModel() ?: ContractPermissionsModel.Item(),
        NPO = this.NPO?.toModel() ?: ContractPermissionsModel.Item(),
        OPS = this.OPS?.toModel() ?: ContractPermissionsModel.Item(),
        PDS = this.PDS?.toModel() ?: ContractPermissionsModel.Item()
    )
}

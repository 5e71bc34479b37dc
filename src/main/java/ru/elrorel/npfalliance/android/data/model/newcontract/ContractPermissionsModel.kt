/*
 * Holds one permission Item for each of five contract kinds.
 */
package ru.elrorel.npfalliance.android.data.model.newcontract

data class ContractPermissionsModel (
    val IPD: Item,
    val IPDB: Item,
    val NPO: Item,
    val OPS: Item,
    val PDS: Item
) {
    /**
     * By default an Item denies permission and leaves all its texts empty.
     */
    data class Item (
        val footer: String = "",
        val message: String = "",
        val permission: Boolean = false,
        val title: String = ""
    )
}

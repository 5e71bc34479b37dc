/*
 * Holds a request to change bank requisites, applying one set of requisites to a list of contract
 * numbers, with an optional id.
 */
package ru.elrorel.npfalliance.android.data.rdo.petition

/**
 * Изменение реквизитов
 */
data class ChangeRequisitesRdo(
    val id: String? = null,
    val requisites: RequisitesModel,
    val contracts: List<Long>
) {
    /**
     * AssignNonStatePensionRdo also uses this bank details model.
     */
    data class RequisitesModel(
        val bic: String,
        val inn: String,
        val bankName: String,
        val accountCorrespondent: String,
        val accountPersonal: String
    )
}

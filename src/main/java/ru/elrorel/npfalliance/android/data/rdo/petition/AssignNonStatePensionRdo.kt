package ru.elrorel.npfalliance.android.data.rdo.petition

/**
 * Назначении Негосударственной пенсии
 */
data class AssignNonStatePensionRdo(
    val id: String? = null,
    val requisites: ChangeRequisitesRdo.RequisitesModel,
    val contract: Long,
    val term: Int,
    val periodicity:String
) {

}

/*
 * Holds one immutable snapshot of everything the main screen shows: client and contract data,
 * notifications, picker and overlay settings, calculation results and one-off flags such as logout
 * or closing the petition screen. Because it is a data class, a change is made by calling copy
 * with only the changed fields, and every other field keeps its value. The default values describe
 * the state before any data arrives, with isDataFetching set to true and every optional result
 * null.
 */
package ru.elrorel.npfalliance.android.presentation.home

import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel
import ru.elrorel.npfalliance.android.data.model.common.CalculateContribResultModel
import ru.elrorel.npfalliance.android.data.model.common.CalculatePensionResultModel
import ru.elrorel.npfalliance.android.data.model.common.ClientInfoCRMModel
import ru.elrorel.npfalliance.android.data.model.home.ClientInfoModel
import ru.elrorel.npfalliance.android.data.model.home.MainScreenOverlayModel
import ru.elrorel.npfalliance.android.data.model.home.NotificationModel
import ru.elrorel.npfalliance.android.data.model.home.SelectContractModel
import ru.elrorel.npfalliance.android.data.model.newcontract.AvailableContractsModel

/**
 * The three callback fields are function values, so equals and hashCode compare them by reference,
 * and two states holding different lambdas are never equal even when every other field matches.
 * Each default list starts out empty.
 */
data class MainScreenState(
    val alertVM: AlertViewModel? = null,
    val clientData: ClientInfoModel? = null,
    val ndflPeriodStart: Int = 2000,
    val notifications: List<NotificationModel> = ArrayList(),
    val notificationDetail: NotificationModel? = null,
    val petNContracts: List<SelectContractModel> = ArrayList(),
    val ctcContracts: List<SelectContractModel> = ArrayList(),
    val clientCRMData: ClientInfoCRMModel? = null,
    val availableContracts: AvailableContractsModel = AvailableContractsModel(),
    val isDataFetching: Boolean = true,
    val needToLogout: Boolean = false,
    val fetchDataError: Boolean = false,
    val overlayModel: MainScreenOverlayModel = MainScreenOverlayModel(),
    val signContractDate: Long? = null,
    val setRangeCallback: ((Pair<Long, Long>) -> Unit)? = null,
    val showChatScreenCallback: ((String) -> Unit)? = null,
    val setDataPickerCallback: ((String) -> Unit)? = null,
    val pickerValues: List<String> = emptyList(),
    val pickerTitle: String = "",
    val npoType: NpoType? = null,
    val percents: List<String> = emptyList(),
    val newClaimId: String? = null,
    val pensionPetitionId: String? = null,
    val closePetitionScreenRequest: Boolean = false,
    val needToClosePetitionScreen: Boolean = false,
    val pensionResult: CalculatePensionResultModel? = null,
    val isOpsVisible: Boolean = false,
    val contribResult: CalculateContribResultModel? = null
)

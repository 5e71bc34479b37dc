/*
 * Wraps AllianceApi for notifications, client data, payments, transactions, claims, calculators
 * and account settings. Each method builds a request object where needed and returns the API's
 * result unchanged. Methods from esiaGetUrl through changeConnectionType leave an
 * AllianceApplication breadcrumb before the request, while those from getOffers onward call the
 * API without one. Most calls return a CommonResponse that pairs a result type with CommonError.
 * clientInfoDebug, getExtract and getFile instead return the raw OkHttp ResponseBody, which the
 * caller must read and close.
 */
package ru.elrorel.npfalliance.android.data.repository

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.AvailableContractDto
import ru.elrorel.npfalliance.android.data.dto.common.AvailableOffersDto
import ru.elrorel.npfalliance.android.data.dto.common.CalculateContribResultDto
import ru.elrorel.npfalliance.android.data.dto.common.CalculatePensionResultDto
import ru.elrorel.npfalliance.android.data.dto.common.ClaimInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.ClaimMessageDto
import ru.elrorel.npfalliance.android.data.dto.common.ClaimsListDto
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoCRMDto
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.dto.common.ContractDetailsDto
import ru.elrorel.npfalliance.android.data.dto.common.NotificationDto
import ru.elrorel.npfalliance.android.data.dto.common.NotificationsListDto
import ru.elrorel.npfalliance.android.data.dto.common.TransactionDto
import ru.elrorel.npfalliance.android.data.rdo.authentication.LoginRdo
import ru.elrorel.npfalliance.android.data.rdo.claims.ClaimsListRdo
import ru.elrorel.npfalliance.android.data.rdo.common.CalculateContributionRdo
import ru.elrorel.npfalliance.android.data.rdo.common.CalculatePensionRdo
import ru.elrorel.npfalliance.android.data.rdo.common.ChangePasswordRdo
import ru.elrorel.npfalliance.android.data.rdo.common.ChangeSmsInfoRdo
import ru.elrorel.npfalliance.android.data.rdo.common.ConnectionTypeRdo
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.rdo.common.MarkReadRdo
import ru.elrorel.npfalliance.android.data.rdo.common.NotificationsListDro
import ru.elrorel.npfalliance.android.data.rdo.common.PaymentRdo
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class CommonRepositoryImpl @Inject constructor(
    private val api: AllianceApi
) : CommonRepository {

    override suspend fun esiaGetUrl(model: EsiaGetUrlDro): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("esia get url")
        return api.esiaGetUrl(rdo = model)
    }

    override suspend fun getNotifications(): CommonResponse<NotificationsListDto, CommonError> {
        AllianceApplication.leaveBreadcrumb("get notifications")
        // A fixed itemsCount of 1000 is sent in a single request. Callers cannot pass a page size
        // or offset, so nothing beyond what this one request returns is fetched here.
        return api.getNotifications(model = NotificationsListDro(itemsCount = 1000))
    }

    override suspend fun getNotificationDetail(id: Int): CommonResponse<NotificationDto, CommonError> {
        AllianceApplication.leaveBreadcrumb("get notification detail")
        return api.getNotificationDetails(id = id)
    }

    override suspend fun readNotification(id: Int): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("read notification")
        // The id is wrapped in MarkReadRdo and sent as a request model. getNotificationDetail
        // above instead passes it straight to the API as an argument.
        return api.readNotification(model = MarkReadRdo(id = id))
    }

    override suspend fun getNdflPeriodStart(): CommonResponse<Int, CommonError> {
        AllianceApplication.leaveBreadcrumb("get ndfl period start")
        return api.ndflPeriodStart()
    }

    override suspend fun clientInfo(): CommonResponse<ClientInfoDto, CommonError> {
        AllianceApplication.leaveBreadcrumb("client info")
        return api.clientInfo()
    }

    override suspend fun clientInfoDebug(): ResponseBody {
        AllianceApplication.leaveBreadcrumb("client info debug")
        // Returns the raw ResponseBody rather than a CommonResponse, so nothing here parses it or
        // maps errors, and the caller owns the body.
        return api.clientInfoDebug()
    }

    override suspend fun clientInfoCRM(): CommonResponse<ClientInfoCRMDto, CommonError> {
        AllianceApplication.leaveBreadcrumb("client info CRM")
        return api.clientInfoCRM()
    }

    override suspend fun getPaymentUrl(idSharer: Long): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("get payment url")
        // The sharer id is sent as the idSharer field of PaymentRdo.
        return api.getPaymentUrl(model = PaymentRdo(idSharer = idSharer))
    }

    override suspend fun getTransactions(
        idSharer: Long,
        from: String,
        to: String
    ): CommonResponse<ArrayList<TransactionDto>, CommonError> {
        AllianceApplication.leaveBreadcrumb("get transactions")
        // The from and to strings are passed on with no parsing, format or range check here, so
        // they must already be in the form the API expects.
        return api.transactions(idSharer = idSharer, from = from, to = to)
    }

    override suspend fun getExtract(
        idSharer: Long,
        from: String,
        to: String
    ): ResponseBody {
        AllianceApplication.leaveBreadcrumb("get extract")
        // Takes the same arguments as getTransactions, but the result is a raw ResponseBody for
        // the caller to read and close.
        return api.getExtract(idSharer = idSharer, from = from, to = to)
    }

    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
        repeatPassword: String
    ): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("change password")
        // The three values go into ChangePasswordRdo by position, so their order must match that
        // constructor. No check that newPassword equals repeatPassword is done on this side.
        return api.changePassword(model = ChangePasswordRdo(oldPassword, newPassword, repeatPassword))
    }

    override suspend fun changeConnectionType(type: String): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("change connection type")
        // The connection type string is sent as the infoChannel field.
        return api.changeConnectionType(model = ConnectionTypeRdo(infoChannel = type))
    }

    override suspend fun getOffers(): CommonResponse<AvailableOffersDto, CommonError> {
        return api.getOffers()
    }

    override suspend fun getContractDetails(idSharer: Long): CommonResponse<ContractDetailsDto, CommonError> {
        return api.getContractInfo(id = idSharer)
    }

    override suspend fun changeSmsInfo(value: Boolean): CommonResponse<Boolean, CommonError> {
        return api.changeSmsInfo(model = ChangeSmsInfoRdo(flag = value))
    }

    override suspend fun getFile(id: String, code: String, oldCrm: String?): ResponseBody {
        // oldCrm may be null and is forwarded as is. As with getExtract, the body comes back raw.
        return api.getFile(id = id, code = code, oldCrm = oldCrm)
    }

    override suspend fun calculatePension(model: CalculatePensionRdo): CommonResponse<CalculatePensionResultDto, CommonError> {
        return api.calculatePension(model = model)
    }

    override suspend fun calculateContribution(model: CalculateContributionRdo): CommonResponse<CalculateContribResultDto, CommonError> {
        return api.calculateContribution(model = model)
    }

    override suspend fun getClaims(): CommonResponse<ClaimsListDto, CommonError> {
        // Claims, like notifications, are requested with a fixed itemsCount of 1000 in one call.
        return api.claims(rdo = ClaimsListRdo(itemsCount = 1000))
    }

    override suspend fun getClaimInfo(id: String, type: String, oldCrm: String): CommonResponse<ClaimInfoDto, CommonError> {
        // Arguments are passed by position, so the order id, type, oldCrm must match
        // AllianceApi.getClaimInfo. Here oldCrm is non-null, unlike in getFile.
        return api.getClaimInfo(id, type, oldCrm)
    }

    override suspend fun createNewClaim(
        title: RequestBody,
        message: RequestBody,
        files: List<MultipartBody.Part>
    ): CommonResponse<String, CommonError> {
        // The title, message and files must already be built as multipart RequestBody and
        // MultipartBody.Part values. An empty files list is passed through unchanged.
        return api.createNewClaim(title, message, files)
    }

    override suspend fun createNewMessage(
        idApp: RequestBody,
        message: RequestBody
    ): CommonResponse<List<ClaimMessageDto>, CommonError> {
        // Text messages and image messages use separate API calls, and both return a list of
        // ClaimMessageDto.
        return api.createNewMessage(idApp, message)
    }

    override suspend fun createNewMessageImage(
        idApp: RequestBody,
        file: List<MultipartBody.Part>
    ): CommonResponse<List<ClaimMessageDto>, CommonError> {
        return api.createNewMessageImage(idApp, file)
    }

    override suspend fun removeAccount(): CommonResponse<Boolean, CommonError> {
        // Maps to the API's deleteAccount call, with no arguments and no confirmation step on this
        // side.
        return api.deleteAccount()
    }

    override suspend fun getAvailableContracts(type: String): CommonResponse<List<AvailableContractDto>, CommonError> {
        return api.getAvailableContracts(type = type)
    }

    override suspend fun checkVersion(model: LoginRdo.DeviceDataRdo): CommonResponse<Boolean, CommonError> {
        // The DeviceDataRdo nested in LoginRdo is reused here as the request body for the version
        // check.
        return api.checkVersion(model = model)
    }
}

/*
 * Declares the main account calls: calculators, settings, contracts, notifications, claims with
 * messages and files, transactions and extracts, client info, Esia URL and version check. All but
 * three are suspend functions returning CommonResponse with CommonError as the error type.
 * getExtract, getFile and clientInfoDebug instead return a raw OkHttp ResponseBody. AppModule
 * provides a single CommonRepositoryImpl per component.
 */
package ru.elrorel.npfalliance.android.domain.repository

import java.util.ArrayList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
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
import ru.elrorel.npfalliance.android.data.rdo.common.CalculateContributionRdo
import ru.elrorel.npfalliance.android.data.rdo.common.CalculatePensionRdo
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

interface CommonRepository {
    suspend fun calculateContribution(model: CalculateContributionRdo): CommonResponse<CalculateContribResultDto, CommonError>
    suspend fun changeConnectionType(type: String): CommonResponse<String, CommonError>
    suspend fun calculatePension(model: CalculatePensionRdo): CommonResponse<CalculatePensionResultDto, CommonError>
    suspend fun changeSmsInfo(value: Boolean): CommonResponse<Boolean, CommonError>
    /**
     * The new password is passed twice, and nothing in this signature ties repeatPassword to
     * newPassword, so any matching check belongs to the caller or the implementation.
     */
    suspend fun changePassword(oldPassword: String,
                               newPassword: String,
                               repeatPassword: String): CommonResponse<Boolean, CommonError>
    suspend fun getAvailableContracts(type: String): CommonResponse<List<AvailableContractDto>, CommonError>
    suspend fun getOffers(): CommonResponse<AvailableOffersDto, CommonError>
    /**
     * A Long idSharer selects the contract for payment URL, details, transactions and extract.
     */
    suspend fun getPaymentUrl(idSharer: Long): CommonResponse<String, CommonError>
    suspend fun getContractDetails(idSharer: Long): CommonResponse<ContractDetailsDto, CommonError>
    suspend fun getNotifications(): CommonResponse<NotificationsListDto, CommonError>
    suspend fun readNotification(id: Int): CommonResponse<Boolean, CommonError>
    suspend fun getNotificationDetail(id: Int): CommonResponse<NotificationDto, CommonError>
    suspend fun getClaims(): CommonResponse<ClaimsListDto, CommonError>
    /**
     * Title and message arrive as prebuilt RequestBody values and files as multipart parts, so
     * callers must build the parts, with names and media types, before calling.
     */
    suspend fun createNewClaim(title: RequestBody, message: RequestBody, files: List<MultipartBody.Part>): CommonResponse<String, CommonError>
    suspend fun getClaimInfo(id: String, type: String, oldCrm: String): CommonResponse<ClaimInfoDto, CommonError>
    /**
     * Both message calls name the claim by idApp, sent as a RequestBody part, and return a list of
     * ClaimMessageDto. One sends text and the other sends file parts.
     */
    suspend fun createNewMessage(idApp: RequestBody,
                                 message: RequestBody): CommonResponse<List<ClaimMessageDto>, CommonError>
    suspend fun createNewMessageImage(idApp: RequestBody,
                                      file: List<MultipartBody.Part>): CommonResponse<List<ClaimMessageDto>, CommonError>
    /**
     * The from and to bounds are plain strings, so this signature checks neither their format nor
     * their order.
     */
    suspend fun getTransactions(idSharer: Long, from: String, to: String): CommonResponse<ArrayList<TransactionDto>, CommonError>
    /**
     * The body may be null, and callers must close a non-null ResponseBody after reading it, as
     * OkHttp requires, or the connection is not released.
     */
    suspend fun getExtract(idSharer: Long, from: String, to: String): ResponseBody?
    suspend fun getFile(id: String, code: String, oldCrm: String?): ResponseBody?
    suspend fun removeAccount(): CommonResponse<Boolean, CommonError>
    suspend fun clientInfo(): CommonResponse<ClientInfoDto, CommonError>
    /**
     * This body is non-null, unlike getExtract and getFile, but it too must be closed once read.
     */
    suspend fun clientInfoDebug(): ResponseBody
    suspend fun clientInfoCRM(): CommonResponse<ClientInfoCRMDto, CommonError>
    suspend fun esiaGetUrl(model: EsiaGetUrlDro): CommonResponse<String, CommonError>
    suspend fun checkVersion(model: LoginRdo.DeviceDataRdo): CommonResponse<Boolean, CommonError>
    suspend fun getNdflPeriodStart(): CommonResponse<Int, CommonError>
}

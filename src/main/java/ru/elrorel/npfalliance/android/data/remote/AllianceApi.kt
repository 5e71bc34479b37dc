/*
 * Declares the app's HTTP endpoints as a Retrofit interface of suspend functions, each called from
 * a coroutine and returning the decoded body directly. Most replies decode into CommonResponse,
 * where the success type varies by endpoint (Boolean, String, Int, a DTO or a list) and errors
 * arrive as CommonError, while three methods return the raw ResponseBody instead. Endpoints fall
 * under three path prefixes: api/chkVersion, the xdac/v01_ group and api/v01/pet_n/. Most xdac
 * calls send the header Prefer:params=single-object. The multipart calls, transactions and every
 * api/ call send no such header.
 */
package ru.elrorel.npfalliance.android.data.remote

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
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
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataAddressDto
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataBankDto
import ru.elrorel.npfalliance.android.data.dto.newcontract.ContractPermissionsDto
import ru.elrorel.npfalliance.android.data.rdo.authentication.LoginRdo
import ru.elrorel.npfalliance.android.data.rdo.authentication.RegistrationRdo
import ru.elrorel.npfalliance.android.data.rdo.authentication.RestorePasswordRdo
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
import ru.elrorel.npfalliance.android.data.rdo.dadata.DaDataRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateIpdRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateNpoRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateOpsRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreatePdsRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.AssignNonStatePensionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangePersonalDataRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangeRequisitesRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ContributionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.NdflRdo
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.ConfirmSmsRdo
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.ConfirmSmsXDACRdo
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.GenerateSmsRdo
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.GenerateSmsXDACRdo

/**
 * Relative paths have no leading slash, so Retrofit resolves them against the base URL's path
 * instead of replacing it. Because the functions are suspend and return body types, a non-2xx HTTP
 * status is thrown as an HttpException rather than returned as a CommonResponse, and network
 * failures throw IOException. Callers must catch both as well as checking CommonResponse.error.
 */
interface AllianceApi {

    /**
     * The body is the nested LoginRdo.DeviceDataRdo type, not a whole LoginRdo.
     */
    @POST("api/chkVersion")
    suspend fun checkVersion(
        @Body model: LoginRdo.DeviceDataRdo
    ): CommonResponse<Boolean, CommonError>

    @POST("xdac/v01_login")
    @Headers("Prefer:params=single-object")
    suspend fun login(@Body rdo: LoginRdo): CommonResponse<String, CommonError>

    @POST("xdac/v01_register")
    @Headers("Prefer:params=single-object")
    suspend fun registrationManual(@Body rdo: RegistrationRdo): CommonResponse<Boolean, CommonError>

    /**
     * Neither logout nor deleteAccount takes arguments, so nothing in these calls names the
     * account; it has to come from the request's headers or cookies.
     */
    @GET("xdac/v01_logout")
    @Headers("Prefer:params=single-object")
    suspend fun logout(): CommonResponse<Boolean, CommonError>

    @GET("xdac/v01_delete")
    @Headers("Prefer:params=single-object")
    suspend fun deleteAccount(): CommonResponse<Boolean, CommonError>

    @POST("xdac/v01_app_list")
    @Headers("Prefer:params=single-object")
    suspend fun claims(@Body rdo: ClaimsListRdo): CommonResponse<ClaimsListDto, CommonError>

    /**
     * Hits the same endpoint as clientInfo, but leaves the body undecoded so it can be read as raw
     * text. The caller owns this ResponseBody and must close it, for example with use, or the
     * connection is not released.
     */
    @GET("xdac/v01_client")
    @Headers("Prefer:params=single-object")
    suspend fun clientInfoDebug(): ResponseBody

    @GET("xdac/v01_client")
    @Headers("Prefer:params=single-object")
    suspend fun clientInfo(): CommonResponse<ClientInfoDto, CommonError>

    @GET("xdac/v01_client_crm")
    @Headers("Prefer:params=single-object")
    suspend fun clientInfoCRM(): CommonResponse<ClientInfoCRMDto, CommonError>

    @GET("xdac/v01_transactions?")
    suspend fun transactions(
        @Query("id_sharer") idSharer: Long,
        @Query("date_start") from: String,
        @Query("date_end") to: String,
    ): CommonResponse<ArrayList<TransactionDto>, CommonError>

    @POST("xdac/v01_info_channel")
    @Headers("Prefer:params=single-object")
    suspend fun changeConnectionType(
        @Body model: ConnectionTypeRdo
    ): CommonResponse<String, CommonError>

    @POST("xdac/v01_payment_get_url")
    @Headers("Prefer:params=single-object")
    suspend fun getPaymentUrl(
        @Body model: PaymentRdo
    ): CommonResponse<String, CommonError>

    /**
     * fetchAddress and fetchBanks share the DaDataRdo body type and differ only in their endpoint
     * and result element type.
     */
    @POST("xdac/v01_suggestion_addresses")
    @Headers("Prefer:params=single-object")
    suspend fun fetchAddress(
        @Body model: DaDataRdo
    ): CommonResponse<ArrayList<DaDataAddressDto>, CommonError>

    @POST("xdac/v01_suggestion_banks")
    @Headers("Prefer:params=single-object")
    suspend fun fetchBanks(
        @Body model: DaDataRdo
    ): CommonResponse<ArrayList<DaDataBankDto>, CommonError>

    @POST("xdac/v01_password_change")
    @Headers("Prefer:params=single-object")
    suspend fun changePassword(
        @Body model: ChangePasswordRdo,
    ): CommonResponse<Boolean, CommonError>

    @POST("xdac/v01_password_reset")
    @Headers("Prefer:params=single-object")
    suspend fun restorePassword(
        @Body rdo: RestorePasswordRdo,
    ): CommonResponse<Boolean, CommonError>

    /**
     * checkSms and generateSms use the XDAC variants of the SMS models, while the pet_n endpoints
     * at the end use GenerateSmsRdo and ConfirmSmsRdo.
     */
    @POST("xdac/v01_sms_confirm")
    @Headers("Prefer:params=single-object")
    suspend fun checkSms(
        @Body model: ConfirmSmsXDACRdo
    ): CommonResponse<Boolean, CommonError>

    @POST("xdac/v01_esia_get_url")
    @Headers("Prefer:params=single-object")
    suspend fun esiaGetUrl(
        @Body rdo: EsiaGetUrlDro,
    ): CommonResponse<String, CommonError>

    @POST("xdac/v01_sms_generate")
    @Headers("Prefer:params=single-object")
    suspend fun generateSms(
        @Body model: GenerateSmsXDACRdo
    ): CommonResponse<Boolean, CommonError>

    @POST("xdac/v01_notification_list")
    @Headers("Prefer:params=single-object")
    suspend fun getNotifications(
        @Body model: NotificationsListDro
    ): CommonResponse<NotificationsListDto, CommonError>

    /**
     * The id here is an Int, whereas getClaimInfo and getFile take String ids.
     */
    @GET("xdac/v01_notification?")
    @Headers("Prefer:params=single-object")
    suspend fun getNotificationDetails(
        @Query("id") id: Int
    ): CommonResponse<NotificationDto, CommonError>

    @POST("xdac/v01_info_sms")
    @Headers("Prefer:params=single-object")
    suspend fun changeSmsInfo(
        @Body model: ChangeSmsInfoRdo
    ): CommonResponse<Boolean, CommonError>

    @POST("xdac/v01_notification_update_status")
    @Headers("Prefer:params=single-object")
    suspend fun readNotification(
        @Body model: MarkReadRdo
    ): CommonResponse<Boolean, CommonError>

    @GET("xdac/v01_app?")
    @Headers("Prefer:params=single-object")
    suspend fun getClaimInfo(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("old_crm") oldCrm: String?,
    ): CommonResponse<ClaimInfoDto, CommonError>

    @GET("xdac/v01_download?")
    @Headers("Prefer:params=single-object")
    suspend fun getFile(
        @Query("id") id: String,
        @Query("code") code: String,
        @Query("old_crm") oldCrm: String?,
    ): ResponseBody

    @Multipart
    @POST("xdac/v01_claim_create")
    suspend fun createNewClaim(
        @Part("title") title: RequestBody,
        @Part("message") message: RequestBody,
        @Part files: List<MultipartBody.Part>
    ): CommonResponse<String, CommonError>

    /**
     * id and type go out as text parts next to the files. Because they are RequestBody values,
     * callers must wrap plain strings first.
     */
    @Multipart
    @POST("xdac/v01_send_files")
    suspend fun sendFiles(
        @Part("id") id: RequestBody,
        @Part("type") type: RequestBody,
        @Part files: List<MultipartBody.Part>,
    ): CommonResponse<Boolean, CommonError>

    /**
     * createNewMessage and createNewMessageImage post to the same endpoint: one sends a message
     * text part and the other sends file parts. Both send the idApp value under the part name id.
     */
    @Multipart
    @POST("xdac/v01_claim_message_create")
    suspend fun createNewMessage(
        @Part("id") idApp: RequestBody,
        @Part("message") message: RequestBody,
    ): CommonResponse<List<ClaimMessageDto>, CommonError>

    @Multipart
    @POST("xdac/v01_claim_message_create")
    suspend fun createNewMessageImage(
        @Part("id") idApp: RequestBody,
        @Part file: List<MultipartBody.Part>,
    ): CommonResponse<List<ClaimMessageDto>, CommonError>

    /**
     * Takes the same three query values as transactions but returns the raw ResponseBody instead
     * of decoded transactions. Like getFile, the body is buffered in memory and must be closed by
     * the caller.
     */
    @GET("xdac/v01_statement?")
    @Headers("Prefer:params=single-object")
    suspend fun getExtract(
        @Query("id_sharer") idSharer: Long,
        @Query("date_start") from: String,
        @Query("date_end") to: String,
    ): ResponseBody

    /**
     * The success value is an Int, as it is for getContributions, changeRequisites and
     * requestNonStatePension.
     */
    @Headers("Prefer:params=single-object")
    @POST("xdac/v01_pet_2ndfl_create")
    suspend fun getNdfl(@Body model: NdflRdo): CommonResponse<Int, CommonError>

    @GET("xdac/v01_pet_2ndfl_period_start")
    @Headers("Prefer:params=single-object")
    suspend fun ndflPeriodStart(): CommonResponse<Int, CommonError>

    @GET("xdac/v01_contract_detail?")
    @Headers("Prefer:params=single-object")
    suspend fun getContractInfo(@Query("id_sharer") id: Long): CommonResponse<ContractDetailsDto, CommonError>

    @Headers("Prefer:params=single-object")
    @POST("xdac/v01_pet_ctc_create")
    suspend fun getContributions(@Body model: ContributionRdo): CommonResponse<Int, CommonError>

    @GET("xdac/v01_contract_permissions")
    @Headers("Prefer:params=single-object")
    suspend fun contractPermissions(): CommonResponse<ContractPermissionsDto, CommonError>

    @GET("xdac/v01_pet_get_contracts")
    @Headers("Prefer:params=single-object")
    suspend fun getAvailableContracts(@Query("type") type: String): CommonResponse<List<AvailableContractDto>, CommonError>

    /**
     * changePersonalData returns a String, while the other petition creators here return an Int.
     */
    @POST("xdac/v01_form_create")
    @Headers("Prefer:params=single-object")
    suspend fun changePersonalData(@Body model: ChangePersonalDataRdo): CommonResponse<String, CommonError>

    @POST("xdac/v01_pet_cbr_create")
    @Headers("Prefer:params=single-object")
    suspend fun changeRequisites(@Body model: ChangeRequisitesRdo): CommonResponse<Int, CommonError>

    /**
     * The four create methods for NPO, IPD, OPS and PDS share one shape: a request object sent as
     * the JSON body and a String success value.
     */
    @POST("xdac/v01_npo_create")
    @Headers("Prefer:params=single-object")
    suspend fun createNpo(@Body rdo: CreateNpoRdo): CommonResponse<String, CommonError>

    @POST("xdac/v01_ipd_create")
    @Headers("Prefer:params=single-object")
    suspend fun createIpd(@Body rdo: CreateIpdRdo): CommonResponse<String, CommonError>

    @POST("xdac/v01_ops_create")
    @Headers("Prefer:params=single-object")
    suspend fun createOps(@Body rdo: CreateOpsRdo): CommonResponse<String, CommonError>

    @POST("xdac/v01_pds_create")
    @Headers("Prefer:params=single-object")
    suspend fun createPds(@Body rdo: CreatePdsRdo): CommonResponse<String, CommonError>

    /**
     * snils travels as a URL query parameter, which Retrofit percent-encodes.
     */
    @GET("xdac/v01_npo_get_type?")
    @Headers("Prefer:params=single-object")
    suspend fun getNpoType(@Query("snils") snils: String): CommonResponse<String, CommonError>

    @GET("xdac/v01_npo_get_pers_pay_perc?")
    @Headers("Prefer:params=single-object")
    suspend fun getNpoPercents(@Query("snils") snils: String): CommonResponse<List<Int>, CommonError>

    @GET("xdac/v01_offers")
    @Headers("Prefer:params=single-object")
    suspend fun getOffers(): CommonResponse<AvailableOffersDto, CommonError>

    @POST("xdac/v01_calc_contribution")
    @Headers("Prefer:params=single-object")
    suspend fun calculateContribution(@Body model: CalculateContributionRdo): CommonResponse<CalculateContribResultDto, CommonError>

    @POST("xdac/v01_calc_pension")
    @Headers("Prefer:params=single-object")
    suspend fun calculatePension(@Body model: CalculatePensionRdo): CommonResponse<CalculatePensionResultDto, CommonError>

    /**
     * The api/v01/pet_n endpoints carry no Prefer header and use the non-XDAC SMS models.
     */
    @POST("api/v01/pet_n/create")
    suspend fun requestNonStatePension(@Body model: AssignNonStatePensionRdo): CommonResponse<Int, CommonError>

    @POST("api/v01/pet_n/SMSCodeGenerate")
    suspend fun requestNonStatePensionGenerateSms(@Body model: GenerateSmsRdo): CommonResponse<Boolean, CommonError>

    @POST("api/v01/pet_n/SMSCodeConfirm")
    suspend fun requestNonStatePensionCheckSms(@Body model: ConfirmSmsRdo): CommonResponse<Boolean, CommonError>

    /**
     * Unlike sendFiles, only an id text part goes along with the files.
     */
    @Multipart
    @POST("api/v01/pet_n/sendFiles")
    suspend fun requestNonStatePensionUploadFiles(
        @Part("id") id: RequestBody,
        @Part files: List<MultipartBody.Part>
    ): CommonResponse<Boolean, CommonError>
}

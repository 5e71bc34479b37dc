/*
 * Starts and checks SMS confirmations through AllianceApi, leaving an AllianceApplication
 * breadcrumb first. There are two generate-and-check pairs. The non-state pension pair sends only
 * an id. The generateSms and checkSms pair also carries an operation type and uses the XDAC
 * request objects. Each pair is meant to be called as generate first, then check with the code
 * that was entered.
 */
package ru.elrorel.npfalliance.android.data.repository

import javax.inject.Inject

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.ConfirmSmsRdo
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.ConfirmSmsXDACRdo
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.GenerateSmsRdo
import ru.elrorel.npfalliance.android.data.rdo.smsvalidation.GenerateSmsXDACRdo
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.SmsValidationRepository

class SmsValidationRepositoryImpl @Inject constructor(
    private val api: AllianceApi
) : SmsValidationRepository {

    override suspend fun requestNonStatePensionGenerateSms(id: String): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("request non state pension generate sms")
        // Only the id goes into GenerateSmsRdo, and no type is sent for this flow.
        return api.requestNonStatePensionGenerateSms(model = GenerateSmsRdo(id = id))
    }

    override suspend fun requestNonStatePensionCheckSms(id: String, code: String): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("request non state pension check sms")
        // The non-state pension check sends the code under the field name smsCode.
        return api.requestNonStatePensionCheckSms(model = ConfirmSmsRdo(id = id, smsCode = code))
    }

    override suspend fun generateSms(id: String, type: String): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("generate sms")
        // The id and type are sent together in GenerateSmsXDACRdo, and the result is a Boolean
        // inside CommonResponse.
        return api.generateSms(model = GenerateSmsXDACRdo(id = id, type = type))
    }

    override suspend fun checkSms(id: String, code: String, type: String): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("check sms")
        // Here the code goes into smsCode too, with the operation type beside it.
        return api.checkSms(model = ConfirmSmsXDACRdo(id = id, smsCode = code, type = type))
    }
}

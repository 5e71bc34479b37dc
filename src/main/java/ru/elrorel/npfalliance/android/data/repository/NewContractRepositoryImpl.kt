/*
 * Sends requests to create new OPS, IPD, PDS and NPO contracts to AllianceApi. It also reads the
 * NPO type, the NPO percentages and the contract permissions, leaving an AllianceApplication
 * breadcrumb before every call. Each request object arrives already built by the caller and is
 * forwarded without change, and each API result is returned as is.
 */
package ru.elrorel.npfalliance.android.data.repository

import javax.inject.Inject

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.newcontract.ContractPermissionsDto
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateIpdRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateNpoRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateOpsRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreatePdsRdo
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class NewContractRepositoryImpl @Inject constructor(
    private val api: AllianceApi
) : NewContractRepository {

    /**
     * Each create call returns the API's String result inside CommonResponse, and nothing here
     * reads or checks it.
     */
    override suspend fun createOps(rdo: CreateOpsRdo): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("create ops")
        return api.createOps(rdo = rdo)
    }

    override suspend fun createIpd(rdo: CreateIpdRdo): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("create ipd")
        return api.createIpd(rdo = rdo)
    }

    override suspend fun createPds(rdo: CreatePdsRdo): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("create pds")
        return api.createPds(rdo = rdo)
    }

    /**
     * The NPO lookups take only the SNILS string, passed unchanged with no format check here.
     * getNpoType returns a String and getNpoPercents returns a list of Int.
     */
    override suspend fun getNpoType(snils: String): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("get npo type")
        return api.getNpoType(snils = snils)
    }

    override suspend fun getNpoPercents(snils: String): CommonResponse<List<Int>, CommonError> {
        AllianceApplication.leaveBreadcrumb("get npo percents")
        return api.getNpoPercents(snils = snils)
    }

    override suspend fun createNpo(rdo: CreateNpoRdo): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("create npo")
        return api.createNpo(rdo = rdo)
    }

    override suspend fun contractPermissions(): CommonResponse<ContractPermissionsDto, CommonError> {
        AllianceApplication.leaveBreadcrumb("contract permissions")
        return api.contractPermissions()
    }
}

/*
 * Declares suspending calls for opening contracts. contractPermissions returns a
 * ContractPermissionsDto, and there is one create call each for the Pds, Ops, Ipd and Npo request
 * types, each returning a String payload. Two lookups keyed by snils belong to the Npo flow.
 * AppModule binds the interface to NewContractRepositoryImpl over the shared AllianceApi.
 */
package ru.elrorel.npfalliance.android.domain.repository

import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.newcontract.ContractPermissionsDto
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateIpdRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateNpoRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateOpsRdo
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreatePdsRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

interface NewContractRepository {
    suspend fun contractPermissions(): CommonResponse<ContractPermissionsDto, CommonError>
    suspend fun createPds(rdo: CreatePdsRdo): CommonResponse<String, CommonError>
    suspend fun createOps(rdo: CreateOpsRdo): CommonResponse<String, CommonError>
    suspend fun createIpd(rdo: CreateIpdRdo): CommonResponse<String, CommonError>
    suspend fun getNpoType(snils: String): CommonResponse<String, CommonError>
    /**
     * Unlike getNpoType, which yields a String, this call yields a list of Int values for the same
     * snils.
     */
    suspend fun getNpoPercents(snils: String): CommonResponse<List<Int>, CommonError>
    suspend fun createNpo(rdo: CreateNpoRdo): CommonResponse<String, CommonError>
}

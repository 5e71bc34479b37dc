/*
 * Forwards address and bank lookup queries to AllianceApi after leaving an AllianceApplication
 * breadcrumb. Both lookups use the same DaDataRdo shape of query text plus result count.
 */
package ru.elrorel.npfalliance.android.data.repository

import java.util.ArrayList

import javax.inject.Inject

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataAddressDto
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataBankDto
import ru.elrorel.npfalliance.android.data.rdo.dadata.DaDataRdo
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.DaDataRepository

class DaDataRepositoryImpl @Inject constructor(
    private val api: AllianceApi
) : DaDataRepository {

    /**
     * The value is sent as the query text unchanged, and an empty string is not filtered out here.
     */
    override suspend fun getAddresses(value: String, count: Int): CommonResponse<ArrayList<DaDataAddressDto>, CommonError> {
        AllianceApplication.leaveBreadcrumb("get addresses")
        // count is passed without clamping, so a zero or
        // negative count reaches the request as is.
        return api.fetchAddress(model = DaDataRdo(query = value, count = count))
    }

    override suspend fun getBanks(value: String, count: Int): CommonResponse<ArrayList<DaDataBankDto>, CommonError> {
        AllianceApplication.leaveBreadcrumb("get banks")
        // The bank lookup reuses DaDataRdo, so the same unclamped count applies. Only the endpoint
        // and the result element type differ from getAddresses.
        return api.fetchBanks(model = DaDataRdo(query = value, count = count))
    }
}

/*
 * Declares lookups for addresses and banks. Each takes a query value and a count and returns an
 * ArrayList of DTOs inside CommonResponse.
 */
package ru.elrorel.npfalliance.android.domain.repository

import java.util.ArrayList
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataAddressDto
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataBankDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

interface DaDataRepository {
    suspend fun getAddresses(value: String, count: Int): CommonResponse<ArrayList<DaDataAddressDto>, CommonError>
    suspend fun getBanks(value: String, count: Int): CommonResponse<ArrayList<DaDataBankDto>, CommonError>
}

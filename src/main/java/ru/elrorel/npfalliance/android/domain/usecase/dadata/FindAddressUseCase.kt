/*
 * Turns a query string into a cold Flow of address suggestions fetched through DaDataRepository,
 * following the same Loading, then Success or Error, sequence as the other use cases. The value
 * goes to repository.getAddresses with a fixed 10 as its second argument.
 */
package ru.elrorel.npfalliance.android.domain.usecase.dadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataAddressDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.DaDataRepository

class FindAddressUseCase @Inject constructor(private val repository: DaDataRepository) {

    operator fun invoke(value: String): Flow<Resource<CommonResponse<ArrayList<DaDataAddressDto>, CommonError>>> = flow {
        try {
            emit(Resource.Loading<CommonResponse<ArrayList<DaDataAddressDto>, CommonError>>())
            val addresses = repository.getAddresses(
                value,
                10
            )
            // Errors carried inside the CommonResponse body are not inspected here and arrive
            // inside Success.
            emit(Resource.Success<CommonResponse<ArrayList<DaDataAddressDto>, CommonError>>(
                addresses))
        } catch(e: HttpException) {
            // Prefers the exception's own message and falls back to a generic string resource when
            // that message is null.
            emit(Resource.Error<CommonResponse<ArrayList<DaDataAddressDto>, CommonError>>(e.localizedMessage
                ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error<CommonResponse<ArrayList<DaDataAddressDto>, CommonError>>(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}

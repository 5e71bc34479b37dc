/*
 * Wraps the repository's offers request in a cold Flow of Resource states: Loading first, then
 * either Success holding the whole CommonResponse or one Error with a message. HTTP and I/O
 * failures become Error values, and any other exception still reaches the collector.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.AvailableOffersDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class GetOffersUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    /**
     * Each collection of the returned flow starts the request again.
     */
    operator fun invoke(): Flow<Resource<CommonResponse<AvailableOffersDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val myProfileResponse = repository.getOffers()
            // The response is not inspected, so a CommonError inside it arrives wrapped in
            // Success.
            emit(Resource.Success(myProfileResponse))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            // I/O failures get a fixed localized text rather than the exception message.
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }

}

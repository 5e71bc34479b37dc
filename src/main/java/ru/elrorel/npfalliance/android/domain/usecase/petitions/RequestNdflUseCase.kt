/*
 * Wraps one repository call that submits an NDFL petition model in a cold Flow of Resource states:
 * a collector gets Loading first, then either Success carrying the server's CommonResponse or
 * Error carrying user-facing text. Each new collection repeats the request.
 */
package ru.elrorel.npfalliance.android.domain.usecase.petitions

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.rdo.petition.NdflRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository

class RequestNdflUseCase @Inject constructor(private val repository: PetitionRepository) {
    /**
     * HTTP and I/O failures become Error emissions; any other exception is not caught here and
     * reaches the collector.
     */
    operator fun invoke(model: NdflRdo): Flow<Resource<CommonResponse<Int, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.getNdfl(model)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    message = e.localizedMessage ?: AllianceApplication.context.getString(
                        R.string.error_unknown_error
                    )
                )
            )
        } catch (e: IOException) {
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}

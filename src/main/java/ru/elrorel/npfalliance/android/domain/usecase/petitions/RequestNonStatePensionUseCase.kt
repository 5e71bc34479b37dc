/*
 * Submits a request to assign a non-state pension and exposes the outcome as a cold Flow of
 * Resource values, in the same Loading, then Success or Error sequence as the other petition use
 * cases. The Int payload of the CommonResponse is passed through as received.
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
import ru.elrorel.npfalliance.android.data.rdo.petition.AssignNonStatePensionRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository

class RequestNonStatePensionUseCase @Inject constructor(private val repository: PetitionRepository) {
    operator fun invoke(model: AssignNonStatePensionRdo): Flow<Resource<CommonResponse<Int, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.requestNonStatePension(model)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // The HttpException's own localized message is preferred, and the generic
            // unknown-error string is used only when that message is null.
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

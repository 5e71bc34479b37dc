/*
 * Turns one repository call that submits a CreatePdsRdo into a cold Flow of Resource states:
 * Loading, then Success with the returned CommonResponse, or Error with a display message.
 * Collecting the flow starts the request, and each new collection repeats it.
 */
package ru.elrorel.npfalliance.android.domain.usecase.newcontract

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreatePdsRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class CreatePdsUseCase @Inject constructor(
    private val repository: NewContractRepository
) {
    operator fun invoke(model: CreatePdsRdo): Flow<Resource<CommonResponse<String, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())

                // The result is passed through unchanged, so any error details inside the
                // CommonResponse reach the caller as a Success.
                val result = repository.createPds(model)
                emit(Resource.Success(data = result))
            } catch (e: HttpException) {
                emit(
                    Resource.Error(
                        message = e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                // An IOException gets the fixed server-not-responded string rather than the
                // exception text, and no exception types other than these two are caught.
                emit(
                    Resource.Error(
                        message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}

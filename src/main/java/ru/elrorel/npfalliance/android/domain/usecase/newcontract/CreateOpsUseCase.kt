/*
 * Turns one repository call that submits a CreateOpsRdo into a cold Flow of Resource states:
 * Loading, then Success with the returned CommonResponse, or Error with a display message. The
 * request runs only when the flow is collected, and again on every later collection.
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
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateOpsRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class CreateOpsUseCase @Inject constructor(
    private val repository: NewContractRepository
) {
    operator fun invoke(model: CreateOpsRdo): Flow<Resource<CommonResponse<String, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())

                // Success is emitted only when createOps returns normally; a thrown exception
                // skips this step and goes to the matching catch.
                val result = repository.createOps(model)
                emit(Resource.Success(data = result))
            } catch (e: HttpException) {
                // For an HTTP error, the exception's own message is used, and the localized
                // unknown-error string replaces it when that message is null.
                emit(
                    Resource.Error(
                        message = e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                emit(
                    Resource.Error(
                        message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}

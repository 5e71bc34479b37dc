/*
 * Turns one repository call that submits a CreateNpoRdo into a cold Flow of Resource states:
 * Loading first, then Success holding the server's CommonResponse, or Error holding a display
 * message. Nothing is sent until the flow is collected, and each new collection sends the request
 * again.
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
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateNpoRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class CreateNpoUseCase @Inject constructor(
    private val repository: NewContractRepository
) {
    operator fun invoke(model: CreateNpoRdo): Flow<Resource<CommonResponse<String, CommonError>>> =
        flow {
            try {
                // Loading goes out before the request, so the collector can show progress while
                // createNpo suspends.
                emit(Resource.Loading())

                val result = repository.createNpo(model)
                emit(Resource.Success(data = result))
            } catch (e: HttpException) {
                emit(
                    Resource.Error(
                        message = e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                // Network and I/O failures get a fixed localized message; exceptions of other
                // types are not caught here and reach the collector.
                emit(
                    Resource.Error(
                        message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}

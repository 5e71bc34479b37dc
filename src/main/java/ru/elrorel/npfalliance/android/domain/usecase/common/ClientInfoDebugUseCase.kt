/*
 * Fetches the debug client info as a raw, unparsed OkHttp ResponseBody and reports it through a
 * Flow as Loading, then Success or Error.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class ClientInfoDebugUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    operator fun invoke(): Flow<Resource<ResponseBody>> = flow {
        try {
            emit(Resource.Loading())
            // Nothing here reads or closes the body, so that falls to whoever consumes the Success
            // value.
            val info = repository.clientInfoDebug()
            emit(Resource.Success(info))
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // IOException maps to a fixed server-not-responded text, while HTTP errors keep their
            // own message.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }

}

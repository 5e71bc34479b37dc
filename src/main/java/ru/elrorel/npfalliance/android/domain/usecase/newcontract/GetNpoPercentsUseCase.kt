/*
 * Fetches the NPO percents for a SNILS through the repository and reports progress as a cold flow.
 * The flow emits a loading state first, then either the repository's response as success or an
 * error message chosen by the kind of failure.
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
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class GetNpoPercentsUseCase @Inject constructor(
    private val repository: NewContractRepository
) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the request;
     * exceptions other than the two caught types propagate to the collector.
     */
    operator fun invoke(snils: String): Flow<Resource<CommonResponse<List<Int>, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.getNpoPercents(snils)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // An HTTP error status yields the exception's own message, falling back to the
            // unknown-error string resource when that message is null.
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // Connection-level I/O failures always get the fixed not-responding message rather
            // than the exception text.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}

/*
 * Runs the repository's contribution calculation inside a cold flow that reports progress as
 * Resource values. It emits Loading first, then Success with the server response or an Error
 * message. Nothing runs until the flow is collected, and each collection repeats the request.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.CalculateContribResultDto
import ru.elrorel.npfalliance.android.data.rdo.common.CalculateContributionRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class CalculateContributionsUseCase @Inject constructor(private val repository: CommonRepository) {

    operator fun invoke(model: CalculateContributionRdo) = flow<Resource<CommonResponse<CalculateContribResultDto, CommonError>>> {
        try {
            // Loading is emitted before the call, so a failed request yields Loading followed by
            // exactly one Error.
            emit(Resource.Loading())
            val result = repository.calculateContribution(model)
            emit(Resource.Success(data = result))
        } catch (e: HttpException) {
            // HTTP error statuses use the exception's own message when it has one, and fall back
            // to the generic unknown-error string otherwise.
            e.localizedMessage?.let {
                emit(Resource.Error(it))
            } ?: emit(Resource.Error(AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // I/O failures such as a timeout or a dropped connection map to the fixed
            // not-responding text; other exception types are not caught and reach the collector.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}

/*
 * Wraps the repository's pension calculation in a cold flow of Resource states with the same
 * Loading, Success and Error sequence used for contributions. The request is sent only when the
 * flow is collected.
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
import ru.elrorel.npfalliance.android.data.dto.common.CalculatePensionResultDto
import ru.elrorel.npfalliance.android.data.rdo.common.CalculatePensionRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class CalculatePensionUseCase @Inject constructor(private val repository: CommonRepository) {

    operator fun invoke(model: CalculatePensionRdo) = flow<Resource<CommonResponse<CalculatePensionResultDto, CommonError>>> {
        try {
            emit(Resource.Loading())
            // This call suspends until the repository returns; if it throws, no Success is
            // emitted, so collectors see Loading and then one Error.
            val result = repository.calculatePension(model)
            emit(Resource.Success(data = result))
        } catch (e: HttpException) {
            // A null exception message falls through the elvis operator to the localized
            // unknown-error string.
            e.localizedMessage?.let {
                emit(Resource.Error(it))
            } ?: emit(Resource.Error(AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // The text is read through the application-wide context, so this string follows the
            // app's current locale.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}

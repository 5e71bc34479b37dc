/*
 * Requests a contribution through the petition repository inside a cold Flow, so a collector sees
 * Loading first and then either Success or Error. The repository call runs again on each new
 * collection.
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
import ru.elrorel.npfalliance.android.data.rdo.petition.ContributionRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository

class RequestContributionUseCase @Inject constructor(
    private val repository: PetitionRepository
) {
    operator fun invoke(rdo: ContributionRdo): Flow<Resource<CommonResponse<Int, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // Loading has already been emitted here, so the UI can show progress even when this
            // call fails at once.
            emit(Resource.Success(repository.getContribution(rdo)))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    message = e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            // An IOException always maps to the same resource string; other exception types are
            // not caught and reach the collector.
            emit(
                Resource.Error(
                    message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}

/*
 * Sends a bank requisites change to the petition repository inside a cold Flow, so a collector
 * sees Loading first and then either Success or Error. The repository call runs again on each new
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
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangeRequisitesRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository

class ChangeBankRequisitesUseCase @Inject constructor(
    private val repository: PetitionRepository
) {
    operator fun invoke(model: ChangeRequisitesRdo): Flow<Resource<CommonResponse<Int, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // If changeRequisites throws, this emit is skipped and the collector gets Loading
            // followed by exactly one Error.
            emit(Resource.Success(repository.changeRequisites(model)))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    message = e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            // Network-level failures get a fixed "server not responded" message; exceptions of any
            // other type reach the collector.
            emit(
                Resource.Error(
                    message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}

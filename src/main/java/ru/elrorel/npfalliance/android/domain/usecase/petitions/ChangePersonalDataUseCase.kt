/*
 * Sends a personal data change to the petition repository inside a cold Flow, so a collector sees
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
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangePersonalDataRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository

class ChangePersonalDataUseCase @Inject constructor(
    private val repository: PetitionRepository
) {
    operator fun invoke(model: ChangePersonalDataRdo): Flow<Resource<CommonResponse<String, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // The Success value wraps the repository response unchanged, with its String payload
            // type.
            emit(Resource.Success(repository.changePersonalData(model)))
        } catch (e: HttpException) {
            // An HTTP failure uses the exception's localized text and falls back to the
            // unknown-error string only when that text is null.
            emit(
                Resource.Error(
                    message = e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)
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

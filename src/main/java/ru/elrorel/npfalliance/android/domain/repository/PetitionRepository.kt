/*
 * Declares petition submissions. getContribution, getNdfl, requestNonStatePension and
 * changeRequisites each send an Rdo and return an Int, while changePersonalData returns a String.
 * File uploads are separate multipart calls: sendFiles takes an id and a type, and
 * requestNonStatePensionUploadFiles takes only an id. AppModule provides one
 * PetitionRepositoryImpl per component.
 */
package ru.elrorel.npfalliance.android.domain.repository

import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.rdo.petition.AssignNonStatePensionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangePersonalDataRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangeRequisitesRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ContributionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.NdflRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

interface PetitionRepository {

    suspend fun getContribution(model: ContributionRdo): CommonResponse<Int, CommonError>
    /**
     * The id and type are RequestBody values, not strings, so callers must wrap them as multipart
     * text parts together with the file parts.
     */
    suspend fun sendFiles(id: RequestBody,
                          type: RequestBody,
                          files: List<MultipartBody.Part>): CommonResponse<Boolean, CommonError>
    suspend fun getNdfl(model: NdflRdo): CommonResponse<Int, CommonError>
    suspend fun requestNonStatePension(model: AssignNonStatePensionRdo): CommonResponse<Int, CommonError>
    suspend fun requestNonStatePensionUploadFiles(id: RequestBody,
                                                  files: List<MultipartBody.Part>): CommonResponse<Boolean, CommonError>
    suspend fun changeRequisites(model: ChangeRequisitesRdo): CommonResponse<Int, CommonError>
    suspend fun changePersonalData(model: ChangePersonalDataRdo): CommonResponse<String, CommonError>
}

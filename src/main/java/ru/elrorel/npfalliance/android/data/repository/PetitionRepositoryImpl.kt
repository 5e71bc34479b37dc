/*
 * Submits petitions to AllianceApi: requisite changes, NDFL and contribution requests, personal
 * data changes, and the non-state pension request with its file upload, plus a general file send.
 * Every method leaves an AllianceApplication breadcrumb and then forwards the caller's model or
 * multipart parts unchanged.
 */
package ru.elrorel.npfalliance.android.data.repository

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.rdo.petition.AssignNonStatePensionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangePersonalDataRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ChangeRequisitesRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.ContributionRdo
import ru.elrorel.npfalliance.android.data.rdo.petition.NdflRdo
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository

class PetitionRepositoryImpl @Inject constructor(
    private val api: AllianceApi
) : PetitionRepository {

    /**
     * Most submissions here return an Int in the CommonResponse. changePersonalData returns a
     * String, and the two upload methods return a Boolean.
     */
    override suspend fun changeRequisites(model: ChangeRequisitesRdo): CommonResponse<Int, CommonError> {
        AllianceApplication.leaveBreadcrumb("change requisites")
        return api.changeRequisites(model = model)
    }

    override suspend fun getNdfl(model: NdflRdo): CommonResponse<Int, CommonError> {
        AllianceApplication.leaveBreadcrumb("get ndfl")
        return api.getNdfl(model = model)
    }

    override suspend fun getContribution(model: ContributionRdo): CommonResponse<Int, CommonError> {
        AllianceApplication.leaveBreadcrumb("get contribution")
        // The repository name getContribution maps to the API method getContributions.
        return api.getContributions(model = model)
    }

    override suspend fun changePersonalData(model: ChangePersonalDataRdo): CommonResponse<String, CommonError> {
        AllianceApplication.leaveBreadcrumb("change personal data")
        return api.changePersonalData(model = model)
    }

    override suspend fun requestNonStatePension(model: AssignNonStatePensionRdo): CommonResponse<Int, CommonError> {
        AllianceApplication.leaveBreadcrumb("request non state pension")
        return api.requestNonStatePension(model = model)
    }

    /**
     * The id arrives as a multipart RequestBody rather than a plain value, so the caller must
     * encode it before calling. The files are sent with it in the same API call.
     */
    override suspend fun requestNonStatePensionUploadFiles(
        id: RequestBody,
        files: List<MultipartBody.Part>
    ): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("request non state pension upload files")
        return api.requestNonStatePensionUploadFiles(id = id, files = files)
    }

    override suspend fun sendFiles(
        id: RequestBody,
        type: RequestBody,
        files: List<MultipartBody.Part>
    ): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("send files")
        // sendFiles carries a type RequestBody alongside id, which the pension upload above does
        // not.
        return api.sendFiles(id = id, type = type, files = files)
    }
}

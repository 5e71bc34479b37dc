/*
 * Gson type token that lets getFile parse a text error body as CommonResponse with CommonError.
 */
package ru.elrorel.npfalliance.android.presentation.home.support.claim

import com.google.gson.reflect.TypeToken

import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

class GetFileResponseType :
    TypeToken<CommonResponse<Any, CommonError>>()

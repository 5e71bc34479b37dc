/*
 * Gson type token for CommonResponse<Any?, CommonError>, so the generic arguments are kept through
 * erasure during deserialization.
 */
package ru.elrorel.npfalliance.android.presentation.newcontract.form

import com.google.gson.reflect.TypeToken

import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

class PrintFormResponseType internal constructor() : TypeToken<CommonResponse<Any?, CommonError>>()

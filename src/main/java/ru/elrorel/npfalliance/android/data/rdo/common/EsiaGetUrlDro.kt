/*
 * Holds a type, an optional client that defaults to null, and a url that defaults to
 * Constants.urlReturn.
 */
package ru.elrorel.npfalliance.android.data.rdo.common

import ru.elrorel.npfalliance.android.common.Constants

data class EsiaGetUrlDro(
    val type: String,
    val client: ClientObjectDro? = null,
    val url: String = Constants.urlReturn
) {

    /**
     * All three strings are required whenever a client is supplied.
     */
    data class ClientObjectDro(
        val snils: String,
        val phone: String,
        val email: String
    )

}

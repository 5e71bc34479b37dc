/*
 * Error payload with defaults whose errorMessage puts any data entries, comma-joined, after the
 * message.
 */
package ru.elrorel.npfalliance.android.data.dto

data class CommonError(
    val code: Int = 500,
    val description: String = "",
    val title: String = "",
    val message: String = "",
    val data: ArrayList<String>? = null
) {

    val errorMessage: String
        get() {
        val dataString = (if(data != null) data.joinToString(", ") else "")
        // Message "Fail" with data [a, b] gives "Fail \na, b"; null or empty data gives "Fail ".
        return "$message ${if(dataString.isNotBlank()) "\n" else ""}$dataString"
    }
}

package ru.elrorel.npfalliance.android.common

/**
 * The state of one request as a use case emits it: Loading first, then Success with the reply or
 * Error with a message for the user. [data] is the reply (null while loading and, unless given,
 * on error); [message] is set only on Error.
 */
sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null
) {
    class Success<T>(data: T?) : Resource<T>(data)

    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)

    class Loading<T>(data: T? = null) : Resource<T>(data)
}

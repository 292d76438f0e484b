/*
 * A sealed result type that the fragment switches on. Success carries data, Loading may carry
 * data, and Error and Action carry a message that observers show or act on.
 */
package com.edu.todo.ielts.business.user.login

sealed class Resource<T>(
        val data: T? = null,
        val message: String? = null
) {
    class Success<T>(data: T) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
    class Action<T>(message: String, data: T? = null) : Resource<T>(data, message)
}

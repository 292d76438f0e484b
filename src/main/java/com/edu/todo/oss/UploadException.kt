/*
 * Runtime exception that requires a non-null message and takes an optional cause.
 */
package com.edu.todo.oss

class UploadException(override val message: String, cause: Throwable? = null) : RuntimeException(message, cause)

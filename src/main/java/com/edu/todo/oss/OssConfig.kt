/*
 * Upload settings fetched from the server, from which OssService builds object keys, CDN addresses
 * and the credential URL.
 */
package com.edu.todo.oss

data class OssConfig(
    val bucket: String,
    val endpoint: String,
    val folder: String,
    val cdnHost: String,
    val api: String
)

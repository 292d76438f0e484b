/*
 * STS credential response, accepted by OssService only when StatusCode is "200".
 */
package com.edu.todo.oss

@Deprecated("unused")
data class StsInfo(
    val StatusCode: String,
    val AccessKeyId: String,
    val AccessKeySecret: String,
    val SecurityToken: String,
    val Expiration: String
)

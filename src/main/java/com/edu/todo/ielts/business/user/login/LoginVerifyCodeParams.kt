/*
 * Request body for sending a login verification code to a mobile number.
 */
package com.edu.todo.ielts.business.user.login

data class LoginVerifyCodeParams(val mobile: String)

/*
 * Maps each reset-password kind to an integer code; one kind, with value 1, is defined.
 */
package com.edu.todo.ielts.business.user.login

enum class ResetPasswordType(val type: Int) {
    RESET_PASSWORD(1)
}

/*
 * Lets a host drive one login view's button state and steps.
 */
package com.edu.todo.ielts.business.user.login

interface LoginWay {
    fun changeView()
    fun checkLoginButtonState(): Boolean
    fun nextStep()
}

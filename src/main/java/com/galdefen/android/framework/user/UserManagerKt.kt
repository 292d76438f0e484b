/*
 * Helpers that reach the UserManager singleton from a Context, Fragment or AndroidViewModel. The
 * extension and plain forms would compile to the same static signature, so the plain forms are
 * renamed userManagerOf for the JVM.
 */
@file:JvmName("UserManagerKt")

package com.galdefen.android.framework.user

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel

fun Context.getUserManager(): UserManager = UserManager.getInstance(this)

@JvmName("userManagerOf")
fun getUserManager(context: Context): UserManager = UserManager.getInstance(context)

fun Fragment.getUserManager(): UserManager = UserManager.getInstance(requireContext())

@JvmName("userManagerOf")
fun getUserManager(fragment: Fragment): UserManager = fragment.getUserManager()

fun AndroidViewModel.getUserManager(): UserManager = getApplication<android.app.Application>().getUserManager()

fun AndroidViewModel.getUserId(): Int = getUserManager().userId

/**
 * loginTime is a body property that copy does not carry, so it is set again on the copy.
 */
fun User.withVip(vip: Vip): User = copy(vip = vip).also { it.loginTime = loginTime }

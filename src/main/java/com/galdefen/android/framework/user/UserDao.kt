/*
 * Persists the signed-in user; getUser returns null when nothing is stored.
 */
package com.galdefen.android.framework.user

interface UserDao {
    fun getUser(): User?
    fun deleteUser()
    fun updateUser(user: User)
    fun updateVip(vip: Vip)
}

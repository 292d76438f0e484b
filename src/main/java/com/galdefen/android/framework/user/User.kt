package com.galdefen.android.framework.user

/** The signed-in user's profile as the server sends it; GUEST stands for nobody signed in. */
data class User(
    val id: Int,
    val username: String,
    val phone: String,
    val headUrl: String,
    val category: String,
    val title: String,
    val city: String,
    val country: String,
    val province: String,
    val adress: String,
    val sign: String,
    val vip: Vip = Vip.NOT_VIP,
    val isNewRegister: Boolean = false,
    val hasBindWx: Int = 0,
    val needCollector: Boolean = false
) {
    var loginTime: Long = 0L

    fun isLogin(): Boolean = id != GUEST.id

    companion object {
        @JvmField
        val GUEST = User(-1, "", "", "", "", "", "", "", "", "", "")
    }
}

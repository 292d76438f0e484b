/*
 * Keeps the signed-in user's profile as separate keys in one SharedPreferences file, named by
 * CONFIG_FILE and obtained through PreferenceFactory. updateUser writes every profile field in a
 * single editor batch. getUser reads the fields back into a User, and deleteUser empties the whole
 * file. A stored id equal to User.GUEST.id, or no stored id at all, is read as no user.
 */
package com.galdefen.android.framework.user

import android.content.Context
import android.content.SharedPreferences
import com.galdefen.android.framework.util.PreferenceFactory

class UserDaoImpl(private val context: Context): UserDao {

    /**
     * Lazy, so the file is opened on first access rather than at construction; every method then
     * shares this one instance.
     */
    private val preference: SharedPreferences by lazy {
        PreferenceFactory.with(context).get(CONFIG_FILE)
    }

    override fun getUser(): User? {
        // A missing USER_ID falls back to the guest id, so a cleared or never-written file makes
        // this method return null.
        val id = preference.getInt(USER_ID, User.GUEST.id)
        var user: User? = null
        if (id != User.GUEST.id) {
            // Each missing string key falls back to "", so the !! only narrows the nullable
            // platform return type; fields are passed positionally and must follow User's
            // constructor order.
            user = User(id, preference.getString(NICK_NAME, "")!!,
                preference.getString(PHONE_NUMBER, "")!!,
                preference.getString(HEAD_URL, "")!!,
                preference.getString(CATEGORY, "")!!,
                preference.getString(TITLE, "")!!,
                preference.getString(CITY, "")!!,
                preference.getString(COUNTRY, "")!!,
                preference.getString(PROVINCE, "")!!,
                preference.getString(ADDRESS, "")!!,
                preference.getString(SIGN, "")!!,
                hasBindWx = preference.getInt(HAS_BIND_WX, 0),
                needCollector = preference.getBoolean(NEED_COLLECTOR,false)
            )
            // loginTime is assigned after construction and reads as 0 when the key is absent.
            user.loginTime = preference.getLong(LOGIN_TIME, 0L)
        }
        return user
    }

    override fun deleteUser() {
        // Removes every key, USER_ID included, so a later getUser returns null; apply updates
        // memory at once and writes to disk in the background.
        preference.edit().clear().apply()
    }

    override fun updateUser(user: User) {
        // All puts land together on apply; writing a user whose id equals User.GUEST.id stores
        // data that getUser will still treat as no user.
        preference.edit().putInt(USER_ID, user.id)
            .putString(NICK_NAME, user.username)
            .putString(PHONE_NUMBER, user.phone)
            .putString(HEAD_URL, user.headUrl)
            .putString(CATEGORY, user.category)
            .putString(TITLE, user.title)
            .putString(CITY, user.city)
            .putString(COUNTRY, user.country)
            .putString(PROVINCE, user.province)
            .putString(ADDRESS, user.adress)
            .putString(SIGN, user.sign)
            .putLong(LOGIN_TIME, user.loginTime)
            .putInt(HAS_BIND_WX,user.hasBindWx)
            .putBoolean(NEED_COLLECTOR,user.needCollector)
            .apply()
        saveVip(user.vip)
    }

    override fun updateVip(vip: Vip) {
        saveVip(vip)
    }

    private fun saveVip(vip: Vip?) {
    }

    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unread.
     */
    private companion object {
        const val CONFIG_FILE = "user"
        const val USER_ID = "user_id"
        const val NICK_NAME = "nick_name"
        const val PHONE_NUMBER = "phone_number"
        const val HAS_BIND_WX = "bindWx"
        const val NEED_COLLECTOR = "need_collector"
        const val HEAD_URL = "head_url"
        const val CATEGORY = "category"
        const val TITLE = "title"
        const val CITY = "city"
        const val COUNTRY = "country"
        const val PROVINCE = "province"
        const val ADDRESS = "address"
        const val SIGN = "sign"
        const val VIP_DETAIL = "vip_detail2"
        const val LOGIN_TIME = "login_time"
    }
}

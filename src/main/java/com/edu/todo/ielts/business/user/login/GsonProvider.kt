package com.edu.todo.ielts.business.user.login

import com.galdefen.android.framework.user.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject

object GsonProvider {
    private val plain = Gson()

    fun createListTypeGson(): Gson = GsonBuilder().create()

    /** Fields the server leaves out or sends as null keep the guest user's values, so a User never holds nulls. */
    fun createLoginTypeGson(): Gson = GsonBuilder()
        .registerTypeAdapter(User::class.java, JsonDeserializer { json, _, _ ->
            val merged = plain.toJsonTree(User.GUEST).asJsonObject
            json.asJsonObject.entrySet().filter { !it.value.isJsonNull }.forEach { merged.add(it.key, it.value) }
            plain.fromJson(merged, User::class.java)
        })
        .create()
}

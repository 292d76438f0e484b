/*
 * Room type converters that turn a DictionaryEntity and a list of LevelEntity into JSON strings
 * and back, so they can be stored in single columns.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.DictionaryEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity

/**
 * Requirement: 类型转换工具类 主要用来转换存储到类型时的类型
 */

class Converters {
    val gson = Gson()

    @TypeConverter
    fun dictionaryToString(dictionaryEntity: DictionaryEntity): String {
        // Only id and display_name are written, so any other DictionaryEntity field comes back
        // from stringToDictionary with Gson's default value.
        return JsonObject().apply {
            addProperty("id", dictionaryEntity.id)
            addProperty("display_name", dictionaryEntity.displayName)
        }.toString()
    }

    @TypeConverter
    fun stringToDictionary(str: String): DictionaryEntity {
        // A plain Gson with no naming policy, so the keys written above must match the entity's
        // Gson field names for the values to come back.
        return gson.fromJson(str, DictionaryEntity::class.java)
    }

    @TypeConverter
    fun scoresToString(scores: List<LevelEntity>): String {
        // Produces an array such as
        // [{"score":…,"count":…,"display_name":…,"right_count":…,"wrong_count":…}]. dictionaryId
        // is not written, so it is lost on the round trip.
        return JsonArray().apply {
            scores.forEach {
                val item = JsonObject().apply {
                    addProperty("score", it.score)
                    addProperty("count", it.count)
                    addProperty("display_name", it.displayName)
                    addProperty("right_count", it.correctCount)
                    addProperty("wrong_count", it.incorrectCount)
                }
                add(item)
            }
        }.toString()
    }

    @TypeConverter
    fun stringToScores(str: String): List<LevelEntity> {
        // The TypeToken keeps the element type, so Gson builds LevelEntity objects rather than
        // generic maps.
        val type = object : TypeToken<List<LevelEntity>>() {}.type
        return gson.fromJson(str, type)
    }
}

/*
 * Declares the Room database over the dictionary, level, test result and vocabulary set tables,
 * using Converters for fields stored as JSON. getInstance hands out one shared instance per
 * process, and callers reach the data only through levelDao and setDao.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.converter.Converters
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.DictionaryEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.TestResultEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity

/**
 * Schema version 1. Changing any listed entity needs a version bump and a migration, or Room
 * throws when it opens the existing database.
 */
@Database(entities = [DictionaryEntity::class, LevelEntity::class, TestResultEntity::class, VocabularySetEntity::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class VocabularyDatabase : RoomDatabase() {
    abstract fun levelDao(): VocabularyLevelDao

    abstract fun setDao(): VocabularySetDao

    companion object {
        /**
         * Volatile makes an instance published inside the synchronized block visible to the
         * lock-free first read on other threads.
         */
        @Volatile
        private var instance: VocabularyDatabase? = null

        /**
         * Double-checked locking: the outer check skips the lock once built, and the inner check
         * stops two racing threads from both building. Only the first caller's context is used.
         */
        fun getInstance(context: Context): VocabularyDatabase {
            return instance
                ?: synchronized(this) {
                    // allowMainThreadQueries lets blocking DAO calls such as loadDictionaryNow run
                    // on the main thread instead of throwing.
                    instance ?: Room.databaseBuilder(context, VocabularyDatabase::class.java, DATABASE_NAME)
                        .allowMainThreadQueries()
                        .build()
                        .also { instance = it }
                }
        }
    }
}

/*
 * Room DAO for the dictionary, level and TestResult tables. Its queries come in LiveData forms,
 * which Room re-runs when those tables change, and "Now" forms that block the caller.
 * insertVocabularyLevel and updateVocabularyLevel write all parts of a LevelHomeEntity in one
 * transaction, and loadVocabularyLevel reads the same aggregate back.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.DictionaryEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelHomeEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.TestResultEntity

@Dao
interface VocabularyLevelDao {
    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so inserting an
     * existing dictionary overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dictionaryEntity: DictionaryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<LevelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(testResultEntity: TestResultEntity)

    @Update
    fun update(dictionaryEntity: DictionaryEntity)

    @Update
    fun update(list: List<LevelEntity>)

    @Update
    fun update(testResultEntity: TestResultEntity)

    @Query("select * from dictionary limit 1")
    fun loadDictionaryLiveData(): LiveData<DictionaryEntity?>

    @Query("select * from dictionary limit 1")
    fun loadDictionaryNow(): DictionaryEntity?

    @Query("select * from level where dictionaryId=:dictionaryId")
    fun loadLevelList(dictionaryId: Int): LiveData<List<LevelEntity>?>

    /**
     * Blocking read that runs on the calling thread; this works on the main thread only because
     * the database allows main-thread queries.
     */
    @Query("select * from level where dictionaryId=:dictionaryId")
    fun loadLevelListNow(dictionaryId: Int): List<LevelEntity>?

    @Query("select * from TestResult order by id desc limit 1")
    fun loadLatestTestResult(): LiveData<TestResultEntity?>

    /**
     * Running as one transaction means the dictionary and its related parts are read from the same
     * state of the database.
     */
    @Transaction
    @Query("select * from dictionary limit 1")
    fun loadVocabularyLevel(): LiveData<LevelHomeEntity?>

    @Transaction
    fun insertVocabularyLevel(levelHome: LevelHomeEntity) {
        Log.e("vocabulary_debug", "VocabularyLevelDao insert vocabularyLevel.")
        this.insert(levelHome.dictionary)
        this.insert(levelHome.testResult!!)
        // Stamps each score with the dictionary's id so that loadLevelList(dictionaryId) finds
        // them. This changes the caller's LevelEntity objects in place.
        levelHome.scores.forEach { it.dictionaryId = levelHome.dictionary.id }
        this.insert(levelHome.scores)
    }

    @Transaction
    fun updateVocabularyLevel(data: LevelHomeEntity) {
        Log.e("vocabulary_debug", "VocabularyLevelDao update vocabularyLevel.")
        this.insert(data.dictionary)
        this.insert(data.testResult!!)
        data.scores.forEach { it.dictionaryId = data.dictionary.id }
        this.insert(data.scores)
    }
}

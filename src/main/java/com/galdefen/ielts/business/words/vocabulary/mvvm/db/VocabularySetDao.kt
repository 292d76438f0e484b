/*
 * Room DAO that stores lists of vocabulary sets and observes the sets for one score.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity

@Dao
interface VocabularySetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVocabularySetList(list: List<VocabularySetEntity>)

    /**
     * Casting sorts by the integer value of timeStart, so "9" comes before "10" where a text sort
     * would put it after.
     */
    @Query("select * from VocabularySet where score=:score order by cast(timeStart as int)")
    fun loadVocabularySetList(score: String): LiveData<List<VocabularySetEntity>?>
}

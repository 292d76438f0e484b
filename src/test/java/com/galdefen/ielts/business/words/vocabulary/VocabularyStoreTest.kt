/*
 * Checks that the vocabulary Room database keeps dictionaries, levels and sets after it is closed
 * and reopened by name, and that a level binds into LevelAdapter's row. The first connection comes
 * from VocabularyDatabase.getInstance and is closed. The second is built directly with
 * allowMainThreadQueries, because the test runs its queries on the main thread.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.os.Looper
import android.widget.FrameLayout
import androidx.room.Room
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.DATABASE_NAME
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.VocabularyDatabase
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.DictionaryEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelHomeEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.TestResultEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity
import com.galdefen.ielts.business.words.vocabulary.mvvm.ui.LevelAdapter
import com.galdefen.ielts.business.words.vocabulary.mvvm.ui.LevelClickCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class VocabularyStoreTest {
    @Test
    fun storeKeepsLevelsAndSetsAcrossARestart() {
        val app = RuntimeEnvironment.getApplication()
        val db = VocabularyDatabase.getInstance(app)
        val dictionary = DictionaryEntity(1, "雅思核心词汇")
        val levels = listOf(LevelEntity(0, "5.0", 5, "5.0分", 4, 1), LevelEntity(0, "5.5", 5, "5.5分", 0, 0))
        // without a test result the whole save is rolled back
        assertThrows(NullPointerException::class.java) { db.levelDao().insertVocabularyLevel(LevelHomeEntity(dictionary, levels, null)) }
        assertNull(db.levelDao().loadDictionaryNow())
        db.levelDao().insertVocabularyLevel(LevelHomeEntity(dictionary, levels, TestResultEntity(7, "80", "7500")))
        val sets = listOf(VocabularySetEntity(602, "6.0", "Set 2", 5, 1, 0), VocabularySetEntity(601, "6.0", "Set 1", 5, 2, 1))
        db.setDao().insertVocabularySetList(sets)
        db.close()

        val again = Room.databaseBuilder(app, VocabularyDatabase::class.java, DATABASE_NAME).allowMainThreadQueries().build()
        assertEquals(dictionary, again.levelDao().loadDictionaryNow())
        // Levels saved with dictionaryId 0 come back with the dictionary's id 1.
        assertEquals(levels.map { it.copy(dictionaryId = 1) }, again.levelDao().loadLevelListNow(1))
        var stored: List<VocabularySetEntity>? = null
        again.setDao().loadVocabularySetList("6.0").observeForever { stored = it }
        WordTestEnv.waitFor("sets") { stored != null }
        // Sets are inserted as Set 2 then Set 1, and come back as Set 1 then Set 2.
        assertEquals(sets.reversed(), stored)
        // Runs what the observer left queued on the main looper before the adapter is used.
        shadowOf(Looper.getMainLooper()).idle()

        // the level rows bind through the module's data binding
        val adapter = LevelAdapter(app, object : LevelClickCallback {
            override fun onClick(view: android.view.View, entity: LevelEntity) {}
        })
        adapter.updateLevelList(ArrayList(again.levelDao().loadLevelListNow(1)!!))
        // Binds position 1, the 5.5 level.
        val holder = adapter.createViewHolder(FrameLayout(app), 0).also { adapter.bindViewHolder(it, 1) }
        // Data binding applies bound values later, so pending bindings are run before the text is
        // read.
        holder.binding.executePendingBindings()
        assertEquals("5.5", holder.binding.levelName.text.toString())
        again.close()
    }
}

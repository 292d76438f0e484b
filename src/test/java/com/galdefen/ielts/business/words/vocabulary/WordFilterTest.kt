/*
 * Checks that WordFilterActivity starts from the filter saved in SPUtils under the current part's
 * id. It refuses to confirm while every option is off, and returns the chosen filter as an
 * activity result. The saved JSON has only is_favorite on, so collect starts checked and wrong
 * starts unchecked.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.lesson.model.SetFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WordFilterTest {
    @Test
    fun filterStartsFromThePartsSavedFilterRefusesNoChoiceAndReturnsTheChoice() {
        WordTestEnv.start()
        VocabularyHelper.get().currentPart = WordPart(id = 601)
        SPUtils.getInstance().put("set-601", """{"is_favorite":"1","is_wrong":"0","is_unanswered":"0","is_right":"0"}""")
        val activity = Robolectric.buildActivity(WordFilterActivity::class.java).setup().get()
        val collect = activity.findViewById<CheckBox>(R.id.swCollect)!!
        val wrong = activity.findViewById<CheckBox>(R.id.swWrong)!!
        val confirm = activity.findViewById<TextView>(R.id.btnConfirm)!!
        assertTrue(collect.isChecked)
        assertFalse(wrong.isChecked)

        // Turning favourites off leaves no option on, so confirm is disabled and a click on it
        // leaves the activity open.
        activity.findViewById<android.view.View>(R.id.llLike)!!.performClick()
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        assertFalse(activity.isFinishing)

        // Turning wrong on makes the choice valid again, so the confirm click finishes with
        // RESULT_OK.
        activity.findViewById<android.view.View>(R.id.llWrong)!!.performClick()
        confirm.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val filter = shadowOf(activity).resultIntent.getParcelableExtra<SetFilter>("filter")!!
        // Favourites off and wrong on gives 1 in the second field and 0 in the rest.
        assertEquals(SetFilter("0", "1", "0", "0"), filter)
    }
}

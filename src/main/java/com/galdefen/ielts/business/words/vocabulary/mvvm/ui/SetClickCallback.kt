package com.galdefen.ielts.business.words.vocabulary.mvvm.ui

import android.view.View
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity

/**
 * One instance is shared by every row binding that SetAdapter creates.
 */
interface SetClickCallback {
    fun onClick(view: View, position: Int, entity: VocabularySetEntity)
}

package com.galdefen.ielts.business.words.vocabulary.mvvm.ui

import android.view.View
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity

/**
 * The one instance given to SetAdapter hears every row's click, with the row's current place.
 */
interface SetClickCallback {
    fun onClick(view: View, position: Int, entity: VocabularySetEntity)
}

/*
 * Receives a click on a level row, with the clicked view and its LevelEntity.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.ui

import android.view.View
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity

interface LevelClickCallback {
    fun onClick(view: View, entity: LevelEntity)
}

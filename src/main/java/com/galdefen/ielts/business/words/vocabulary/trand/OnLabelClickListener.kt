/*
 * Receives a tapped chart column: its view, its test record and its position.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.view.View

interface OnLabelClickListener {
    fun onLabelClick(labelView: View, testRecorder: TestRecorder, position: Int)
}

/*
 * Opens the report screen for the tapped test's id; labelView only supplies the context, and
 * position is unused.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.view.View
import com.galdefen.ielts.business.words.vocabulary.report.EvaluationReportActivity

/**
 * 标签点击事件
 */
class EvaluationTrendLabelClickListener : OnLabelClickListener {
    override fun onLabelClick(
        labelView: View,
        testRecorder: TestRecorder,
        position: Int
    ) {
        EvaluationReportActivity.start(labelView.context, testRecorder.id)
    }
}

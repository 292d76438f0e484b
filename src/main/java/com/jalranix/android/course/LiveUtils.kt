package com.jalranix.android.course

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import timber.log.Timber

/** Opens a lesson's live or replay room. The rooms belong to the video part, which has none yet: a toast says so. */
object LiveUtils {
    fun requestLive(context: Context, title: String, courseId: String, liveId: String) {
        Timber.tag("LiveUtils").i("live $title course=$courseId live=$liveId")
        ToastUtils.showShort("直播间暂未开放")
    }

    fun requestRep(context: Context, viewNode: Int, courseId: String, lessonId: Int) {
        Timber.tag("LiveUtils").i("replay course=$courseId lesson=$lessonId node=$viewNode")
        ToastUtils.showShort("回放暂未开放")
    }
}

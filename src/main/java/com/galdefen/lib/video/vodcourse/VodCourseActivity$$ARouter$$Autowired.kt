/*
 * Fills a VodCourseActivity's courseId and lessonId from its launch intent's string extras, using
 * an empty string for a missing extra. The SerializationService is looked up on each inject but
 * not used afterwards.
 */
package com.galdefen.lib.video.vodcourse

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VodCourseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if the target is not a VodCourseActivity.
        val _VodCourseActivity: VodCourseActivity = target as VodCourseActivity
        _VodCourseActivity.courseId = (_VodCourseActivity.intent.getStringExtra("courseId") ?: "")
        _VodCourseActivity.lessonId = (_VodCourseActivity.intent.getStringExtra("lessonId") ?: "")
    }
}

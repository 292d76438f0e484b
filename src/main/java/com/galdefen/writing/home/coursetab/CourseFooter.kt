/*
 * Classic footer whose text, once nothing more can be loaded, reads "已加载全部".
 */
package com.galdefen.writing.home.coursetab

import android.content.Context
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

class CourseFooter(context: Context) : ClassicsFooter(context) {
    init {
        mTextNothing = "已加载全部"
    }
}

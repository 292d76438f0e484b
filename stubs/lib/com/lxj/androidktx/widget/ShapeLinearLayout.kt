// Stand-in for library AndroidKTX (com.lxj.androidktx): a LinearLayout (the shape attributes are not read).
package com.lxj.androidktx.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)

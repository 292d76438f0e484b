package com.edu.todo.ielts.framework.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/** The grey shown where an image is still loading. */
class ImagePlaceHolderDrawable(context: Context) : ColorDrawable(Color.parseColor("#EEEEEE"))

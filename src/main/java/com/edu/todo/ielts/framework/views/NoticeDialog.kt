/*
 * Builds a simple dialog in code: a bold title, a padded message and a right-aligned row of text
 * buttons. The buttons are added through chained setters.
 */
package com.edu.todo.ielts.framework.views

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A message dialog with a title and up to two buttons; either button closes it. */
class NoticeDialog(activity: Activity, title: String, message: String) : Dialog(activity) {
    private val buttons = LinearLayout(activity)

    init {
        // Converts 16 dp to pixels using the screen density. The result pads the outer edge and
        // spaces the message above and below.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(activity).apply { text = title; textSize = 17f; setTypeface(typeface, Typeface.BOLD) })
            addView(TextView(activity).apply { text = message; setPadding(0, padding, 0, padding) })
            addView(buttons.apply { gravity = Gravity.END })
        })
    }

    fun setPositiveButton(text: String, listener: View.OnClickListener): NoticeDialog = addButton(text, listener)

    fun setNegativeButton(text: String): NoticeDialog = addButton(text, null)

    /**
     * A tap on a button dismisses the dialog first and then runs its listener, if one is set. A
     * positive button is inserted at index 0 and a negative one is appended, so the positive
     * button always sits left of any negative one, whichever was set first. Returns this so calls
     * can be chained.
     */
    private fun addButton(label: String, listener: View.OnClickListener?): NoticeDialog {
        buttons.addView(TextView(context).apply {
            text = label
            // These paddings are raw pixels, unlike the density-scaled padding in init.
            setPadding(32, 16, 32, 16)
            setOnClickListener { dismiss(); listener?.onClick(it) }
        }, if (listener == null) buttons.childCount else 0)
        return this
    }
}

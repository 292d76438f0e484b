/*
 * A dialog that holds only a progress spinner.
 */
package com.edu.todo.ielts.framework.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/** A modal spinner shown while work runs. */
class LoadingDialog(context: Context) : AppCompatDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        // Neither a back press nor an outside tap can dismiss it, so whoever shows it must call
        // dismiss when the work ends.
        setCancelable(false)
        // A transparent window background leaves only the spinner visible over the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}

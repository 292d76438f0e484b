/*
 * Replaces RadioGroup's own exclusivity, which covers only direct children, with its own. After
 * inflation it collects every RadioButton at any depth and listens to each. When one becomes
 * checked it unchecks the rest, records the id and notifies the single stored listener.
 */
package com.edu.todo.ielts.business.target

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

/** A RadioGroup whose buttons may sit in nested rows; one button of all of them is checked. */
class MultiLineRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    private var listener: OnCheckedChangeListener? = null
    /**
     * Holds NO_ID until a listened button becomes checked; unchecking the recorded button resets
     * it to NO_ID.
     */
    private var checkedId = View.NO_ID

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun getCheckedRadioButtonId() = checkedId

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Listeners are attached once, to the buttons present at inflation; buttons added later
        // are not tracked.
        buttons(this).forEach { button ->
            button.setOnCheckedChangeListener { _, checked ->
                if (checked) onButtonChecked(button) else if (button.id == checkedId) checkedId = View.NO_ID
            }
        }
    }

    private fun onButtonChecked(button: RadioButton) {
        // Buttons need distinct ids. A button without an id has NO_ID, so while nothing is checked
        // it returns here at once.
        if (button.id == checkedId) return
        // Set before the others are unchecked, so their unchecked callbacks see a different id and
        // leave checkedId alone.
        checkedId = button.id
        buttons(this).filter { it !== button }.forEach { it.isChecked = false }
        listener?.onCheckedChanged(this, button.id)
    }

    /**
     * Walks the tree depth first in child order, flattening rows at any depth into one list. The
     * list is rebuilt on every call.
     */
    private fun buttons(group: ViewGroup): List<RadioButton> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is RadioButton -> listOf(child)
            is ViewGroup -> buttons(child)
            else -> emptyList()
        }
    }
}

/*
 * Shows question and answer rows as lines of text in a vertical list. The rows live in one
 * in-memory list that its own anonymous adapter reads. Callers add rows in bulk or one at a time,
 * or clear them. Setting the user id rebinds every row, so the viewer's own questions show the
 * self label in place of the asker's name.
 */
package com.galdefen.lib.video.livechat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The questions list of the live room; the user's own questions are marked "我". */
class LiveChatLayout(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Backing list of the adapter; every change to it is followed by a notify call so the list
     * view stays in step.
     */
    private val items = ArrayList<BaseQuestionItem>()
    /**
     * Compared with each question's userId at bind time to choose between the self label and the
     * asker's name.
     */
    private var userId = ""

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            // Rows are bare TextViews built in code, which is why onBindViewHolder casts itemView
            // back to TextView.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(TextView(parent.context).apply {
                setPadding(24, 12, 24, 12)
                setTextColor(Color.DKGRAY)
            }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).text = when (val item = items[position]) {
                    is BaseQuestionItem.QuestionItem -> {
                        val q = item.question
                        (if (q.userId == userId) "我" else q.userName) + "：" + q.content
                    }
                    is BaseQuestionItem.AnswerItem -> "${item.answer.userName} 回答：${item.answer.content}"
                }
            }

            override fun getItemCount() = items.size
        }
    }

    /**
     * Bulk append: the whole list is rebound, then the view scrolls to the end, smoothly when anim
     * is set.
     */
    fun addMessages(list: ArrayList<BaseQuestionItem>, anim: Boolean) {
        items.addAll(list)
        adapter?.notifyDataSetChanged()
        if (anim) smoothScrollToPosition(items.size) else scrollToPosition(items.size - 1)
    }

    /**
     * Single append notifies only the new last position; for example, with 3 rows the new row
     * lands at index 3, and the view jumps there without animation.
     */
    fun addMessage(item: BaseQuestionItem) {
        items.add(item)
        adapter?.notifyItemInserted(items.size - 1)
        scrollToPosition(items.size - 1)
    }

    /**
     * Every row is rebound because the self label depends on this id.
     */
    fun setUserId(id: String) {
        userId = id
        adapter?.notifyDataSetChanged()
    }

    fun clearMessages() {
        items.clear()
        adapter?.notifyDataSetChanged()
    }
}

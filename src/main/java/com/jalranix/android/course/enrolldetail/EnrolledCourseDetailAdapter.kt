/*
 * Binds a list of enrolled-course lesson entries to list rows, styling each row and routing its
 * clicks by the entry's state code. getView either inflates a new row and caches a ViewHolder in
 * its tag, or reuses the recycled row's holder. It then resets the row to default styling and
 * applies state-specific colors, backgrounds and an animated icon. Finally it installs a click
 * listener that opens live, replay or video screens, or shows a toast. The adapter-wide courseid
 * and the single click tracker are shared by every row.
 */
package com.jalranix.android.course.enrolldetail

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.jalranix.android.course.GlideUtils
import com.jalranix.android.course.LiveUtils
import com.jalranix.android.course.R
import com.galdefen.ielts.business.words.vocabulary.ToastUtil
import com.galdefen.lib.video.vodcourse.VodCourseActivity

class EnrolledCourseDetailAdapter(
    internal var data: kotlin.collections.List<MineApiService.EnrolledCourseEntity>?,
    internal var mContext: Context,
    internal var courseid: String
) : BaseAdapter() {

    /**
     * One tracker instance serves all rows, and each navigating click records its label through
     * it.
     */
    private val buttonClickEvent = ButtonClickEvent("课程详情页")

    /**
     * A null list reports zero rows, so the list shows empty rather than indexing into data.
     */
    override fun getCount(): Int = data?.size ?: 0

    override fun getItem(position: Int): Any = data!![position]

    /**
     * The id is just the position, so ids follow the row's place in the list and not the entry
     * itself.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        lateinit var viewholder: ViewHolder
        var view = v
        // A null convertView means there is no recycled row to reuse, so the holder is created and
        // kept in the tag for later binds.
        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_banji, parent, false)
            viewholder = ViewHolder(view)
            view.setTag(viewholder)
        } else {
            viewholder = view.getTag() as ViewHolder
        }

        // This local shadows the data field for the rest of the method, including inside the click
        // listener.
        val data = data!![position]

        val keshistate = data.state
        val miaoshu = data.name
        val viewNode = data.viewnode
        // Every styled property is reset first because recycled rows keep their previous styling.
        // Without this, a state-1 row's gif, black text and background would leak into a reused
        // row with another state.
        viewholder.study.setTextColor(Color.parseColor("#c8c8c8"))
        viewholder.study.setBackgroundResource(0)
        viewholder.study.setText(data.statename)
        viewholder.kejiename.setTextColor(Color.parseColor("#222222"))
        viewholder.kejiename.setText(miaoshu)
        viewholder.kejieshu.setText(data.number)
        viewholder.kejieshu.setTextColor(Color.parseColor("#dedede"))
        viewholder.audioView.setVisibility(View.GONE)
        viewholder.teachername.setText(data.teachername)
        // A null or empty subtitle hides the label. Otherwise the label is shown in grey, and
        // state 1 later recolors it.
        if (data.subtitle==null || data.subtitle?.length==0){
            viewholder.zhiBo.setVisibility(View.GONE)
        }else{
            viewholder.zhiBo.setVisibility(View.VISIBLE)
            viewholder.zhiBo.setText(data.subtitle)
            viewholder.zhiBo.setTextColor(Color.parseColor("#c8c8c8"))
        }
        // Only states 1, 3 and 5 change the styling; every other state keeps the defaults set
        // above.
        when (keshistate) {
            1 -> {
                viewholder.audioView.setVisibility(View.VISIBLE)
                GlideUtils.loadImageGif(viewholder.audioView.getContext(), R.drawable.live_kecheng, viewholder.audioView)
                viewholder.study.setTextColor(Color.parseColor("#fac41e"))
                viewholder.kejieshu.setTextColor(Color.parseColor("#000000"))
                viewholder.kejiename.setTextColor(Color.parseColor("#000000"))
                viewholder.zhiBo.setTextColor(Color.parseColor("#ff6023"))
                viewholder.study.setBackgroundResource(R.drawable.anzhengzaixue)
            }
            3 -> viewholder.study.setBackgroundResource(R.drawable.anhuifang)
            5 -> {
                viewholder.study.setBackgroundResource(R.drawable.anzhengzaixue)
                viewholder.study.setTextColor(Color.parseColor("#fac41e"))
            }
        }


        // state: 1 live, 2 not started, 3/5 replay, 4 replay being generated, 6 video
        view!!.setOnClickListener {
            // The listener captures this bind's entry and state, and rebinding replaces it. States
            // 2 and 4 only show a toast and are not tracked; codes outside 1–6 do nothing.
            when (keshistate) {
                1 -> {
                    LiveUtils.requestLive(mContext, miaoshu, courseid + "", data.liveid.toString())
                    buttonClickEvent.track("进入直播")
                }
                4 -> ToastUtil.showCenter("回放生成中")
                3, 5 -> {
                    LiveUtils.requestRep(mContext, viewNode, courseid + "", data.id)
                    buttonClickEvent.track("观看回放")
                }
                2 -> ToastUtil.showCenter("课程未开始")
                6 -> {
                    VodCourseActivity.start(mContext, courseid, data.id.toString(), viewNode)
                    buttonClickEvent.track("观看视频")
                }
            }
        }
        return view!!
    }

    /**
     * Views are looked up once per inflated row, so rebinding a recycled row skips findViewById.
     */
    class ViewHolder(view: View) {
        val kejieshu:TextView = view.findViewById(R.id.kejieshu)
        var kejiename: TextView = view.findViewById(R.id.kejiename)
        var teachername: TextView = view.findViewById(R.id.teachername)
        var study: TextView = view.findViewById(R.id.study)
        var zhiBo: TextView = view.findViewById(R.id.zhibo)
        var audioView: ImageView = view.findViewById(R.id.audioview)
    }

}

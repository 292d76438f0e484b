/*
 * Binds order entities to the rows of an AdapterView and reuses inflated rows through a ViewHolder
 * kept in each view's tag. getView reads one entity, then sets texts and toggles views by payState
 * and orderType. Because rows are recycled, each branch sets visibility and click listeners
 * explicitly. Pay-state clicks route to OrderComponent pay pages or to an in-app contract link.
 */
package com.galdefen.android.order.orderlist

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.edu.todo.ielts.framework.views.PressAlphaTextView
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.framework.util.ContextUtil
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.OrderItemEntity
import com.galdefen.android.order.R
import com.galdefen.android.order.widget.TimeTextView

class OrderAdapter(internal var data: List<OrderItemEntity>?) : BaseAdapter() {

    override fun getCount(): Int {
        // A null list counts as empty. getItem and getView assume data is non-null, which holds as
        // long as callers only ask for positions below this count.
        return if (data == null) 0 else data!!.size
    }

    override fun getItem(position: Int): Any {
        return data!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val entity = data!![position]

        val courseId = entity.courseId
        val classname = entity.goodsName
        val orderid = entity.orderno
        val pay = entity.orderPrice
        val state = entity.payState
        val price = entity.originalPrice
        val date = entity.ordertime
        // The countdown is scaled by 1000 for the timer view, so a countDown of 90 becomes 90000.
        val daojishi = entity.countDown * (1000.toLong())
        val orderType = entity.orderType

        val holder: ViewHolder
        var view = convertView
        // A new row is inflated and its holder stored in the tag only when there is no view to
        // recycle; otherwise the holder is read back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.order_item_order, parent, false)
            holder = ViewHolder(view)
            view!!.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }
        holder.classname!!.text = classname
        holder.date!!.text = date
        holder.orderId!!.text = "订单号: $orderid"
        holder.price!!.text = "¥ $price"

        // A payState other than 0, 1 or 2 touches none of these views, so they keep whatever the
        // recycled row last showed.
        when (state) {
            0 -> {
                holder.payProtocol?.isVisible = false
                holder.state!!.visibility = View.GONE
                holder.goPay!!.visibility = View.VISIBLE
                holder.daojishi!!.visibility = View.VISIBLE
                holder.daojishi!!.times = daojishi
                // The whole row opens payment, by order number when the entity has a goods code
                // and otherwise by course id. In the first case orderno must be non-null, or the
                // !! throws.
                holder.itemView!!.setOnClickListener {
                    if (!entity.goodsCode.isNullOrEmpty()) {
                        OrderComponent.startOrderPayPage(entity.orderno!!, "orderId")
                    } else {
                        OrderComponent.startCoursePayPage(courseId.toString())
                    }
                }
            }

            1 -> {
                holder.state!!.visibility = View.VISIBLE
                holder.state!!.text = "支付成功"
                holder.goPay!!.visibility = View.GONE
                holder.daojishi!!.visibility = View.GONE
                // The contract link shows only when a jump path exists. Its click resolves an
                // activity from the view's context and passes the parsed path to the in-app action
                // handler.
                holder.payProtocol?.isVisible = entity.contractJumpPath.isNullOrEmpty().not()
                holder.payProtocol?.setOnClickListener {
                    entity.contractJumpPath?.let { jumpPath ->
                        ContextUtil.toActivity(it.context)?.apply {
                            AppActionHandler.handleInnerAction(this, Uri.parse(jumpPath))
                        }
                    }
                }
                // Clearing the row listener stops the pay click of a recycled unpaid row from
                // carrying over.
                holder.itemView?.setOnClickListener(null)
            }

            2 -> {
                holder.payProtocol?.isVisible = false
                holder.state!!.visibility = View.VISIBLE
                holder.state!!.text = "支付关闭"
                holder.goPay!!.visibility = View.GONE
                holder.daojishi!!.visibility = View.GONE
                holder.itemView?.setOnClickListener(null)
            }
        }

        // For orderType 1, an empty pay amount shows a text label instead of a price, and type 2
        // always shows the amount. Any other type hides the price and shifu views and greys the
        // text when pay is empty.
        if (1 == orderType) {
            holder.shifu!!.visibility = View.VISIBLE
            holder.price!!.visibility = View.VISIBLE
            holder.pay!!.setTextColor(Color.parseColor("#ff6023"))
            holder.pay!!.text = if (pay.isNullOrEmpty()) "三方订单" else "¥ $pay"
        } else if (2 == orderType) {
            holder.shifu!!.visibility = View.VISIBLE
            holder.price!!.visibility = View.VISIBLE
            holder.pay!!.setTextColor(Color.parseColor("#ff6023"))
            holder.pay!!.text = "¥ $pay"
        } else {
            if (pay.isNullOrEmpty()) {
                holder.shifu!!.visibility = View.GONE
                holder.price!!.visibility = View.GONE
                holder.pay!!.setTextColor(Color.parseColor("#C8C8C8"))
                holder.pay!!.text = "三方订单"
            } else {
                holder.price!!.visibility = View.VISIBLE
                holder.shifu!!.visibility = View.VISIBLE
                holder.pay!!.setTextColor(Color.parseColor("#ff6023"))
                holder.pay!!.text = "¥ $pay"
            }
        }


        return view
    }

    /**
     * Looks up each row's child views once, so recycled rows skip findViewById. Every field is
     * nullable and is dereferenced with !! or ?. above.
     */
    class ViewHolder(view: View) {
        var date: TextView? = view.findViewById(R.id.date)
        var orderId: TextView? = view.findViewById(R.id.order_id)
        var classname: TextView? = view.findViewById(R.id.classname)
        var price: TextView? = view.findViewById(R.id.price)
        var pay: TextView? = view.findViewById(R.id.pay)
        var daojishi: TimeTextView? = view.findViewById(R.id.daojishi)
        var goPay: TextView? = view.findViewById(R.id.goPay)
        var state: TextView? = view.findViewById(R.id.state)
        var shifu: TextView? = view.findViewById(R.id.shifu)
        var itemView: View? = view.findViewById<LinearLayout>(R.id.item_view)
        var payProtocol: TextView? = view.findViewById<PressAlphaTextView>(R.id.pay_protocol)
    }

}

/*
 * Binds a list of AddressEntity rows into recycled item views for AddressListActivity and turns
 * taps on a row into OnAddressEvent callbacks. getView reuses a ViewHolder kept in the view tag,
 * fills in the name, masked phone and address, and rewires the edit, default, delete and row-click
 * handlers on every bind. Picking a default sets isSet, clears isCheck on every entity, marks the
 * chosen one and redraws. From then on the checkboxes follow isCheck instead of addressstatus.
 * deleteData removes a row by id and redraws.
 */
package com.galdefen.android.order.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.galdefen.android.order.AddressEntity
import com.galdefen.android.order.OrderComponent
import com.galdefen.android.order.R
import com.galdefen.android.order.widget.SwipeMenuLayout

/**
 * description:地址列表适配器
 */
class AddressListAdapter(internal var context: AddressListActivity, internal var data: List<AddressEntity>) :
    BaseAdapter() {

    /**
     * Stays false until the user picks a default in this adapter. While false, each checkbox
     * follows the server's addressstatus; afterwards it follows the local isCheck flags.
     */
    internal var isSet = false

    /**
     * Receiver for delete, set-default and row-selection events; when it is null, taps only change
     * local state.
     */
    var addressEvent: OnAddressEvent? =null

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val dataBean = data[position]

        val addressstatus = dataBean.addressstatus
        val name = dataBean.name
        val number = dataBean.phone
        val province = dataBean.province
        val detailed = dataBean.detailed
        val is_check = dataBean.isCheck

        val convertView: View? = convertView

        val holder: ViewHolder
        val view: View
        // Only fresh views are inflated and given a cached holder; recycled views reuse theirs, so
        // every field and listener below is rebound on each call to avoid showing a previous row's
        // text or callbacks.
        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.order_item_adress, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.name!!.text = name + " " + formatMobileNumber(number)
        // isCheck is written first and then overridden by addressstatus == 1 until isSet is true,
        // e.g. a row with addressstatus 1 and isCheck false shows as checked on first load.
        holder.defult!!.isChecked = is_check
        if (!isSet) {
            holder.defult!!.isChecked = addressstatus == 1
        }

        holder.adress!!.text = province + " " + detailed
        holder.bianji!!.setOnClickListener {
            OrderComponent.startAddAddressPage(dataBean)
        }
        // The container and the checkbox share one handler, so tapping either makes this row the
        // default.
        holder.morendizhi!!.setOnClickListener(View.OnClickListener { setDefaultAddress(position, holder, dataBean) })

        holder.defult!!.setOnClickListener(View.OnClickListener { setDefaultAddress(position, holder, dataBean) })

        holder.delete!!.setOnClickListener(View.OnClickListener {
            // Only the id is reported here; the row stays in data until deleteData removes it, and
            // the swipe menu is closed so a recycled view does not stay open.
            addressEvent?.onDelete(dataBean.id)
            holder.swipeMenu!!.smoothClose()
        })
        // The list position, not the address id, is passed to onBack.
        holder.root!!.setOnClickListener(View.OnClickListener { addressEvent?.onBack(position) })
        return view
    }

    /**
     * Leaves exactly one entity with isCheck true and redraws all rows before reporting the id.
     * isSet is set first so that getView ignores addressstatus from now on.
     */
    private fun setDefaultAddress(position: Int, holder: ViewHolder, dataBean: AddressEntity) {
        isSet = true
        for (bean in data)
            bean.isCheck = false

        data[position].isCheck = true
        holder.defult!!.isChecked = true
        notifyDataSetChanged()
        addressEvent?.onSetDefault(dataBean.id)
    }

    /**
     * 删除地址
     * @param addressId 地址ID
     */
    fun deleteData(addressId: Int) {
        var addressEntityDeleted : AddressEntity? =null
        // Scans the whole list, so if several entities share the id the last match is removed;
        // with no match the list and views are left untouched.
        for (addressEntity in data) {
            if (addressEntity.id == addressId) {
                addressEntityDeleted = addressEntity
            }
        }
        if (addressEntityDeleted != null) {
            (data as MutableList<AddressEntity>).remove(addressEntityDeleted)
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the backing list without redrawing, so the views only change after a later
     * notifyDataSetChanged.
     */
    fun getData(data: List<AddressEntity>) {
        this.data = data
    }


    /**
     * Masks a phone as its first three characters, four asterisks and its last four characters,
     * e.g. "12345678901" becomes "123****8901" and "1234567" becomes "123****4567". Null gives
     * "-", and strings shorter than 7 are returned unchanged.
     */
    private fun formatMobileNumber(nativeString: String?): String {

        if (nativeString == null)
            return "-"
        if (nativeString.length < 7) {
            return nativeString
        }
        val buffer = StringBuffer(nativeString.subSequence(0, 3)).append("****")
        val substring = nativeString.substring(nativeString.length - 4)
        return buffer.append(substring).toString()
    }

    /**
     * Holds the item's child views, looked up once per inflated view. A field is null if the
     * layout lacks that id, and getView dereferences the fields with !!.
     */
    class ViewHolder(view: View) {

        var name: TextView?
        var adress: TextView?
        var defult: CheckBox? //默认
        var bianji: TextView? //编辑
        var moren: TextView? //默认地址
        var morendizhi: LinearLayout?//默认地址
        var delete: TextView? //删除
        var swipeMenu: SwipeMenuLayout?//滑动菜单
        var root: LinearLayout?

        init {
            name = view.findViewById(R.id.name)
            adress = view.findViewById(R.id.adress)
            defult = view.findViewById(R.id.defaultAddress)
            bianji = view.findViewById(R.id.bianji)
            moren = view.findViewById(R.id.moren)
            morendizhi = view.findViewById(R.id.morendizhi)
            delete = view.findViewById(R.id.delete)
            swipeMenu = view.findViewById(R.id.swipeMenu)
            root = view.findViewById(R.id.root)
        }

    }

}

// Stand-in for library AndroidKTX (com.lxj.androidktx): the list adapter behind RecyclerView.bindData.
package com.lxj.androidktx.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class EasyAdapter<T>(val data: List<T>, private val layoutId: Int, private val bind: (holder: ViewHolder, t: T, position: Int) -> Unit) :
    RecyclerView.Adapter<EasyAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun <V : View> getView(id: Int): V = itemView.findViewById(id)!!
    }

    var onItemClick: ((data: List<T>, holder: RecyclerView.ViewHolder, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)).apply {
            itemView.setOnClickListener { if (adapterPosition >= 0) onItemClick?.invoke(data, this, adapterPosition) }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = bind(holder, data[position], position)

    override fun getItemCount() = data.size
}

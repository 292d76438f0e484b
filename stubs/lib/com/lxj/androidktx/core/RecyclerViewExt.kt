// Stand-in for library AndroidKTX (com.lxj.androidktx): RecyclerView helpers.
package com.lxj.androidktx.core

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.vertical(spanCount: Int = 1): RecyclerView {
    layoutManager = if (spanCount > 1) GridLayoutManager(context, spanCount) else LinearLayoutManager(context)
    return this
}

fun <T> RecyclerView.bindData(data: List<T>, layoutId: Int, bindFn: (holder: EasyAdapter.ViewHolder, t: T, position: Int) -> Unit): EasyAdapter<T> =
    EasyAdapter(data, layoutId, bindFn).also { adapter = it }

fun <T> EasyAdapter<T>.itemClick(listener: (data: List<T>, holder: RecyclerView.ViewHolder, position: Int) -> Unit): EasyAdapter<T> =
    apply { onItemClick = listener }

package com.jalranix.android.course.courseintro

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.bumptech.glide.Glide
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.util.ImageUrlUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import timber.log.Timber

class UnKnownSizeImageListViewModel(application: Application) : AndroidViewModel(application) {

    val imageDrawables = LiveViewData<List<ImageWrapper>>()
    private var imageUrls: Array<String> = arrayOf()
    private var index = 0

    data class ImageWrapper(val width: Int, val height: Int, val url: String) :Serializable

    /**
     * Starts again from the first image: a fragment recreated around this view model has an empty
     * list, and the last page is replaced by loading, so it is not shown on its own.
     */
    fun setImageList(imageList: Array<String>) {
        imageUrls = imageList
        index = 0
        imageDrawables.setLoading()
        val tag = "未知尺寸图片列表"
        Timber.tag(tag).i("共${imageList.size}张图片")
    }

    /**
     * Takes the next count URLs, with the end clamped to the array size. With 7 URLs and count 3,
     * calls load 3, 3, 1, then 0, which sets empty.
     */
    fun loadMore(count: Int = 3) {
        val imageList = imageUrls.copyOfRange(
            index,
            (index + count).coerceAtMost(imageUrls.size)
        ).toList()
        // Advanced now, before the async load, so the next call starts after this batch.
        index += imageList.size
        val tag = "未知尺寸图片列表"

        Timber.tag(tag).i("开始加载${imageList.size}张图片")

        Flowable
            .fromIterable(imageList)
            .map {
                // Blocking load on the io scheduler to read the image's intrinsic size
                val drawable = Glide.with(getApplication<Application>())
                    .load(ImageUrlUtil.getUrl(it))
                    .submit()
                    .get()
                ImageWrapper(drawable.intrinsicWidth, drawable.intrinsicHeight, it)
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isEmpty()) {
                    Timber.tag(tag).i("没有更多图片")
                    imageDrawables.setEmpty()
                } else {
                    Timber.tag(tag).i("图片加载成功")
                    imageDrawables.setData(it)
                }
            }, {
                // toList emits only if every image loads, so one failure turns the whole batch
                // into this error.
                imageDrawables.setError("加载图片失败")
                // Stepped back, so a retry loads the failed batch again.
                index -= imageList.size
                Timber.tag(tag).e(it, "图片加载失败")
            })
    }

}

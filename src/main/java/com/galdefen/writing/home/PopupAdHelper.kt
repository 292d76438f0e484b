/*
 * Fetches popup advertisements and shows one small-ad dialog in the given activity. loadAd
 * requests the list on the IO scheduler and posts it to adData in two cases: each time the user
 * manager reports a logged-in state, and on refreshAd while no ads are cached. showSmallAd first
 * drops pending requests, then registers an observer on adData. That observer picks a random small
 * ad, opens the dialog and removes itself, so at most one such observer waits at a time. The
 * constructor and all public methods check that they run on the main thread.
 */
package com.galdefen.writing.home

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.framework.util.AppExecutors
import com.galdefen.writing.AppApiService

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import timber.log.Timber

/**
 * 弹窗广告管理
 */
class PopupAdHelper(private val activity: FragmentActivity) {

    private val adData = MutableLiveData<List<AdvertisementEntity>>()

    /**
     * Weak references mean this list never keeps an observer alive by itself. adData holds the
     * strong reference while the observer is registered.
     */
    private val showAdObservers = mutableListOf<WeakReference<Observer<List<AdvertisementEntity>>>>()

    init {
        AppExecutors.checkMainThread()
        UserManager.getInstance(activity.applicationContext)
            .loginStateLiveData.observe(activity, object : Observer<Pair<Boolean, User>> {
                override fun onChanged(data: Pair<Boolean, User>) {
                    // Runs for each login-state emission while the activity is started. If that
                    // LiveData already holds a logged-in value, the load also happens when the
                    // activity starts.
                    if (data.second.isLogin()) {
                        Timber.tag(LOG_TAG).i("登录中弹广告")
                        loadAd(activity.applicationContext)
                    }
                }
            })
    }

    private fun loadAd(context: Context) {
        RetrofitProvider.getInstance(context)
            .getService(HostConfigManager.getHostConfig().httpHost, AppApiService::class.java)
            .getPopAd().retry(3)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<HttpResult<List<AdvertisementEntity>>> {
                override fun accept(data: HttpResult<List<AdvertisementEntity>>) {
                    if (data.data != null) {
                        // postValue is needed because this consumer runs on the IO thread, not the
                        // main thread.
                        adData.postValue(data.data)
                        Timber.tag(LOG_TAG).i("获取中弹成功,共" + data.data!!.size + "条")
                    } else {
                        Timber.tag(LOG_TAG).i("获取中弹失败," + data.msg)
                    }
                }
            }, object : Consumer<Throwable?> {
                override fun accept(throwable: Throwable?) {
                    Timber.tag(LOG_TAG).e(throwable, "获取中弹失败")
                }
            })
    }

    fun refreshAd() {
        AppExecutors.checkMainThread()
        // Reloads only when nothing has been cached yet or the last list was empty.
        if (adData.value.isNullOrEmpty()) {
            Timber.tag(LOG_TAG).i("刷新中弹广告")
            loadAd(activity.applicationContext)
        }
    }

    fun clearShowAdRequest() {
        AppExecutors.checkMainThread()
        showAdObservers.forEach {
            it.get()?.let { ad ->
                adData.removeObserver(ad)
            }
        }
        showAdObservers.clear()
    }

    fun showSmallAd() {
        AppExecutors.checkMainThread()
        clearShowAdRequest()
        val observer: Observer<List<AdvertisementEntity>> = object : Observer<List<AdvertisementEntity>> {
            override fun onChanged(adEntities: List<AdvertisementEntity>?) {
                if (adEntities != null) {
                    // If the list has no entry whose showType equals SMALL_AD, the observer stays
                    // registered and waits for the next list.
                    val smallAdList: List<AdvertisementEntity> = adEntities.filter { it.showType == SMALL_AD }
                    val oneOfSmallAd: AdvertisementEntity? = smallAdList.randomOrNull()
                    oneOfSmallAd?.let {
                        // The observer is removed before showing, so a later post to adData cannot
                        // open a second dialog.
                        adData.removeObserver(this)
                        showSmallAd(activity.supportFragmentManager, oneOfSmallAd)
                        clearShowAdRequest()
                    }
                }
            }
        }
        showAdObservers.add(WeakReference(observer))
        adData.observe(activity, observer)
    }

    private fun showSmallAd(fm: FragmentManager, advertisementEntity: AdvertisementEntity) {
        // Returns early when a dialog with this tag is already in the fragment manager. An ad
        // without a picture is also skipped below.
        if (fm.findFragmentByTag("小广告弹框") != null) {
            return
        }

        val picture = advertisementEntity.marketingPicbk ?: return
        val smallAd: SmallAdDialog = SmallAdDialog.newInstance(advertisementEntity.jumpPath, picture)
        // The click listener yields spareAlpha when it has text and falls back to jumpPath
        // otherwise.
        smallAd.setOnAdClickEventListener {
            if (advertisementEntity.spareAlpha.isNullOrEmpty()) {
                advertisementEntity.jumpPath
            } else {
                advertisementEntity.spareAlpha
            }
        }

        smallAd.show(fm, "小广告弹框")
    }

    companion object {
        private const val SMALL_AD = "2" // 小广告
        private const val FULL_SCREEN_AD = "1" // 全屏广告
        private const val LOG_TAG = "中弹"
    }
}

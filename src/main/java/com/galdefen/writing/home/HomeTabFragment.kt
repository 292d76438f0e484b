/*
 * Fills the tab from two sources: load() requests the home entity with Retrofit and rebuilds the
 * learn and banner rows in showHome, while HomeViewModel delivers the course list through LiveData
 * to both the state layout and the adapter. Pull-to-refresh runs load() again, and the refresh
 * indicator stops whenever the course data emits. homeRequest holds the one running home request;
 * it is replaced on each load and disposed with the view. Tapping the name either opens the login
 * or renames the user through MineViewModel, then stores the new name in the user manager.
 */
package com.galdefen.writing.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.todo.ielts.business.user.UserComponent
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.link.AppActionHandler
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.ielts.business.words.WordComponent
import com.galdefen.writing.AppApiService
import com.galdefen.writing.HomeEntity
import com.galdefen.writing.R
import com.galdefen.writing.home.coursetab.loadImageTransform
import com.galdefen.writing.home.mine.MineViewModel
import com.galdefen.writing.home.mine.NickModifyDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Tab 0 of the home page: the user's name, the learn entries and banners of home/index and the
 * recommended courses of HomeViewModel. Banners and courses open their links through AppActionHandler;
 * the learn entries open the vocabulary home.
 */
class HomeTabFragment : Fragment(R.layout.home_tab_fragment) {

    /**
     * Both view models are scoped to this fragment and created on first access.
     */
    private val homeViewModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }
    private val mineViewModel by lazy { ViewModelProvider(this)[MineViewModel::class.java] }
    /**
     * Kept so that a new load, or the view's destruction, can cancel it.
     */
    private var homeRequest: Disposable? = null

    private val courseAdapter = object : BaseQuickAdapter<CourseEntity, BaseViewHolder>(R.layout.home_recommend_course_item) {
        override fun convert(helper: BaseViewHolder, item: CourseEntity?) {
            item ?: return
            with(helper.itemView) {
                loadImageTransform(context, item.picbk, findViewById(R.id.recommendImage))
                findViewById<TextView>(R.id.recommendTitle).text = item.name
                // A live course shows a live label instead of its date range.
                findViewById<TextView>(R.id.recommendDate).text = if (item.isLiving) "直播中" else item.dateRange
                findViewById<TextView>(R.id.recommendNum).text = item.showNum.toString() + context.getString(R.string.home_course_item_enroll_num)
                setOnClickListener { AppActionHandler.handleInnerAction(requireActivity(), Uri.parse(item.jumpPath)) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recommendList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = courseAdapter
        }
        val state = view.findViewById<StateFrameLayout>(R.id.recommendState)
        // The state layout is passed as the observer itself, so it receives every emission of the
        // course data.
        homeViewModel.recommendCourseLiveViewData.observe(viewLifecycleOwner, state)
        homeViewModel.recommendCourseLiveViewData.observe(viewLifecycleOwner, Observer {
            // A null result or list keeps the old rows, but the refresh indicator below is
            // finished either way.
            it?.data?.let { list -> courseAdapter.setNewData(list) }
            view.findViewById<SmartRefreshLayout>(R.id.homeRefresh).finishRefresh()
        })
        // Reload from the state layout asks only for the courses, not for the home entity.
        state.setOnReloadListener { homeViewModel.getHomeRecommendCourse() }
        view.findViewById<SmartRefreshLayout>(R.id.homeRefresh).setOnRefreshListener { load() }
        view.findViewById<TextView>(R.id.userName).setOnClickListener { onUserNameClick() }
        getUserManager().userLiveData.observe(viewLifecycleOwner, Observer { user ->
            view.findViewById<TextView>(R.id.userName).text = if (user.isLogin()) user.username else "登录/注册"
        })
        // The recommended courses carry the user's enrolment, so they are reloaded at each log-in and log-out.
        getUserManager().getLoginUserLiveData(true).observe(viewLifecycleOwner, Observer { homeViewModel.getHomeRecommendCourse() })
        load()
    }

    private fun load() {
        homeViewModel.getHomeRecommendCourse()
        // Cancels a request that is still running, so an older response cannot arrive after a
        // newer one.
        homeRequest?.dispose()
        // Built against the current HTTP host from HostConfigManager. Results come back on the
        // main thread because showHome changes views. A failed or empty result is only logged and
        // leaves the rows already shown.
        homeRequest = RetrofitProvider.getInstance(requireContext())
            .getService(HostConfigManager.getHostConfig().httpHost, AppApiService::class.java)
            .getHomeEntity()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess && result.data != null) showHome(result.data!!) else Timber.tag(LOG_TAG).w("首页数据失败,${result.msg}")
            }, { Timber.tag(LOG_TAG).e(it, "首页数据失败") })
    }

    private fun showHome(home: HomeEntity) {
        val inflater = LayoutInflater.from(requireContext())
        val learnLayout = requireView().findViewById<LinearLayout>(R.id.learnLayout)
        // Cleared first, so each successful load replaces the rows instead of appending to them.
        learnLayout.removeAllViews()
        home.learn.forEach { learn ->
            learnLayout.addView(inflater.inflate(R.layout.home_learn_item, learnLayout, false).apply {
                findViewById<TextView>(R.id.learnTitle).text = learn.title
                findViewById<TextView>(R.id.learnDesc).text = learn.desc
                // The entry's own fields set only its text; the click action is the same for every
                // entry.
                setOnClickListener { WordComponent.startWordHome(requireContext()) }
            })
        }
        val bannerLayout = requireView().findViewById<LinearLayout>(R.id.bannerLayout)
        bannerLayout.removeAllViews()
        // A null banner list shows no banners.
        home.banner.orEmpty().forEach { banner ->
            bannerLayout.addView(inflater.inflate(R.layout.home_banner_item, bannerLayout, false).apply {
                findViewById<TextView>(R.id.bannerName).text = banner.name
                // Glide is bound to the inflated row view, and a placeholder shows until the
                // picture loads.
                Glide.with(this).load(banner.picbk).placeholder(R.drawable.mrleibiaotu).into(findViewById<ImageView>(R.id.bannerImage))
                setOnClickListener { AppActionHandler.handleInnerAction(requireActivity(), Uri.parse(banner.jumpPath)) }
            })
        }
    }

    private fun onUserNameClick() {
        // When logged out, the tap only opens the login and shows no dialog.
        if (!getUserManager().isLogin) {
            UserComponent.startLogin(requireContext())
            return
        }
        NickModifyDialog(requireContext()).apply {
            buttonClickListener = object : NickModifyDialog.OnButtonClickListener {
                // Only the done button acts; cancel leaves the name as it was.
                override fun done(name: String) = updateNickName(name)
                override fun cancel() {}
            }
        }.show()
    }

    private fun updateNickName(name: String) {
        // Observed for this view's lifetime; a null message means the rename failed.
        mineViewModel.updateNickName(name).observe(viewLifecycleOwner, Observer { msg ->
            if (msg == null) {
                ToastUtils.showShort("修改失败")
            } else {
                val userManager = getUserManager()
                // On success, a copy of the current user with the new name is stored through the
                // user manager, and the toast shows the returned message.
                userManager.updateUser(userManager.user.copy(username = name))
                ToastUtils.showShort(msg)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed so that no late response calls showHome, whose requireView would throw once the
        // view is gone.
        homeRequest?.dispose()
    }

    private companion object {
        const val LOG_TAG = "首页tab"
    }
}

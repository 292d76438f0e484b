/*
 * Hosts the live-room question tab, listing questions and answers in a chat layout, counting them
 * and opening an input panel for asking. Setup follows lifecycle order: onCreate casts the host
 * activity to LiveRoom, onCreateView inflates the binding, and onViewCreated gets the
 * activity-scoped LiveViewModel, notifies loadFinishListener, attaches observers, preloads stored
 * questions and builds the input panel. addQuestion, addAnswer and addQuestions feed the chat
 * layout and raise questionsSizeLiveData, whose observer hides the empty-state view once the count
 * is positive.
 */
package com.galdefen.lib.video.live.chatquestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bokecc.sdk.mobile.live.DWLive
import com.edu.todo.ielts.framework.views.mvvm.ViewData
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.google.gson.JsonObject
import com.galdefen.lib.video.LiveAnswer
import com.galdefen.lib.video.LiveQuestion
import com.galdefen.lib.video.live.LiveInputPanel
import com.galdefen.lib.video.live.LiveRoom
import com.galdefen.lib.video.live.LiveRoomInfo
import com.galdefen.lib.video.live.LiveViewModel
import com.galdefen.lib.video.live.PortraitInputLayout
import com.galdefen.lib.video.live.databinding.LivePortraitInputLayoutBinding
import com.galdefen.lib.video.live.databinding.LiveQuestionTabLayoutBinding
import com.galdefen.lib.video.livechat.BaseQuestionItem

class QuestionTabFragment : Fragment() {
    private lateinit var liveViewModel: LiveViewModel
    /**
     * Running count of items added to the chat layout, reset to 0 whenever the view is created.
     */
    private val questionsSizeLiveData = MutableLiveData(0)
    private lateinit var inputPanel: LiveInputPanel
    private lateinit var liveRoom: LiveRoom

    var loadFinishListener: IFragmentListener? = null

    private lateinit var binding: LiveQuestionTabLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not a LiveRoom; liveRoom is later
        // handed to MessageSendChecker.
        liveRoom = requireActivity() as LiveRoom
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = LiveQuestionTabLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        liveViewModel = ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)


        // The field outlives the view, so a recreated view restarts the count here before
        // preloading.
        questionsSizeLiveData.value = 0

        // Called before observers are attached and before inputPanel is initialized.
        loadFinishListener?.loadFinished(this)

        liveViewModel.liveStatusData.observe(viewLifecycleOwner, LiveStatusObserver(this))

        liveViewModel.loginLiveStateData.observe(viewLifecycleOwner, object : Observer<ViewData<LiveRoomInfo>> {
            override fun onChanged(data: ViewData<LiveRoomInfo>?) {
                data?.data?.let { onLoginSuccess(it) }
            }
        })

        // Preloads questions already held by the view model without animation, raising the count
        // by the list size.
        addQuestions(liveViewModel.liveQuestions, false)

        questionsSizeLiveData.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                // Only the positive case is handled: the empty-state view is hidden once at least
                // one item is counted.
                if (integer!! > 0) {
                    binding.liveNoQuestionView.root.visibility = View.GONE
                }
            }
        })

        val layoutBinding = LivePortraitInputLayoutBinding.inflate(layoutInflater)
        val layout = PortraitInputLayout(layoutBinding)
        // Built last, so onAskQuestionClick relies on onViewCreated having finished.
        inputPanel = LiveInputPanel( this, liveViewModel,layout,MessageSendChecker(liveRoom))
    }


    /**
     * 我要提问  按钮被点击 弹出 提问输入框
     */
    fun onAskQuestionClick() {
        inputPanel.show(showRemind = false)

        DataStatistics.instance.track(
            "AppButtonClick",
            JsonObject().apply {
                addProperty("page_title", "直播间")
                addProperty("button_name", "我要提问")
            }
        )

    }


    private fun addQuestions(liveQuestions: ArrayList<BaseQuestionItem>, anim: Boolean) {
        binding.liveChatLayout.addMessages(liveQuestions, anim)
        updateCount(liveQuestions.size)
    }


    private fun onLoginSuccess(liveRoomInfo: LiveRoomInfo) {
        val viewer = DWLive.getInstance().viewer
        if (viewer != null) {
            // A null viewer id is passed on as an empty string.
            setUserId(viewer.id ?: "")
        }
    }

    private fun setUserId(userId: String) {
        binding.liveChatLayout.setUserId(userId)
    }



    fun addQuestion(liveQuestion: LiveQuestion) {
        val item = BaseQuestionItem.QuestionItem(liveQuestion)
        binding.liveChatLayout.addMessage(item)
        updateCount(1)
    }


    fun addAnswer(liveAnswer: LiveAnswer) {
        val item = BaseQuestionItem.AnswerItem(liveAnswer)
        binding.liveChatLayout.addMessage(item)
        // Answers raise the same count, so the total covers questions and answers together.
        updateCount(1)
    }

    private fun updateCount(offset: Int) {
        // A null value counts as 0; for example, 3 with offset 1 becomes 4.
        questionsSizeLiveData.value = (questionsSizeLiveData.value ?: 0) + offset
    }


    fun onClearAllMessage() {
        // Clears only the displayed list; questionsSizeLiveData keeps its value.
        binding.liveChatLayout.clearMessages()
    }

       override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the panel along with the view so it is not left showing.
        inputPanel.dismiss()
    }


    interface IFragmentListener {
        fun loadFinished(childFragment: QuestionTabFragment)
    }

}

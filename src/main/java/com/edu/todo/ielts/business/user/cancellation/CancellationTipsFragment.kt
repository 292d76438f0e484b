/*
 * The first step of account cancellation. It warns the user about the bound mobile number, shown
 * from the shared view model's formatedMobile, and about the data that will be cleared. It also
 * shows the cancellation agreement, which opens in BrowserActivity when tapped. The apply button
 * navigates to the verification step through the Navigation component, and back finishes the whole
 * activity. The view model is scoped to the activity. onViewCreated fills in the texts, and
 * navController is assigned later, in onActivityCreated, before any tap can use it.
 */
package com.edu.todo.ielts.business.user.cancellation

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.edu.todo.ielts.business.target.R
import com.galdefen.android.browser.BrowserActivity

class CancellationTipsFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(mobile: String): CancellationTipsFragment {
            val fragment = CancellationTipsFragment()
            val args = Bundle()
            args.putString("mobile", mobile)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cancellation_tips, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // findNavController throws unless this fragment sits inside a navigation host, so this
        // screen must be reached through the nav graph.
        navController = findNavController()
    }

    /**
     * This is read only inside the click listener. Using it before onActivityCreated would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    private lateinit var viewModel: CancellationViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vViewModelProvider = ViewModelProvider(requireActivity())
        viewModel = vViewModelProvider.get(CancellationViewModel::class.java)

        // Back leaves the flow entirely instead of popping to an earlier destination.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }

        run {
            val vContent = "点击【申请注销】按钮即代表\n您已阅读并同意《账号注销协议》"
            val vFlags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            val spannable = SpannableString(vContent)
            // The range runs from length minus 8 to length. For this string that colors the last
            // eight characters, which are the bracketed agreement title 《账号注销协议》.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FBDE00")),
                spannable.length - 1 - 7,
                spannable.length,
                vFlags
            )
            requireView().findViewById<AppCompatTextView>(R.id.cancellationProtocol).text =
                spannable
            // The listener is on the whole TextView, so a tap anywhere in it opens the agreement
            // page, not just on the colored title.
            requireView().findViewById<AppCompatTextView>(R.id.cancellationProtocol)
                .setOnClickListener {
                    BrowserActivity.start(it.context, "https://m.company.example/protocol/logout.html")
                }
        }

        run {
            val vContent = "在示例平台内已购买的全部课程和产品内容"
            val vFlags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            val spannable = SpannableString(vContent)
            // The end index 5 is exclusive, so the bold covers only characters 1 through 4, the
            // four that follow the first character.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 1, 5, vFlags)
            requireView().findViewById<AppCompatTextView>(R.id.tips3).text = spannable
        }

        run {
            // This relies on viewModel having been assigned above, so this block must stay after
            // the view model lookup.
            requireView().findViewById<AppCompatTextView>(R.id.textTips).text =
                "您是否准备将" + viewModel.formatedMobile + "所绑定的账号注销\n注意！注销账号后以下信息将清空且无法找回"
        }

        // The action ID must exist in the nav graph for the current destination, otherwise
        // navigate throws.
        requireView().findViewById<AppCompatTextView>(R.id.btnCancellation).setOnClickListener {
            navController.navigate(R.id.action_cancellationTipsFragment_to_cancellationVerificationFragment)
        }
    }
}

/*
 * Collects the phone number and area code for password recovery, then asks the shared
 * LoginViewModel to move to the reset step. The next button is enabled by a length rule and then
 * checked again by a format rule when tapped. A country picker started for a result replaces the
 * area code, and that changes which rules apply.
 */
package com.edu.todo.ielts.business.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.edu.todo.ielts.business.target.R
import com.edu.todo.ielts.business.user.login.tools.CountryActivity

class RetrievalPasswordFragment : Fragment() {
    private lateinit var viewModel: LoginViewModel
    /**
     * isAreaChina compares against this exact string, and the country picker result replaces it.
     */
    private var countryNumber = "+86"
    /**
     * An instance method that builds a separate fragment with a "param_key" argument, which
     * nothing in this class reads.
     */
    fun newInstance(str: String): RetrievalPasswordFragment {
        val fragment = RetrievalPasswordFragment()
        val bundle = Bundle()
        bundle.putString("param_key", str)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_retrieval_password, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so it is the same instance the host activity observes to switch
        // steps.
        viewModel = ViewModelProviders.of(activity!!).get(LoginViewModel::class.java)
        requireView().findViewById<AppCompatImageView>(R.id.closeBtn).setOnClickListener {
            viewModel.close()
        }
        requireView().findViewById<AppCompatTextView>(R.id.areaCode).setOnClickListener {
            val intent = Intent()
            intent.setClass(activity!!, CountryActivity::class.java)
            // Request code 12 is matched in onActivityResult.
            startActivityForResult(intent, 12)
        }
        // Each edit re-evaluates whether the next button is enabled.
        requireView().findViewById<AppCompatEditText>(R.id.mobileNumberInput)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    checkLoginBtnState()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        requireView().findViewById<AppCompatButton>(R.id.nextStepBtn).setOnClickListener {
            // The button can be enabled by length alone, so +86 numbers are checked again here.
            // For example, "23456789012" has 11 characters and enables the button, but it gets the
            // format toast because it does not start with 1.
            if (isAreaChina() && !checkChineseMobileFormat()) {
                ToastUtils.showShort("手机号格式错误")
            } else {
                // Mobile and area code are stored before the step switch so the reset step can
                // read them from the shared view model.
                viewModel.mobile = requireView().findViewById<AppCompatEditText>(R.id.mobileNumberInput).text.toString()
                viewModel.areaCode = countryNumber
                viewModel.transactionToReset(true)
            }
        }
    }

    /**
     * With +86 the input needs exactly 11 characters, so "1380013800" (10) keeps the button
     * disabled. With any other area code, any non-empty text enables it.
     */
    private fun checkLoginBtnState() {
        requireView().findViewById<AppCompatButton>(R.id.nextStepBtn).isEnabled =
            if (isAreaChina()) checkMobileNumber() else requireView().findViewById<AppCompatEditText>(
                R.id.mobileNumberInput
            ).text.toString().isNotEmpty()
    }

    private fun isAreaChina(): Boolean {
        return countryNumber == "+86"
    }

    private fun checkMobileNumber(): Boolean {
        return if (isAreaChina()) {
            // A null text makes the comparison false, so the button stays disabled.
            requireView().findViewById<AppCompatEditText>(R.id.mobileNumberInput).text?.length == 11
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.mobileNumberInput).text.toString().isNotEmpty()
        }
    }

    private fun checkChineseMobileFormat(): Boolean {
        return if (isAreaChina()) {
            val mobileNumber =
                requireView().findViewById<AppCompatEditText>(R.id.mobileNumberInput).text.toString()
            // Only the leading digit is checked; length is left to checkMobileNumber.
            mobileNumber.startsWith("1")
        } else {
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or any other request code, leaves the area code unchanged.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            val bundle = data!!.extras
            val countryName = bundle!!.getString("countryName")
            // A missing number becomes an empty string, which isAreaChina treats as a non-+86
            // area.
            countryNumber = bundle.getString("countryNumber") ?: ""
            // The label is updated only when both values are present. Clearing the input fires the
            // TextWatcher, so the button state is re-evaluated under the new area's rule.
            if (!countryName.isNullOrEmpty() && countryNumber.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.areaCode).text =
                    "$countryName($countryNumber)"
                requireView().findViewById<AppCompatEditText>(R.id.mobileNumberInput).text?.clear()
            }
        }
    }
}

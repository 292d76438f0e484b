/*
 * Runs the password-recovery flow by showing one of two steps inside R.id.container: the
 * phone-entry step (RetrievalPasswordFragment) or the reset step (ResetPasswordFragment). Both
 * steps share the activity-scoped LoginViewModel. Its transaction LiveData picks which step is
 * visible, and its close LiveData finishes the activity. Each fragment is added once and
 * afterwards only hidden or shown, and after recreation the fragments that were restored are
 * reused instead of new ones being added.
 */
package com.edu.todo.ielts.business.user.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.BarUtils
import com.edu.todo.ielts.business.target.R

class RetrievalPasswordActivity : AppCompatActivity() {

    private var currentFragment: Fragment? = null
    private var retrievalFragment: RetrievalPasswordFragment =
        RetrievalPasswordFragment().newInstance("")
    private var resetFragment: ResetPasswordFragment = ResetPasswordFragment().newInstance("")
    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retrieval_password)
        BarUtils.setStatusBarLightMode(this, true)
        initView()
    }

    private fun initView() {
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // Stored on the shared view model; it is 0 when the caller passed no "type" extra.
        viewModel.type = intent.getIntExtra("type", 0)
        // After recreation the fragment manager already holds the restored fragments, so they
        // replace the fresh fields and the visible one becomes current, which keeps switchFragment
        // from adding a second copy.
        supportFragmentManager.fragments.forEach {
            if (it is RetrievalPasswordFragment) retrievalFragment = it
            if (it is ResetPasswordFragment) resetFragment = it
            if ((it is RetrievalPasswordFragment || it is ResetPasswordFragment) && !it.isHidden) {
                currentFragment = it
            }
        }
        viewModel.observeClose().observe(this, Observer {
            if (it) {
                finish()
            }
        })
        // A true value shows the reset step and a false value shows the phone-entry step.
        viewModel.observeTranscation().observe(this, Observer {
            if (it) {
                switchFragment(targetFragment = resetFragment).commit()
            } else {
                switchFragment(targetFragment = retrievalFragment).commit()
            }
        })
        // This first push shows the entry step at launch; after recreation the fragment is already
        // added, so it is only a hide/show.
        viewModel.transactionToReset(false)
    }

    private fun switchFragment(targetFragment: Fragment): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        // On first display the target is added to the container and the previous step, if any, is
        // hidden.
        if (!targetFragment.isAdded) {
            currentFragment?.also { transaction.hide(it) }
            transaction.add(R.id.container, targetFragment, "javaClass")
        } else {
            // A fragment is only added here, which also sets currentFragment, or restored, where the
            // visible one becomes currentFragment, so an already-added target means it is non-null.
            transaction.hide(currentFragment!!).show(targetFragment)
        }
        currentFragment = targetFragment
        return transaction
    }

    /**
     * Back from the reset step returns to the phone-entry step instead of leaving the activity.
     */
    override fun onBackPressed() {
        if (currentFragment is ResetPasswordFragment) {
            viewModel.transactionToReset(false)
        } else {
            super.onBackPressed()
        }
    }
}

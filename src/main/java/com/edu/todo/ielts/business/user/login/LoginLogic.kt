package com.edu.todo.ielts.business.user.login

import android.app.Activity
import com.edu.todo.ielts.business.target.ScoreTargetActivity
import com.galdefen.android.framework.AppComponent
import com.galdefen.android.framework.ComponentLoader

object LoginLogic {

    /**
     * This leads to the home page of the AppComponent obtained from ComponentLoader; doAfterRegister
     * also opens the score-target flow over it.
     */
    fun doAfterLogin(activity: Activity) {
        ComponentLoader.getInstance().get(AppComponent::class.java).startHomePage(activity)
    }

    fun doAfterRegister(activity: Activity) {
        ComponentLoader.getInstance().get(AppComponent::class.java).startHomePage(activity)
        ScoreTargetActivity.start(activity)
    }
}

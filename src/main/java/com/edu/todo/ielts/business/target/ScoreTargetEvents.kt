/*
 * Holds the empty EventBus message for skipping and two analytics helpers. One forwards a button
 * click to ButtonClickEvent; the other sends an AppAdClick event with the ad's title, id and jump
 * path under a fixed source label.
 */
package com.edu.todo.ielts.business.target

import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.google.gson.JsonObject

/** Posted by the header's skip button. */
class SkipMessage

object ScoreTargetClickEvent {
    fun track(pageName: String, btnName: String) {
        ButtonClickEvent(pageName).track(btnName)
    }

    /**
     * The id is sent as a string property, so a numeric course id must be converted by the caller.
     */
    fun trackAdClick(title: String, id: String, jumpPath: String) {
        DataStatistics.getInstance().track("AppAdClick", JsonObject().apply {
            addProperty("ad_from", "为你推荐页")
            addProperty("ad_title", title)
            addProperty("ad_id", id)
            addProperty("ad_url", jumpPath)
        })
    }
}

package com.edu.todo.ielts.service.statistics

import com.google.gson.JsonObject

/** A tap on a button of a page. */
class ButtonClickEvent(private val pageName: String) {
    fun track(buttonName: String) {
        DataStatistics.getInstance().track("AppButtonClick", JsonObject().apply {
            addProperty("page_name", pageName)
            addProperty("button_name", buttonName)
        })
    }
}

/** An event sent at most once per instance, however often it is tracked. */
class AvoidDuplicateEvent(private val event: String) {
    private var tracked = false

    fun track(properties: JsonObject) {
        if (tracked) return
        tracked = true
        DataStatistics.getInstance().track(event, properties)
    }
}

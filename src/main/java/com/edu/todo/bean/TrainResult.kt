package com.edu.todo.bean

import com.google.gson.annotations.SerializedName

/** Body of a practice-group commit: seconds spent, the answers, and 1 for the part's last group. */
data class TrainResult(
    @SerializedName("duration") val time: Int,
    val results: ArrayList<WordResult>,
    @SerializedName("is_last") val isLast: Int,
)

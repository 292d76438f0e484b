package com.galdefen.lib.video.livechat

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg

/** One chat message of a replay, at its time in the lesson. */
class LiveChat(msg: ReplayChatMsg) {
    @JvmField
    val time: Long = msg.time
    val content: String = msg.content
}

package com.galdefen.ielts.business.words.vocabulary

import java.io.Serializable

// 收藏的结果回调
data class StarResult(
    var id: Int = -1,
    var isCancel: Boolean = false
) : Serializable

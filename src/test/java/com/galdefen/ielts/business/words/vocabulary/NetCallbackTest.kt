/*
 * Feeds raw JSON replies to a NetCallback and records which of its two hooks fires and with what
 * value. This checks how the reply envelope decides between success and failure.
 */
package com.galdefen.ielts.business.words.vocabulary

import com.galdefen.ielts.business.words.vocabulary.home.model.HomeConfig
import com.galdefen.writing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class NetCallbackTest {
    private val heard = mutableListOf<String>()

    private val callback = object : NetCallback<HomeConfig>() {
        override fun onSucceed(result: HomeConfig?) { heard += "dictionary ${result?.currentDictId}" }
        override fun onFailed(errMessage: String?) { heard += "failed $errMessage" }
    }

    @Test
    fun repliesOfTheWordServiceReachTheirCallback() {
        // Both a false succeed and a true succeed that carries code 10401 reach onFailed with msg.
        // A data array yields its first element, so the third reply is heard as dictionary 7.
        callback.onSuccess("""{"succeed":false,"msg":"请先登录","data":{"current_dict_id":5}}""")
        callback.onSuccess("""{"succeed":true,"code":10401,"msg":"登录已失效","data":{"current_dict_id":5}}""")
        callback.onSuccess("""{"succeed":true,"data":[{"current_dict_id":7}]}""")
        callback.onSuccess("""{"succeed":true,"data":[]}""")
        assertEquals(listOf("failed 请先登录", "failed 登录已失效", "dictionary 7"), heard.take(3))
        assertEquals(4, heard.size)
        // Only the prefix is checked: the empty array must fail, but its message is not pinned.
        assertTrue(heard[3].startsWith("failed "))
    }
}

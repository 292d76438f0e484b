/*
 * Rewrites ARouter paths before navigation: both entry points look the path up in a fixed table
 * and keep it unchanged when there is no entry. forUri rebuilds from the incoming Uri, keeping its
 * scheme and host, and turns any query in the replaced path into real query parameters.
 */
package com.galdefen.writing

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService

@Route(path = "/app/path_replace")
class ARouterPathReplacer : PathReplaceService {

    override fun forString(path: String): String {
        return replacePath(path)
    }

    override fun forUri(uri: Uri): Uri {
        // A missing path becomes "", which has no table entry and is kept.
        val path = uri.path ?: ""

        var replacedPath = replacePath(path)

        return if (replacedPath.contains("?")) {
            val parts = replacedPath.split("?")
            val baseUri = uri.buildUpon().path(parts.first())

            // For "a=1&b=2" this appends a=1 then b=2.
            val queryParams = parts.last().split("&")
            for (param in queryParams) {
                val keyValue = param.split("=")
                baseUri.appendQueryParameter(keyValue.first(), keyValue.last())
            }
            baseUri.build()
        } else {
            uri.buildUpon().path(replacedPath).build()
        }
    }

    override fun init(context: Context?) {
    }

    companion object {

        @Deprecated(message = "")
        private val PATH_MAP: Map<String, String> = mapOf(
            "/web" to "/web/activity",
            "/course/detail" to "/course/intro/normal",
            "/course/famous" to "/raise_score/home",
        )

        private fun replacePath(path: String): String {
            return PATH_MAP[path] ?: path
        }
    }
}

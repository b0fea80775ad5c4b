/*
 * Turns a request whose path fits a registered pattern into an Intent and passes it to a
 * configurable callback. canHandle accepts the pattern's segments exactly, optionally followed by
 * one extra segment. process copies the query parameters and fixed extras into the intent and adds
 * that extra segment as "id". It reports success after the callback runs, or calls finish when no
 * callback is set.
 */
package router.handler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.uri.handler.UriCallback
import app.uri.handler.UriHandler
import app.uri.model.UriRequest
import app.uri.model.UriResponse
import app.uri.model.UriResultCode
import java.io.Serializable

/**
 * 用于处理某个String路径的UrlRequest
 *
 * id指定：由于deep-link path路径的末尾通常是某个资源的唯一标识符，如https://game/game_detail/122。其中，122为
 * 游戏ID，将id参数传入到意图中，响应的Activity可以通过intent.getStringExtra("id")方法
 * 获取到具体游戏的id值。
 *
 */
class PathHandler(path: String) : UriHandler() {
    /**
     * Built from the path alone, so it has no scheme or host and only its segments are compared.
     */
    val pathUri = Uri.Builder().path(path).build()
    /**
     * Only read by toString in the code here.
     */
    val marker = UndefinedId()
    /**
     * Written into the intent after the query parameters, so a shared key ends up with this map's
     * value.
     */
    val extraParams = HashMap<String, Any>()

    //复杂路径检测, 某个PathHandler能否匹配完所有的PathSegment. 即PathSegment的最后一个段为该PathHandler的id，其余段全匹配
    override fun canHandle(uriRequest: UriRequest): Boolean {
        val originSeg = uriRequest.uri.pathSegments
        val thisSeg = pathUri.pathSegments

        // With pattern "game_detail", "/game_detail" and "/game_detail/122" pass, but
        // "/game_detail/122/x" fails on size.
        val matched = originSeg.size == thisSeg.size + 1 || originSeg.size == thisSeg.size

        if (matched) {
            thisSeg.forEachIndexed { index, part ->
                //不匹配
                if (originSeg[index] != part) {
                    return false
                }
            }

            return true
        }

        return false
    }

    /**
     * Identity depends only on pathUri, so two handlers for the same path are equal whatever their
     * intentHandler.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PathHandler

        return pathUri == other.pathUri
    }

    override fun hashCode(): Int {
        return pathUri.hashCode()
    }

    override fun toString(): String {
        return "PathHandler(pathUri=$pathUri, id=$marker, extraParam=$extraParams)"
    }

    override fun process(uriRequest: UriRequest, helper: UriCallback) {
        val context = uriRequest.context
        val originUri = uriRequest.uri
        // The trailing segment becomes the id only when the request has exactly one segment more
        // than the pattern.
        val pathId =
            if (originUri.pathSegments.size == pathUri.pathSegments.size + 1) {
                originUri.lastPathSegment
            } else
                null
        val queryParams = HashMap<String, Any>(uriRequest.queryParams)

        val intent = Intent()
        putExtras(intent, queryParams)
        putExtras(intent, extraParams)

        pathId?.let {
            intent.putExtra("id", it)
        }
        intent.putExtra("originUrl", originUri)
        // Invoking a non-null handler yields Unit, so the also block always runs, delivers SUCCESS
        // and returns; only a null handler reaches finish.
        intentHandler?.invoke(context, intent)
            ?.also {
                helper.deliver(UriResponse(uriRequest, UriResultCode.SUCCESS, this))
                return
            }

        helper.finish()
    }

    /**
     * Any value type not listed throws. Parcelable is checked before Serializable, so a value that
     * is both goes in as Parcelable.
     */
    fun putExtras(intent: Intent, map: Map<String, Any>) {
        map.forEach { (key, value) ->
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("UnHandled type ${value.javaClass.simpleName}")
            }
        }
    }

    /**
     * Receives the request's context as receiver; it is normally set inside the addPath block.
     */
    var intentHandler: (Context.(Intent) -> Unit)? = null
}

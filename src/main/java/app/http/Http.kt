package app.http

import android.os.Handler
import android.os.Looper
import io.belvinor.android.network.config.NetworkClient
import io.belvinor.android.network.request.GetRequest
import io.belvinor.android.network.request.PostRequest
import com.google.gson.Gson
import kotlin.reflect.KClass

/**
 * Shared entry point for network requests. It keeps one NetworkClient per key and builds GET and
 * POST requests against defaultClient from Java or Kotlin classes. It also lazily creates a single
 * Gson and posts blocks to the main thread. The Kotlin-class overloads and the get and post
 * operators all unwrap to the Java-class versions, so every request goes through whichever client
 * defaultClient holds at call time.
 */
object Http {

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val clients = mutableMapOf<String, NetworkClient>()

    /**
     * Must stay declared after clients, since object properties initialize in order and clientFor
     * needs the map to exist. Reassigning it redirects all later requests and header lookups.
     */
    var defaultClient: NetworkClient = clientFor("default")

    private var gson: Gson? = null

    fun getGson(): Gson {
        if(gson == null) {
            gson = Gson()
        }
        return gson!!
    }

    fun<T> buildRequest(url: String, clazz: Class<T>): PostRequest<T> {
        return defaultClient.post(url, clazz)
    }

    fun<T> buildCall(url: String, clazz: Class<T>): GetRequest<T> {
        return defaultClient.get(url, clazz)
    }

    fun <T : Any> buildRequest(url: String, clazz: KClass<T>): PostRequest<T> {
        return defaultClient.post(url, clazz.java)
    }

    fun <T : Any> buildCall(url: String, clazz: KClass<T>): GetRequest<T> {
        return defaultClient.get(url, clazz.java)
    }

    operator fun <T : Any> get(url: String, clazz: KClass<T>): GetRequest<T> = buildCall(url, clazz)

    fun <T : Any> post(url: String, clazz: KClass<T>): PostRequest<T> = buildRequest(url, clazz)

    val clientConfig get() = defaultClient.clientConfig

    /** The access-token header that web pages are handed, by name and value. */
    fun clientHeaderName(): String = defaultClient.tokenKey

    fun clientHeaderValue(): String = defaultClient.token

    /**
     * Returns the cached client for the key, creating and storing one on first use. Later calls
     * with "default" therefore return the same instance defaultClient started with.
     */
    fun clientFor(key: String): NetworkClient {
        var target = clients[key]
        if (target == null) {
            target = NetworkClient()
            clients[key] = target
        }
        return target!!
    }

    /**
     * Wraps the block in an InvokeRunnable and queues it on the main looper; even with the default
     * delay of 0 it runs later, not inline.
     */
    fun postDelayed(delayMillis: Long = 0, block: () -> Unit) {
        mainHandler.postDelayed(InvokeRunnable(block), delayMillis)
    }

}

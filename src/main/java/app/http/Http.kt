package app.http

import android.os.Handler
import android.os.Looper
import io.belvinor.android.network.config.NetworkClient
import io.belvinor.android.network.request.GetRequest
import io.belvinor.android.network.request.PostRequest
import com.google.gson.Gson
import kotlin.reflect.KClass

object Http {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val clients = mutableMapOf<String, NetworkClient>()

    private var defaultClient: NetworkClient = clientFor("default")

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

    fun clientFor(key: String): NetworkClient {
        var target = clients[key]
        if (target == null) {
            target = NetworkClient()
            clients[key] = target
        }
        return target!!
    }

    fun postDelayed(delayMillis: Long = 0, runnable: () -> Unit) {
        mainHandler.postDelayed(InvokeRunnable(runnable), delayMillis)
    }

}

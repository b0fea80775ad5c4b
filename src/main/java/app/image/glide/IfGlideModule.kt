package app.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import image.glide.okhttp.OkHttpModelLoader
import image.transform.ImageGlobals
import okhttp3.OkHttpClient
import java.io.InputStream

/**
 * The app's Glide set-up (named in the manifest): network images come through OkHttp
 * ([ImageGlobals.okHttpClient]), with the app's default options and network monitor.
 */
@Suppress("DEPRECATION")
class IfGlideModule : com.bumptech.glide.module.GlideModule {

  override fun applyOptions(context: Context, builder: GlideBuilder) {
    builder.setDefaultRequestOptions(ImageGlobals.requestOptions)
    builder.setConnectivityMonitorFactory { ctx, listener -> NetworkMonitor(ctx, listener) }
  }

  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    val client = ImageGlobals.okHttpClient ?: OkHttpClient().also { ImageGlobals.okHttpClient = it }
    registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpModelLoader.Factory(client))
  }
}

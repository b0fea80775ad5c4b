/*
 * Plugs OkHttp into Glide as the loader for GlideUrl models, creating one fetcher per load, with
 * all fetchers sharing one Call.Factory. The nested Factory is what gets registered, and every
 * loader it builds wraps the same client.
 */
package image.glide.okhttp

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

class OkHttpModelLoader(private val client: Call.Factory) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // The GlideUrl itself serves as the cache key, and each load gets a fresh fetcher.
        return ModelLoader.LoadData(model, OkHttpFetcher(client, model))
    }

    override fun handles(glideUrl: GlideUrl): Boolean {
        // Every GlideUrl is accepted.
        return true
    }


    class Factory(private val client: Call.Factory) : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = OkHttpModelLoader(client)

        /**
         * The shared client is not closed here.
         */
        override fun teardown() {}
    }
}

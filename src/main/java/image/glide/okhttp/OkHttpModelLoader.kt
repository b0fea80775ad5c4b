package image.glide.okhttp

import f.i.a.n.h
import f.i.a.n.o.g
import f.i.a.n.o.n
import f.i.a.n.o.o_2
import f.i.a.n.o.r_2
import v.f_2
import java.io.InputStream

class OkHttpModelLoader(private val client: f_2.a) : n<g, InputStream> {

    /**
     * Every model gets a fresh fetcher sharing the one client.
     */
    override fun a(model: g, width: Int, height: Int, options: h): n.a<InputStream>? {
        return n.a(model, OkHttpFetcher(client, model))
    }

    /**
     * Accepts every url.
     */
    override fun a(glideUrl: g): Boolean {
        return true
    }


    class Factory(private val client: f_2.a) : o_2<g, InputStream> {
        override fun a(multiFactory: r_2): n<g, InputStream> = OkHttpModelLoader(client)

        /**
         * Nothing to release here; the client is left open.
         */
        override fun a() {}
    }
}

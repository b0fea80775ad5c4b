package image.glide.listener

import com.bumptech.glide.load.engine.GlideException
import f.i.a.r.f_2
import f.i.a.r.j.j

open class TargetListener<T> : f_2<T> {
    override fun a(
        e: GlideException?,
        model: Any?,
        target: j<T>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun a(
        resource: T,
        model: Any?,
        target: j<T>?,
        dataSource: f.i.a.n.a?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

}

package image.transform2

import f.i.a.n.e
import f.i.a.n.p.c.f_2
import java.security.MessageDigest

abstract class KeyedTransformation : f_2() {

    fun cacheKey(): String {
        return String.format("%s%s", 100, computeId())
    }

    abstract fun computeId(): String

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        val cls = javaClass
        if (cls.isAssignableFrom((other.javaClass))) {
            return this.cacheKey() == (other as? KeyedTransformation)?.cacheKey()
        }
        return false
    }

    override fun hashCode(): Int {
        return cacheKey().hashCode()
    }

    override fun a(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey().toByteArray(e.a_4))
    }
}

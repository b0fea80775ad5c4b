/*
 * Lets subclasses supply one string, computeId, from which equality, hashing and Glide's disk
 * cache key are all derived. cacheKey puts a fixed 100 before that string, and equals, hashCode
 * and updateDiskCacheKey all read cacheKey, so two transformations with equal ids share cache
 * entries.
 */
package image.transform

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

abstract class KeyedTransformation : BitmapTransformation() {

    fun cacheKey(): String {
        return String.format("%s%s", 100, computeId())
    }

    abstract fun computeId(): String

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        val cls = javaClass
        // The other object must be of this object's class or a subclass of it.
        if (cls.isAssignableFrom((other.javaClass))) {
            return this.cacheKey() == (other as? KeyedTransformation)?.cacheKey()
        }
        return false
    }

    override fun hashCode(): Int {
        return cacheKey().hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey().toByteArray(Key.CHARSET))
    }
}

package app.image.glide

import f.i.a.n.p.c.l

class MaxDimensionStrategy(private val maxSize: Int) : l() {

    override fun a(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): l.e {
        // Always picks QUALITY, whatever the sizes.
        return l.e.QUALITY
    }

    // Caps the shorter requested side at maxSize before scaling
    override fun b(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {
        val min = if (requestedWidth > requestedHeight) requestedHeight else requestedWidth
        // With maxSize 1080 and a 2000x3000 request, width becomes 1080 and 3000 is kept.
        return if (min > maxSize) {
            l.b.b(
                sourceWidth,
                sourceHeight,
                if (requestedWidth < requestedHeight) maxSize else requestedWidth,
                if (requestedWidth < requestedHeight) requestedHeight else maxSize
            )
        } else {
            l.b.b(sourceWidth, sourceHeight, requestedWidth, requestedHeight)
        }
    }
}

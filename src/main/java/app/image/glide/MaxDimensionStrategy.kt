/*
 * Gives Glide a downsample strategy that fits the source inside the requested box, after capping
 * the shorter requested side at maxSize. Its sample-size rounding favours quality.
 */
package app.image.glide

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

class MaxDimensionStrategy(private val maxSize: Int) : DownsampleStrategy() {

    override fun getSampleSizeRounding(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): DownsampleStrategy.SampleSizeRounding {
        // QUALITY rounds the sample size down, so the decode stays at or above the target size at
        // the cost of more memory.
        return DownsampleStrategy.SampleSizeRounding.QUALITY
    }

    // Caps the shorter requested side at maxSize before scaling
    override fun getScaleFactor(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {
        // Example with maxSize 800, a 2000x1000 request and a 4000x2000 source: min is 1000, which
        // is over 800, so the box becomes 2000x800 and the factor is min(0.5, 0.4) = 0.4 instead
        // of 0.5. When both sides are equal, the height is the side that gets capped.
        val min = if (requestedWidth > requestedHeight) requestedHeight else requestedWidth
        return if (min > maxSize) {
            CENTER_INSIDE.getScaleFactor(
                sourceWidth,
                sourceHeight,
                if (requestedWidth < requestedHeight) maxSize else requestedWidth,
                if (requestedWidth < requestedHeight) requestedHeight else maxSize
            )
        } else {
            // CENTER_INSIDE never returns more than 1, so a source smaller than the box keeps its
            // size.
            CENTER_INSIDE.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight)
        }
    }
}

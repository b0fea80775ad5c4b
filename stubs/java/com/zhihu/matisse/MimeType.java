// Stand-in for Matisse (not served): the image types a pick may be limited to.
package com.zhihu.matisse;

/**
 * Four image types only; Matisse's enum also has GIF and video types.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    BMP("image/bmp"),
    WEBP("image/webp");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}

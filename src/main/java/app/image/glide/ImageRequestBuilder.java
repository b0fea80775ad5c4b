/*
 * Subclass of i, constructed by ImageRequestManager, that overrides the parent's chainable methods
 * so each returns this subclass's object. Most overrides call the same method on super and cast
 * the result to ImageRequestBuilder; the cast throws ClassCastException if the parent returns
 * another type. The a overloads taking Object, String, Uri and File skip the parent and write the
 * source straight into the inherited fields F and M. diskCacheStrategy and skipMemoryCache repeat
 * two overrides under declared ImageRequestBuilder return types, so chained calls keep the
 * subclass type at compile time.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import f.i.a.h;
import f.i.a.i;
import f.i.a.j;
import f.i.a.n.g;
import f.i.a.n.p.c.l;
import f.i.a.r.f_2;

import java.io.File;

public class ImageRequestBuilder<TranscodeType> extends i<TranscodeType> implements Cloneable {

    /**
     * Arguments go unchanged to i's constructor; ImageRequestManager.a(Class) passes its fields a
     * and b and itself as the second argument.
     */
    public ImageRequestBuilder(f.i.a.c glide, j requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        ImageRequestBuilder<TranscodeType> result;
        // The cast succeeds only if super.clone() yields an ImageRequestBuilder.
        result = (ImageRequestBuilder)super.clone();
        return result;
    }

    @Override
    public f.i.a.r.a a(f.i.a.r.a other) {
        ImageRequestBuilder result;
        // Routes through the parent's a_5 rather than its a, so this overload and the a_5 override
        // below give the same result for the same argument.
        result = (ImageRequestBuilder)super.a_5(other);
        return result;
    }

    @Override
    public i a_5(f.i.a.r.a other) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a_5(other);
        return result;
    }

    @Override
    public i a(Integer id) {
        ImageRequestBuilder result;
        // Unlike the Object, String, Uri and File overloads, the Integer overload keeps the
        // parent's handling and only narrows the result by cast.
        result = (ImageRequestBuilder)super.a(id);
        return result;
    }

    @Override
    public i a(Object source) {
        // Writes the source into F and sets M to true on this builder itself, with no call to
        // super, then returns the same object for chaining. The String, Uri and File overloads
        // below do exactly the same.
        this.F = source;
        this.M = true;
        return this;
    }

    @Override
    public i a(String location) {
        this.F = location;
        this.M = true;
        return this;
    }

    @Override
    public i a(Uri uri) {
        this.F = uri;
        this.M = true;
        return this;
    }

    @Override
    public i a(File file) {
        this.F = file;
        this.M = true;
        return this;
    }

    @Override
    public i a(f_2 callback) {
        // The parent's return value is dropped and this builder is returned, so chaining continues
        // on the same object.
        super.a(callback);
        return this;
    }

    @Override
    public f.i.a.r.a a(boolean flag) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(flag);
        return result;
    }

    @Override
    public i b(f_2 callback) {
        // K is nulled first, then the callback takes the same path as a(f_2). b therefore behaves
        // like a, except that any earlier value in K is discarded before a runs.
        this.K = null;
        this.a(callback);
        return this;
    }

    @Override
    public f.i.a.r.a b(boolean flag) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.b(flag);
        return result;
    }

    @Override
    public f.i.a.r.a c() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.c();
        return result;
    }

    @Override
    public f.i.a.r.a a(f.i.a.n.l transform) {
        ImageRequestBuilder result;
        // Delegates to the two-argument a(transform, true) on this object instead of
        // super.a(transform); the cast then narrows whatever that call returns.
        result = (ImageRequestBuilder)a(transform, true);
        return result;
    }

    @Override
    public f.i.a.r.a d() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.d();
        return result;
    }

    @Override
    public f.i.a.r.a e() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.e();
        return result;
    }

    @Override
    public f.i.a.r.a f() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.f();
        return result;
    }

    @Override
    public f.i.a.r.a h() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.h();
        return result;
    }

    @Override
    public f.i.a.r.a i() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.i();
        return result;
    }

    @Override
    public f.i.a.r.a j() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.j();
        return result;
    }

    @Override
    public f.i.a.r.a a(f.i.a.n.e key) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(key);
        return result;
    }

    @Override
    public f.i.a.r.a a(f.i.a.n.n.j strategy) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(strategy);
        return result;
    }

    /**
     * Makes the same call as the a(f.i.a.n.n.j) override above but is declared to return
     * ImageRequestBuilder<TranscodeType>, so a caller can keep chaining without a cast.
     */
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(f.i.a.n.n.j strategy) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(strategy);
        return result;
    }

    /**
     * Same call as the a(boolean) override; the flag reaches the parent unchanged, and only the
     * declared return type differs.
     */
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(flag);
        return result;
    }

    @Override
    public f.i.a.r.a b(int value) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.b(value);
        return result;
    }

    @Override
    public f.i.a.r.a a(int first, int second) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(first, second);
        return result;
    }

    @Override
    public f.i.a.r.a a(h option) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(option);
        return result;
    }

    @Override
    public f.i.a.r.a a(g option, Object value) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(option, value);
        return result;
    }

    @Override
    public f.i.a.r.a a(Class type) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(type);
        return result;
    }

    @Override
    public f.i.a.r.a a(f.i.a.n.b setting) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(setting);
        return result;
    }

    @Override
    public f.i.a.r.a a(l mode) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(mode);
        return result;
    }

    @Override
    @Deprecated
    public f.i.a.r.a a(f.i.a.n.l... transforms) {
        // The varargs array is passed through as is, including an empty array.
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(transforms);
        return result;
    }

    @Override
    public f.i.a.r.a a(Drawable drawable) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(drawable);
        return result;
    }

    @Override
    public f.i.a.r.a b() {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.b();
        return result;
    }

    @Override
    public f.i.a.r.a a(int value) {
        ImageRequestBuilder result;
        result = (ImageRequestBuilder)super.a(value);
        return result;
    }
}

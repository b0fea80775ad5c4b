/*
 * Subclass of j whose a(Class) creates ImageRequestBuilder objects and whose a(g) hands the parent
 * only ImageRequestOptions; the other overrides cast the parent's builders or reuse f().
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import f.i.a.i;
import f.i.a.j;
import f.i.a.o.h;
import f.i.a.o.m_2;
import f.i.a.r.g;

/**
 * 封装 Glide 相关调用
 */
public class ImageRequestManager extends j {

	public ImageRequestManager(f.i.a.c glide, h lifecycle, m_2 treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public i a(Class type) {
		// Passes the inherited fields a and b and this manager, matching the ImageRequestBuilder
		// constructor's order.
		return new ImageRequestBuilder<>(a, this, type, b);
	}

	@Override
	public ImageRequestBuilder<Bitmap> e() {
		return (ImageRequestBuilder) super.e();
	}

	@Override
	public ImageRequestBuilder<Drawable> f() {
		return (ImageRequestBuilder) super.f();
	}

	@Override
	public i a(Uri uri) {
		return (ImageRequestBuilder) this.f().a(uri);
	}

	@Override
	public i a(Integer id) {
		return (ImageRequestBuilder) this.f().a(id);
	}

	@Override
	public i a(String location) {
		// Takes the builder from f() and sets F and M directly, as ImageRequestBuilder.a(String)
		// does, instead of calling that overload.
		i request = this.f();
		request.F = location;
		request.M = true;
		return request;
	}

	@Override
	public i g() {
		return (ImageRequestBuilder) super.g();
	}

	@Override
	public i h() {
		return (ImageRequestBuilder) super.h();
	}

	@Override
	public void a(g options) {
		// Options of any other g type are first copied into a fresh ImageRequestOptions through
		// its a(other), so super.a always receives this subclass.
		if (options instanceof ImageRequestOptions) {
			super.a(options);
		} else {
			super.a(new ImageRequestOptions().a(options));
		}

	}
}

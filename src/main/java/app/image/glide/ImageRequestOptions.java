/*
 * Final subclass of g whose overrides call the matching parent method and cast the result to
 * ImageRequestOptions, so a chain started on this class keeps yielding it.
 * ImageRequestManager.a(g) depends on it, wrapping foreign options by creating an instance and
 * calling a(f.i.a.r.a) on it. g() and the single-transform a are the only overrides that do not
 * forward to the same method on super.
 */
package app.image.glide;

import android.graphics.drawable.Drawable;

import f.i.a.h;
import f.i.a.n.n.j;
import f.i.a.n.p.c.l;
import f.i.a.r.g;

public final class ImageRequestOptions extends g implements Cloneable {

	@Override
	public f.i.a.r.a clone() {
		ImageRequestOptions result;
		// The cast requires super.clone() to produce an ImageRequestOptions; any other type throws
		// ClassCastException.
		result = (ImageRequestOptions)super.clone();
		return result;
	}

	@Override
	public f.i.a.r.a g() {
		// Sets t to true on this object and returns it, with no call to super.
		this.t = true;
		return this;
	}

	@Override
	public f.i.a.r.a a() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a();
		return result;
	}

	/**
	 * Unlike the other overrides, this one declares ImageRequestOptions as its return type.
	 * ImageRequestManager can therefore pass new ImageRequestOptions().a(options) straight to
	 * super.a(g).
	 */
	public ImageRequestOptions a(f.i.a.r.a<?> other) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(other);
		return result;
	}

	@Override
	public f.i.a.r.a b(boolean flag) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.b(flag);
		return result;
	}

	@Override
	public f.i.a.r.a c() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.c();
		return result;
	}

	@Override
	public f.i.a.r.a a(j strategy) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(strategy);
		return result;
	}

	@Override
	public f.i.a.r.a d() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.d();
		return result;
	}

	@Override
	public f.i.a.r.a e() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.e();
		return result;
	}

	@Override
	public f.i.a.r.a f() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.f();
		return result;
	}

	@Override
	public f.i.a.r.a h() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.h();
		return result;
	}

	@Override
	public f.i.a.r.a i() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.i();
		return result;
	}

	@Override
	public f.i.a.r.a j() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.j();
		return result;
	}

	@Override
	public f.i.a.r.a a(h option) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(option);
		return result;
	}

	@Override
	public f.i.a.r.a b(int value) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.b(value);
		return result;
	}

	@Override
	public f.i.a.r.a a(Drawable drawable) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(drawable);
		return result;
	}

	@Override
	public f.i.a.r.a a(f.i.a.n.l transform) {
		ImageRequestOptions result;
		// Goes through the two-argument a(transform, true) on this object, not super.a(transform).
		result = (ImageRequestOptions)a(transform, true);
		return result;
	}

	@Override
	public f.i.a.r.a b() {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.b();
		return result;
	}

	@Override
	public f.i.a.r.a a(int value) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(value);
		return result;
	}

	@Override
	public f.i.a.r.a a(boolean flag) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(flag);
		return result;
	}

	@Override
	public f.i.a.r.a a(int first, int second) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(first, second);
		return result;
	}

	@Override
	public f.i.a.r.a a(f.i.a.n.e key) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(key);
		return result;
	}

	@Override
	public f.i.a.r.a a(f.i.a.n.g option, Object value) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(option, value);
		return result;
	}

	@Override
	public f.i.a.r.a a(Class type) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(type);
		return result;
	}

	@Override
	public f.i.a.r.a a(f.i.a.n.b setting) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(setting);
		return result;
	}

	@Override
	public f.i.a.r.a a(l mode) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(mode);
		return result;
	}

	@Override
	@Deprecated
	@SafeVarargs
	public final f.i.a.r.a a(f.i.a.n.l... transforms) {
		ImageRequestOptions result;
		result = (ImageRequestOptions)super.a(transforms);
		return result;
	}
}

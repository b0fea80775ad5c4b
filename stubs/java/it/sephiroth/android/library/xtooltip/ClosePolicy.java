// Stand-in for xtooltip (target-tooltip 2.x, not served): which touches close a tooltip, and
// whether the closing touch is kept from the views below.
package it.sephiroth.android.library.xtooltip;

/**
 * Only TOUCH_ANYWHERE_CONSUME exists here; the library has further preset policies.
 */
public final class ClosePolicy {
    /** Any touch, on the tooltip or elsewhere, closes it and goes no further. */
    public static final ClosePolicy TOUCH_ANYWHERE_CONSUME = new ClosePolicy(true, true, true);

    final boolean inside;
    final boolean outside;
    final boolean consume;

    private ClosePolicy(boolean inside, boolean outside, boolean consume) {
        this.inside = inside;
        this.outside = outside;
        this.consume = consume;
    }
}

/*
 * Fling scroller for API 14 and later. It keeps OverScrollerCompat's wrapped scroller and replaces
 * only the per-frame step.
 */
package com.torravio.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsOverScroller extends OverScrollerCompat {

    public IcsOverScroller(Context context) {
        super(context);
    }

    /**
     * Advances the scroller once per call, with no extra settle step.
     */
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}

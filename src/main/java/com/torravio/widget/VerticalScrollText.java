/*
 * Holds one TextView and drives it through a ScrollTextHandler, a ScrollStartRunnable and a
 * ScrollOutRunnable, each built with this view. setScrollContent posts a message to the handler;
 * startScrollIn and startScrollOut cancel queued steps and run one step at once, and startScrollIn
 * waits through onSizeChanged until the height is known. onDetachedFromWindow drops everything
 * queued.
 */
package com.torravio.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One line of text that cycles through a list of texts: each slides up into view, stays 2500 ms,
 * slides up out of view, and after 500 ms the next one slides in. The slide distance is the
 * view's height.
 */
public class VerticalScrollText extends FrameLayout
{
    /** Length of one slide in ms. */
    final int animDuration = 500;
    final ScrollTextHandler handler = new ScrollTextHandler(this);
    final ScrollStartRunnable scrollInRunnable = new ScrollStartRunnable(this);
    final ScrollOutRunnable scrollOutRunnable = new ScrollOutRunnable(this);
    final TextView textView;
    /**
     * Kept by reference, not copied.
     */
    String[] texts;
    /** Index of the text shown; -1 before the first, so the first slide-in shows texts[0]. */
    int currentIndex = -1;
    /**
     * The slide distance in px, taken from the latest size; 0 until the first layout.
     */
    int scrollHeight;
    /** True while the cycle waits for the first layout to know its slide distance. */
    private boolean startPending;
    private boolean started;

    public VerticalScrollText(Context context)
    {
        this(context, null);
    }

    public VerticalScrollText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the texts and starts the cycle over from the first one: a running cycle first
     * slides the current text out.
     */
    public void setScrollContent(String[] texts)
    {
        this.texts = texts;
        currentIndex = -1;
        Message msg = handler.obtainMessage();
        // arg1 carries the running state: 1 if a cycle has started, 2 if not.
        msg.arg1 = started ? 1 : 2;
        handler.sendMessage(msg);
    }

    /**
     * Slides the current text out now; the cycle goes on from there.
     */
    void startScrollOut()
    {
        // Both queued steps are cancelled first, so no earlier scheduled step runs alongside the
        // one started here.
        handler.removeCallbacks(scrollInRunnable);
        handler.removeCallbacks(scrollOutRunnable);
        scrollOutRunnable.run();
    }

    /**
     * Slides the next text in now, or as soon as the view has its height.
     */
    void startScrollIn()
    {
        handler.removeCallbacks(scrollInRunnable);
        handler.removeCallbacks(scrollOutRunnable);
        // Before the first layout the slide distance is unknown, so the start is parked and
        // onSizeChanged resumes it.
        if (scrollHeight == 0)
        {
            startPending = true;
            return;
        }
        started = true;
        scrollInRunnable.run();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollHeight = h;
        // Only a pending start is resumed; a size change during a running cycle just updates the
        // distance for later slides.
        if (startPending && h > 0)
        {
            startPending = false;
            startScrollIn();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Stops the cycle; nothing shows a detached view.
        handler.removeCallbacksAndMessages(null);
        // Cleared so a later setScrollContent sends arg1 2 and starts fresh with a slide-in.
        started = false;
        super.onDetachedFromWindow();
    }
}

/*
 * Task that starts the slide-out step. It runs an upward TranslateAnimation on the
 * VerticalScrollText from 0 to -scrollHeight and attaches a ScrollOutListener, which schedules the
 * next slide-in.
 */
package com.torravio.widget;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

//垂直滚动TextView顶出来的任务
class ScrollOutRunnable implements Runnable
{
    final VerticalScrollText scrollText;

    ScrollOutRunnable(VerticalScrollText scrolltext)
    {
        super();
        this.scrollText = scrolltext;
    }

    @Override
    public void run()
    {
        int fromY = 0;
        int toY = scrollText.scrollHeight * -1;
        // The distance equals scrollHeight, so the duration reduces to animDuration; for example,
        // 300 * 40 / 40 = 300 ms. A scrollHeight of 0 makes this division throw.
        int duration = scrollText.animDuration * Math.abs(toY - fromY) / scrollText.scrollHeight;
        
        final TranslateAnimation animOut = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
        animOut.setDuration(duration);
        animOut.setAnimationListener(new ScrollOutListener(this));
        scrollText.startAnimation(animOut);
    }
}

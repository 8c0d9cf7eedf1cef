/*
 * Task that starts the slide-in step. It runs a TranslateAnimation on the VerticalScrollText from
 * scrollHeight down to 0 and attaches a ScrollStartListener, which changes the text at the start
 * and schedules the slide-out at the end.
 */
package com.torravio.widget;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

//垂直滚动TextView进入的任务
class ScrollStartRunnable implements Runnable
{
    final VerticalScrollText scrollText;

    ScrollStartRunnable(VerticalScrollText scrolltext)
    {
        super();
        this.scrollText = scrolltext;
    }

    @Override
    public void run()
    {
        int fromY = scrollText.scrollHeight;
        int toY = 0;
        // As in the slide-out task, the distance is scrollHeight, so the duration is animDuration.
        // A scrollHeight of 0 makes this division throw.
        int duration = scrollText.animDuration * Math.abs(toY - fromY) / scrollText.scrollHeight;
        
        final TranslateAnimation animIn = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
        animIn.setDuration(duration);
        animIn.setAnimationListener(new ScrollStartListener(this));
        scrollText.startAnimation(animIn);
    }
}

/*
 * Listener for the slide-out animation of the vertical scroll text. When the animation ends, it
 * posts the scrollInRunnable field to the shared handler with a 500 ms delay and hides the text
 * view.
 */
package com.torravio.widget;

import android.view.View;
import android.view.animation.Animation;

//垂直滚动顶出动画监听器
class ScrollOutListener implements Animation.AnimationListener
{
    final ScrollOutRunnable runnable;

    ScrollOutListener(ScrollOutRunnable runnable)
    {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        //顶出的动画结束之后隐藏，并且延时执行下一个进入的TextView动画
        runnable.scrollText.handler.postDelayed(runnable.scrollText.scrollInRunnable, 500);
        // No fillAfter is set, so the view returns to its layout position when the animation ends.
        // Hiding it there keeps it invisible until the slide-in start shows it again.
        runnable.scrollText.textView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

}

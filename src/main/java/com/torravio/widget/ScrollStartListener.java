/*
 * Listener for the slide-in animation, which drives the text rotation. When the animation starts
 * it moves to the next string and shows it. When the animation ends it posts scrollOutRunnable to
 * the shared handler with a 2500 ms delay, so each text stays visible for 2.5 s before sliding
 * out.
 */
package com.torravio.widget;

import android.view.View;
import android.view.animation.Animation;

//垂直滚动动画的监听器
class ScrollStartListener implements Animation.AnimationListener
{
    final ScrollStartRunnable runnable;

    ScrollStartListener(ScrollStartRunnable runnable)
    {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        //进入动画结束后，延时执行下一个顶出来的TextView动画
        runnable.scrollText.handler.postDelayed(runnable.scrollText.scrollOutRunnable, 2500);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
         
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // With texts null or empty, the index and the text are left alone. The end callback still
        // schedules the slide-out. Otherwise the index wraps: with three texts and currentIndex 2,
        // it becomes (1+2)%3 = 0.
        if(runnable.scrollText.texts == null || runnable.scrollText.texts.length == 0)
        {
            return;
        }
        //动画开始的时候将标识移至下一个值
        runnable.scrollText.currentIndex = (1 + runnable.scrollText.currentIndex)
                % runnable.scrollText.texts.length;
        //同时将进入的TextView的显示值设置
        runnable.scrollText.textView
                .setText(runnable.scrollText.texts[runnable.scrollText.currentIndex]);
        // The slide-out listener made the view INVISIBLE, so it is shown again here as it enters.
        runnable.scrollText.textView.setVisibility(View.VISIBLE);
    }
}

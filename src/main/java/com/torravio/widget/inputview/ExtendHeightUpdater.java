/*
 * Passes each animation frame's float value, truncated to whole pixels, to setExtendHeight so that
 * toggleExtend's animator resizes the camera and album panel.
 */
package com.torravio.widget.inputview;

import android.animation.ValueAnimator;

class ExtendHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CustomInputView inputView;

    ExtendHeightUpdater(CustomInputView inputView) {
        this.inputView = inputView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        inputView.setExtendHeight((int)animatedValue);
    }
}

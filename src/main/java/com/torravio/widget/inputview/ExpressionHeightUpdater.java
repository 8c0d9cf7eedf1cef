/*
 * Passes each animation frame's float value, truncated to whole pixels, to setExpressionHeight so
 * that toggleExpression's animator resizes the emoji panel.
 */
package com.torravio.widget.inputview;

import android.animation.ValueAnimator;

class ExpressionHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CustomInputView inputView;

    ExpressionHeightUpdater(CustomInputView inputView) {
        this.inputView = inputView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        inputView.setExpressionHeight((int)animatedValue);
    }
}

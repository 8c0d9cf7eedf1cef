/*
 * The constructor applies the tip_dialog style, sets the layout and finds the image once;
 * showDialog and hideDialog pair show and dismiss with starting and clearing the image's
 * animation, so they are the calls to use instead of show and dismiss.
 */
package com.torravio.widget;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torravio.R;

/**
 * The "loading" dialog shown while a request runs: a spinning image and a text on a transparent
 * window. Touching outside does not close it; back does.
 */
public class LoadingDialog extends android.app.Dialog
{
    private final ImageView progressImage;

    public LoadingDialog(Context context)
    {
        super(context, R.style.tip_dialog);
        setContentView(R.layout.loading_dialog_layout);
        setCanceledOnTouchOutside(false);
        progressImage = (ImageView) findViewById(R.id.iv_progress);
    }

    /**
     * Shows the dialog and starts the image spinning.
     */
    public void showDialog()
    {
        show();
        // The animation is loaded again on each call, so every show starts it from the beginning.
        progressImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading));
    }

    /**
     * Stops the spinning and closes the dialog.
     */
    public void hideDialog()
    {
        progressImage.clearAnimation();
        dismiss();
    }
}

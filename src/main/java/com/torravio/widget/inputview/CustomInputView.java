/*
 * Builds a chat-style input bar: a text field, a send button, an emoji panel and an extend panel
 * with camera and album entries, both panels starting hidden. The panels exclude each other: each
 * toggle hides the keyboard and forces the other panel closed, then animates its own height
 * between 0 and a fixed dp height. The animation drives the y property of a TextView, and the
 * height updaters copy each frame's value into the panel's layout params. While attached, the view
 * listens on EventBus for Reset events that collapse both panels. Send hands the current text and
 * any picked image Uri to the OnSendListener, and reset clears both.
 */
package com.torravio.widget.inputview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.common2.Reset;
import com.torravio.util.DensityUtil;
import com.torravio.util.MediaHelper;

import de.greenrobot.event.EventBus;

public class CustomInputView extends RelativeLayout implements TextWatcher, View.OnClickListener
{
    private ImageView expressionButton; // 表情输入按钮
    private EditText contentEdit; // 文本输入框
    private ImageView extendButton;
    private Button sendButton; // 发送按钮
    private CustomExpressionView expressionView;
    private View extendView;
    /**
     * Not added to the layout here; it only serves as the object whose y property the panel
     * animators run on.
     */
    private TextView hintView;
    private int expressionHeight = 0;
    private int extendHeight = 0;
    private OnSendListener sendListener;
    ImageView photoView;

    public CustomInputView(Context context)
    {
        super(context);
        init(context);
    }

    public CustomInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CustomInputView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        hintView = new TextView(context);

        // Both panel heights are converted from dp to pixels once, and they are the end values of
        // the show and hide animations.
        expressionHeight = DensityUtil.dp2px(150.0F);
        extendHeight = DensityUtil.dp2px(130.0F);

        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_input_view, null);
        addView(rootView);
        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        expressionButton = (ImageView) rootView.findViewById(R.id.img_expression);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        contentEdit = (EditText) rootView.findViewById(R.id.edit_content);
        expressionView = (CustomExpressionView) rootView.findViewById(R.id.custom_expression);

        extendButton = (ImageView) rootView.findViewById(R.id.img_extends);
        extendView = rootView.findViewById(R.id.rl_extend);

        // Lets emoji taps insert into, and delete from, this input field.
        expressionView.setContentEdit(contentEdit);
        // Both panels start hidden, and the toggle methods read visibility to decide whether any
        // animation is needed.
        expressionView.setVisibility(GONE);
        extendView.setVisibility(GONE);
        expressionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        extendButton.setOnClickListener(this);
        rootView.findViewById(R.id.rl_camera).setOnClickListener(this);
        rootView.findViewById(R.id.rl_album).setOnClickListener(this);

        contentEdit.addTextChangedListener(this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration on attach is paired with unregistering on detach, so Reset events reach
        // only views that are on screen, delivered on the main thread by EventBus's
        // onEventMainThread convention.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Reset event)
    {
        toggleExpression(false);
        toggleExtend(false);
        expressionShown = false;
        extendShown = false;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_expression:
                // The direction comes from the flag, not from visibility, so a tap flips whatever
                // state the flag last recorded.
                toggleExpression(!expressionShown);
                break;
            case R.id.img_extends:
                toggleExtend(!extendShown);
                break;
            case R.id.btn_send:
                // Closes the keyboard and both panels before calling the listener; the text is not
                // cleared here, and that is left to reset.
                InputViewHelper.getInstance(getContext()).hideKeyboard(view);
                toggleExpression(false);
                toggleExtend(false);
                expressionShown = false;
                extendShown = false;
                if (sendListener != null)
                    sendListener.onSend(contentEdit.getText().toString(), selectedImage);
                break;
            case R.id.rl_camera:
                MediaHelper.openCamera(getContext());
                break;
            case R.id.rl_album:
                MediaHelper.pickImageFromGallery(getContext());
                break;
        }
    }

    boolean expressionShown = false;
    boolean extendShown = false;

    private void toggleExpression(boolean show)
    {
        // The extend panel is hidden at once without animation, so its height stays at the last
        // animated value.
        InputViewHelper.getInstance(getContext()).hideKeyboard(this);
        extendView.setVisibility(GONE);
        extendShown = false;
        // Since && binds tighter than ||, this returns when the panel is already in the requested
        // state; the extend panel has still been closed above.
        if(show && expressionView.getVisibility() == VISIBLE || (!show && expressionView.getVisibility() == GONE))
            return;
        ObjectAnimator animator = null;
        if (show)
        {
            expressionView.setVisibility(VISIBLE);
            // Over 50 ms the value runs 0 to expressionHeight, so the panel grows from 0 to 150dp
            // in pixels, one height update per frame.
            animator = ObjectAnimator.ofFloat(hintView, "y", 0, expressionHeight).setDuration(50);
        } else
        {
            // On hide the panel is GONE at once, so the shrinking animation only resizes an
            // invisible view and leaves its height at 0 for the next show.
            expressionView.setVisibility(GONE);
            animator = ObjectAnimator.ofFloat(hintView, "y", expressionHeight, 0).setDuration(50);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ExpressionHeightUpdater(this));
        animator.start();
        // The flag is updated only when the animation runs; the early return above leaves it
        // unchanged.
        expressionShown = show;
    }

    private void toggleExtend(boolean show)
    {
        InputViewHelper.getInstance(getContext()).hideKeyboard(this);
        expressionView.setVisibility(GONE);
        expressionShown = false;
        if (show && extendView.getVisibility() == VISIBLE || (!show && extendView.getVisibility() == GONE))
            return;
        ObjectAnimator animator = null;
        if (show)
        {
            extendView.setVisibility(VISIBLE);
            animator = ObjectAnimator.ofFloat(hintView, "y", 0, extendHeight).setDuration(50);
        } else
        {
            extendView.setVisibility(GONE);
            animator = ObjectAnimator.ofFloat(hintView, "y", extendHeight, 0).setDuration(50);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ExtendHeightUpdater(this));
        animator.start();
        extendShown = show;
    }

    protected void setExpressionHeight(int animatedValue)
    {
        // The cast requires the panel's parent in custom_input_view to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expressionView.getLayoutParams();
        layoutParams.height = animatedValue;
        expressionView.setLayoutParams(layoutParams);
    }

    protected void setExtendHeight(int animatedValue)
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) extendView.getLayoutParams();
        layoutParams.height = animatedValue;
        extendView.setLayoutParams(layoutParams);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // 占空的方法
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    Uri selectedImage;

    /**
     * Shows the picked image as a preview and keeps its Uri for the next send.
     */
    public void setSelectImage(Uri uri)
    {
        photoView.setImageURI(uri);
        photoView.setVisibility(VISIBLE);
        selectedImage = uri;
    }

    public void setTextHint(String hint)
    {
        contentEdit.setHint(hint);
    }

    /**
     * Clears the text, the image preview and the stored Uri, but leaves the panels as they are.
     */
    public void reset(){
        selectedImage = null;
        photoView.setImageResource(0);
        photoView.setVisibility(GONE);
        contentEdit.setText("");
    }

    public void setSendListener(OnSendListener sendListener)
    {
        this.sendListener = sendListener;
    }

    public interface OnSendListener
    {
        void onSend(String content, Uri image);
    }
}

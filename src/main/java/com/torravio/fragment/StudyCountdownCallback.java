package com.torravio.fragment;

import com.torravio.R;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.CountdownResponse;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class StudyCountdownCallback extends ApiRequest<CountdownResponse> {
    final StudyFragment fragment;

    @Override
    public void onError(int i, String s)
    {
        // 8 is View.GONE; on error both the image and the countdown text are hidden.
        fragment.huodongImage.setVisibility(8);
        fragment.countDownText.setVisibility(8);
    }

    @Override
    public void onSuccess(final CountdownResponse response)
    {
        // 0 is View.VISIBLE; the text is shown on every success, even without a link.
        fragment.countDownText.setVisibility(0);
        fragment.countDownText.setText(response.getMsg());
        // The text is clickable only with a non-blank URL; otherwise clicking is turned off.
        if(StringUtils.isNotBlank(response.getUrl()))
        {
            fragment.countDownText.setClickable(true);
            // The listener holds this response, so a click opens this response's title and URL.
            fragment.countDownText.setOnClickListener(new CountdownWebClickListener(this, response));
        } else
        {
            fragment.countDownText.setClickable(false);
        }
        // The image is hidden only when both image URLs are blank; otherwise jumptomall chooses
        // which one to show.
        if(StringUtils.isBlank(response.getJumpimg()) && StringUtils.isBlank(response.getMallimg()))
        {
            fragment.huodongImage.setVisibility(8);
        } else
        {
            // The same placeholder drawable covers loading, failure and an empty URI.
            DisplayImageOptions displayimageoptions = (new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()).showImageForEmptyUri(R.drawable.hover).showImageOnFail(R.drawable.hover).showImageOnLoading(R.drawable.hover).build();
            fragment.huodongImage.setVisibility(0);
            // The image links either to the mall or to a web page
            if(response.getJumptomall() == 1)
            {
                ImageLoader.getInstance().displayImage(response.getMallimg(), fragment.huodongImage, displayimageoptions);
                fragment.huodongImage.setOnClickListener(new CountdownMallClickListener(this));
            } else
            {
                ImageLoader.getInstance().displayImage(response.getJumpimg(), fragment.huodongImage, displayimageoptions);
                fragment.huodongImage.setOnClickListener(new CountdownJumpClickListener(this, response));
            }
        }
    }

    StudyCountdownCallback(StudyFragment studyfragment, String callback, Object obj, Class class1, boolean flag) {
        super(callback, obj, class1, flag);
        fragment = studyfragment;
    }
}

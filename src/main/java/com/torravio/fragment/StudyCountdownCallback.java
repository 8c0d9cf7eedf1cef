/*
 * Fills the StudyFragment countdown text and activity image from a countdown response and wires
 * their click handlers; on error both views are hidden. The text is clickable only when the URL is
 * non-blank. The image is hidden when both image fields are blank; otherwise it loads one image
 * and opens either the mall or a web page when clicked. Each click handler reaches the fragment
 * through this callback.
 */
package com.torravio.fragment;

import android.view.View;

import com.torravio.R;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.CountdownResponse;
import com.torravio.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class StudyCountdownCallback extends ApiRequest<CountdownResponse> {
    final StudyFragment fragment;

    @Override
    public void onError(int errCode, String errMsg)
    {
        fragment.huodongImage.setVisibility(View.GONE);
        fragment.countDownText.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(final CountdownResponse response)
    {
        // The text is shown on every success, even without a link.
        fragment.countDownText.setVisibility(View.VISIBLE);
        fragment.countDownText.setText(response.getMsg());
        if(StringUtils.isNotBlank(response.getUrl()))
        {
            fragment.countDownText.setClickable(true);
            fragment.countDownText.setOnClickListener(new CountdownWebClickListener(this, response));
        } else
        {
            fragment.countDownText.setClickable(false);
        }
        if(StringUtils.isBlank(response.getJumpimg()) && StringUtils.isBlank(response.getMallimg()))
        {
            fragment.huodongImage.setVisibility(View.GONE);
        } else
        {
            // The hover drawable is shown while loading, on failure and for an empty URI.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hover).showImageOnFail(R.drawable.hover).showImageOnLoading(R.drawable.hover).build();
            fragment.huodongImage.setVisibility(View.VISIBLE);
            // The image links either to the mall or to a web page
            if(response.getJumptomall() == 1)
            {
                // When jumptomall is 1, the mall image is used even if only the jump image is
                // non-blank.
                ImageLoader.getInstance().displayImage(response.getMallimg(), fragment.huodongImage, options);
                fragment.huodongImage.setOnClickListener(new CountdownMallClickListener(this));
            } else
            {
                // Any value other than 1 uses the jump image and the jump link.
                ImageLoader.getInstance().displayImage(response.getJumpimg(), fragment.huodongImage, options);
                fragment.huodongImage.setOnClickListener(new CountdownJumpClickListener(this, response));
            }
        }
    }

    StudyCountdownCallback(StudyFragment studyFragment, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        fragment = studyFragment;
    }
}

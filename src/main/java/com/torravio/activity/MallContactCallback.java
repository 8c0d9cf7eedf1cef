/*
 * Fills MallContactActivity's contact screen from a ServiceContactResponse. It keeps the whole
 * response on the activity and writes each non-blank contact field into its text view after a
 * label from resources. onError does nothing, so the views keep their earlier text.
 */
package com.torravio.activity;

import com.torravio.R;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.ServiceContactResponse;
import com.torravio.util.StringUtils;

class MallContactCallback extends ApiRequest<ServiceContactResponse> {
    final MallContactActivity activity;

    MallContactCallback(MallContactActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onSuccess(final ServiceContactResponse response) {
        StringBuilder builder = new StringBuilder();
        if (response != null) {
            // contactInfo is stored before any field check, so the activity holds the response
            // even when every field is blank.
            activity.contactInfo = response;

            // Each field is checked on its own. For example, a blank weixin and a filled qq update
            // only qqText, to the contact_qq string followed by the qq value.
            if (StringUtils.isNotBlank(response.getWeixin())) {
                activity.wechatText.setText(activity.getResources().getString(R.string.contact_weixin) + response.getWeixin());
            }

            if (StringUtils.isNotBlank(response.getQq())) {
                activity.qqText.setText(activity.getResources().getString(R.string.contact_qq) + response.getQq());
            }

            if (StringUtils.isNotBlank(response.getTaobao())) {
                activity.taobaoText.setText(activity.getResources().getString(R.string.contact_taobao) + response.getTaobao());
            }

            if (StringUtils.isNotBlank(response.getPhone())) {
                activity.phoneText.setText(activity.getResources().getString(R.string.contact_phone) + response.getPhone());
            }
        }
    }

}

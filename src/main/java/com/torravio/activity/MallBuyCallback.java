/*
 * Callback for a purchase made from MallDetailActivity. Success shows a toast, opens OrderActivity
 * and, for a priced item, takes the price off the coin count kept in preferences. Failure shows
 * the server message, or the pay_fail string when that message is blank.
 */
package com.torravio.activity;

import com.torravio.R;
import com.torravio.common2.Dismiss;
import com.torravio.api.ApiRequest;
import com.torravio.model.response.BuyResponse;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

import de.greenrobot.event.EventBus;

class MallBuyCallback extends ApiRequest<BuyResponse> {
    final MallDetailActivity activity;

    MallBuyCallback(MallDetailActivity activity, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        this.activity = activity;
    }

    @Override
    public void onError(int responseCode, String errMsg) {
        if (StringUtils.isNotBlank(errMsg)) {
            ToastUtils.show(activity, errMsg);
        } else {
            ToastUtils.show(activity, activity.getString(R.string.pay_fail));
        }
    }

    @Override
    public void onSuccess(BuyResponse response) {
        if (response != null) {
            ToastUtils.show(activity, activity.getString(R.string.pay_success));
            OrderActivity.start(activity);
            // A price of 0 skips both the coin update and the Dismiss event. With 120 coins stored
            // and a price of 30, SP_USER_COIN becomes 90.
            if (response.getPrice() != 0) {
                PrefsUtils.putInt("SP_USER_COIN", PrefsUtils.getInt("SP_USER_COIN") - response.getPrice());
                EventBus.getDefault().post(new Dismiss());
            }
        }
    }
}

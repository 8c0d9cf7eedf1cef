/*
 * Customer-contact screen that requests contact details from "service/info" through
 * MallContactCallback. The details are held in contactInfo. Tapping a row copies the WeChat or QQ
 * id to the clipboard, opens the store link in WebViewActivity or opens the dialer with the phone
 * number. Each row does nothing until contactInfo is set and the matching value is not blank.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.api.RequestParams;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.response.ServiceContactResponse;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

/**
 * Contact information
 * 联系客服界面
 */
public class MallContactActivity extends AbsBaseFragmentActivity {
	
	TextView wechatText;
	TextView qqText;
	TextView taobaoText;
	TextView phoneText;
	
	/**
	 * Stays null until the request result is stored. Until then, every click branch in onClick is
	 * skipped.
	 */
	ServiceContactResponse contactInfo;
	
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MallContactActivity.class));
	}
	
	/**
	 * 拨打电话
	 * @param context
	 * @param phone   电话号码
	 */
	public static void dialPhone(Context context, String phone) {
		// ACTION_DIAL only fills the number into the dialer, so the user still starts the call and
		// no call permission is needed.
		Uri uri = Uri.parse("tel:" + phone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(intent);
	}
	
	/**
	 * 复制到剪贴板
	 * @param context
	 * @param text 微信号/QQ号
	 */
	public static void copyToClipboard(Context context, String text) { 
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// A null label is passed, so only the plain text is placed on the primary clip, replacing
		// whatever was there. A toast then confirms the copy.
		ClipData clipData = ClipData.newPlainText(null, text);
		clipboardManager.setPrimaryClip(clipData);
		ToastUtils.show(context, context.getString(R.string.copy_to_clipboard));
	}
	
	/**
	 *  加载联系客服信息
	 *  微信号 QQ 淘宝店 电话号码
	 *  service/info
	 */
	private void loadContactInfo() {
		RequestParams params = new RequestParams();
		// The last callback argument is false here, while MallActivity passes true for its own
		// request.
		new MallContactCallback(this, "service/info", params, ServiceContactResponse.class, false).send();
	}

	@Override
	public String getTitleText() {
		return getString(R.string.mall_contact);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_mall_contact;
	}

	@Override
	protected void onContentReady() {
		wechatText = (TextView) this.findViewById(R.id.tv_weixin);
		qqText = (TextView) this.findViewById(R.id.tv_qq);
		taobaoText = (TextView) this.findViewById(R.id.tv_taobao);
		phoneText = (TextView) this.findViewById(R.id.tv_phone);
		this.findViewById(R.id.ll_weixin).setOnClickListener(this);
		this.findViewById(R.id.ll_qq).setOnClickListener(this);
		this.findViewById(R.id.ll_taobao).setOnClickListener(this);
		this.findViewById(R.id.ll_phone).setOnClickListener(this);
		
		// The request goes out once, when the screen's content is ready; there is no retry path in
		// this class.
		loadContactInfo();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_weixin:   // 微信图标被点击
			if (contactInfo != null && StringUtils.isNotBlank(contactInfo.getWeixin())) {
				copyToClipboard(this, contactInfo.getWeixin());
			}
			break;
		case R.id.ll_qq:       // qq图标被点击
			if (contactInfo != null && StringUtils.isNotBlank(contactInfo.getQq())) {
				copyToClipboard(this, contactInfo.getQq());
			}
			break;
		case R.id.ll_taobao:
			if (contactInfo != null && StringUtils.isNotBlank(contactInfo.getTaobao())) {
				// The store value is opened as a URL in WebViewActivity, with the taobao_store
				// string as the page title.
				WebViewActivity.start(this, getString(R.string.taobao_store), contactInfo.getTaobao());
			}
			break;
		case R.id.ll_phone:
			if (contactInfo != null && StringUtils.isNotBlank(contactInfo.getPhone())) {
				dialPhone(this, contactInfo.getPhone());
			}
			break;
		}
	}
	
}

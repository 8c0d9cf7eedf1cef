/*
 * Edits the user's WeChat id. onContentReady fills the field from the "SP_USER_WEIXIN" preference
 * and wires the confirm button. A click on that button checks that the trimmed text is not blank,
 * then submitWeixin posts it in a WeixinRequest to "system/editweixin". The new id is also passed
 * to SetWeixinCallback as a separate argument, alongside the request.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torravio.R;
import com.torravio.api.BaseResponse;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.request.WeixinRequest;
import com.torravio.update.CustomDialog;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;

public class SetWeixinActivity extends AbsBaseFragmentActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SetWeixinActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return getString(R.string.my_material_set_weixin);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_weixin;
	}

	EditText weixinEdit;

	@Override
	protected void onContentReady() {

		weixinEdit = (EditText) findViewById(R.id.et_weixin);
		findViewById(R.id.tv_sure).setOnClickListener(this);

		// prefill with the stored WeChat id
		String weixin = PrefsUtils.getString("SP_USER_WEIXIN");
		// The stored id is written into the field only when it is not blank, so with no stored id
		// the field keeps its layout content.
		if (StringUtils.isNotBlank(weixin)) {
			weixinEdit.setText(weixin);
		}
	}

	private boolean checkInput() {
		boolean isValid = false;

		// The text is trimmed before the blank test, so input made only of spaces is rejected.
		if (StringUtils.isBlank(weixinEdit.getText().toString().trim())) {

			CustomDialog.showAffirmDialog(this, "提示", "微信号不能为空！");

		} else {
			isValid = true;
		}

		return isValid;
	}

	private void submitWeixin(String newWeixin) {

		WeixinRequest request = new WeixinRequest();
		request.setWeixin(newWeixin);

		// newWeixin is passed both inside the request and as a separate last argument, so the
		// callback has the submitted value directly.
		SetWeixinCallback callback = new SetWeixinCallback(this,
				"system/editweixin", request, BaseResponse.class, true, newWeixin);
		callback.send();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_sure:
				if (checkInput()) {
					// The value is trimmed again here, so the id sent matches the text that
					// checkInput tested.
					submitWeixin(weixinEdit.getText().toString().trim());
				}
				break;
			default:
				break;
		}
	}
}

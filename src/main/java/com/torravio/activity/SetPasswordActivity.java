/*
 * Lets the user enter a new password twice, check it and send it to the "system/editpassword"
 * endpoint. onContentReady binds the two input fields and makes this activity the confirm button's
 * click handler. A click on that button runs checkInput, which shows a dialog for the first rule
 * that fails. Only when every rule passes does submitPassword wrap the trimmed password in a
 * PasswordRequest and send it through SetPasswordCallback.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torravio.R;
import com.torravio.api.BaseResponse;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.request.PasswordRequest;
import com.torravio.update.CustomDialog;
import com.torravio.util.StringUtils;

public class SetPasswordActivity extends AbsBaseFragmentActivity {

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, SetPasswordActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return getString(R.string.my_material_modify_password);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_password;
	}

	/**
	 * Both fields are bound in onContentReady and stay null until then.
	 */
	EditText passwordEdit, confirmEdit;

	@Override
	protected void onContentReady() {

		passwordEdit = (EditText) findViewById(R.id.et_pwd);
		confirmEdit = (EditText) findViewById(R.id.et_pwd_check);

		findViewById(R.id.tv_sure).setOnClickListener(this);
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, so the user sees one dialog
	 * at a time. For example, "abc123" confirmed as "abc124" passes the first three checks and
	 * fails the equality check. The format check uses the raw text, while the equality check
	 * compares trimmed text.
	 */
	private boolean checkInput() {
		boolean isValid = false;

		if (StringUtils.isEmpty(passwordEdit)) {

			CustomDialog.showAffirmDialog(this, "提示", "请填写密码！");

		} else if (!StringUtils.isValidPassword(passwordEdit.getText()
				.toString())) {

			CustomDialog.showAffirmDialog(this, "提示", "密码不合法，只能为数字或字母6-14个字符！");

		} else if (StringUtils.isEmpty(confirmEdit)) {

			CustomDialog.showAffirmDialog(this, "提示", "请确认密码！");

		} else if (!passwordEdit.getText().toString().trim()
				.equals(confirmEdit.getText().toString().trim())) {

			CustomDialog.showAffirmDialog(this, "提示", "两次密码不一致，请重新输入！");

		} else {
			isValid = true;
		}

		return isValid;
	}

	private void submitPassword(String newPassword) {

		PasswordRequest request = new PasswordRequest();
		request.setPassword(newPassword);

		// BaseResponse is the class the reply is read into.
		SetPasswordCallback callback = new SetPasswordCallback(this,
				"system/editpassword", request, BaseResponse.class, true);
		callback.send();
	}

	@Override
	public void onClick(View view) {
		// super.onClick runs first for every click, before this class looks at the view id.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_sure:
				if (checkInput()) {
					// The trimmed value is sent, which is the same text the equality check in
					// checkInput compared.
					submitPassword(passwordEdit.getText().toString().trim());
				}
				break;
			default:
				break;
		}
	}
}

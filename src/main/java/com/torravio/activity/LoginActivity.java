/*
 * Login screen that checks the phone number and password, then sends them to the "system/login"
 * endpoint through LoginCallback. onContentReady registers the activity with EventBus and fills in
 * a saved account, and onDestroy unregisters it. While registered, a StringHolder event can fill
 * in the account and move focus to the password field. saveUserInfo decrypts an encrypted user
 * record and writes its fields to preferences. Any field that has been set is stored under a fixed
 * key.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.torravio.R;
import com.torravio.api.crypto.DesCipher;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.common2.StringHolder;
import com.torravio.model.bean.UserInfoBean;
import com.torravio.model.request.LoginRequest;
import com.torravio.model.response.RegisterResponse;
import com.torravio.update.CustomDialog;
import com.torravio.util.DialogUtil;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.PhoneEditText;

import de.greenrobot.event.EventBus;

/**
 * Login screen
 */
public class LoginActivity extends AbsBaseFragmentActivity {
	
	/**
	 * Bound in onContentReady, so every method that reads these fields must run after the content
	 * view is set.
	 */
	PhoneEditText phoneEdit;
	EditText pwdEdit;
	
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
	
	/**
	 * Store user info to preferences
	 * 
	 * @param encryptedEntityString encrypted user info
	 */
	void saveUserInfo(String encryptedEntityString) {
		// A blank or null argument writes nothing. Otherwise the text is decrypted with DesCipher
		// and parsed as JSON into UserInfoBean, and each field goes under its own preference key.
		if (StringUtils.isNotBlank(encryptedEntityString)) {
			String decryptedString = DesCipher.decrypt(encryptedEntityString);
			// parse JSON
			UserInfoBean userInfo = JSON.parseObject(decryptedString, UserInfoBean.class);
			// A null parse result leaves every stored preference unchanged; nothing is cleared.
			if (userInfo != null) {
				PrefsUtils.putString("SP_USER_NICKNAME", userInfo.getNickname());
				PrefsUtils.putString("SP_USER_SIGNATURE", userInfo.getSignature());
				PrefsUtils.putString("SP_USER_HEADIMG", userInfo.getHeadimg());
				PrefsUtils.putString("SP_USER_WEIXIN", userInfo.getWeixin());
				PrefsUtils.putInt("SP_USER_SEX", userInfo.getSex());
				PrefsUtils.putInt("SP_USER_GRADE", userInfo.getGrade());
				PrefsUtils.putInt("SP_USER_COIN", userInfo.getCoin());
				PrefsUtils.putInt("SP_USER_VIP", userInfo.getVip());
				PrefsUtils.putString("SP_USER_UID", userInfo.getUid());				
			}
		}
	}
	
	/**
	 * Validate input
	 * @return true if validated
	 */
	private boolean validateInput() {
		// The checks run in order and stop at the first failure, which shows one dialog. The order
		// is: phone missing, phone malformed, password missing, password malformed.
		if (StringUtils.isEmpty(phoneEdit)) {
			CustomDialog.showAffirmDialog(this, "提示", "请填写手机号码！");
		} else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().replace(" ", "").trim())) {
			// Spaces are stripped before the phone check, so a field showing "138 0000 0000" is
			// tested as "13800000000".
			CustomDialog.showAffirmDialog(this, "提示", "您填写的手机号不符合规范！");
		} else if (StringUtils.isEmpty(pwdEdit)) {
			CustomDialog.showAffirmDialog(this, "提示", "请填写密码！");
		} else if (!StringUtils.isValidPassword(pwdEdit.getText().toString())) {
			CustomDialog.showAffirmDialog(this, "提示", "密码不合法，只能为数字或字母6-14个字符！");
		} else {
			return true;
		}
		
		// Reached only when one of the dialog branches ran.
		return false;
	}
	
	/**
	 * 执行登录
	 */
	private void doLogin() {
		LoginRequest request = new LoginRequest();
		// The account is sent with spaces removed, matching the form that validateInput checked.
		// The password is sent exactly as typed, without trimming.
		request.setUseraccount(phoneEdit.getText().toString().replace(" ", ""));
		request.setPassword(pwdEdit.getText().toString());
		
		// The request object and the RegisterResponse class are handed to LoginCallback, which
		// sends it.
		new LoginCallback(this, "system/login", request, RegisterResponse.class, true).send();
	}

	@Override
	public String getTitleText() {
		return getString(R.string.user_login);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onContentReady() {
		// Must stay balanced with the unregister in onDestroy. Without it, onEventMainThread never
		// receives StringHolder events.
		EventBus.getDefault().register(this);
		
		this.showRightText(getString(R.string.my_register));
		this.findViewById(R.id.btn_forget_password).setOnClickListener(this);
		this.findViewById(R.id.tv_right).setOnClickListener(this);
		this.findViewById(R.id.btn_reg).setOnClickListener(this);
		phoneEdit = (PhoneEditText) this.findViewById(R.id.et_phone);
		pwdEdit = (EditText) this.findViewById(R.id.et_pwd);
		
		// A stored account is prefilled, and focus moves to the password so the user only types
		// that.
		String accountName = PrefsUtils.getString("SP_USER_ACCOUNT");
		if (!StringUtils.isEmpty(accountName)) {
			phoneEdit.setText(accountName);
			pwdEdit.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Flips the selected state of whichever view was clicked, on every click, before dispatch.
		v.setSelected(!v.isSelected());
		switch (v.getId()) {
		// The btn_reg button starts login, not registration. Registration opens from the tv_right
		// title text.
		case R.id.btn_reg:
			if (validateInput()) {
				// attempt login
				doLogin();
			}
			break;
		case R.id.btn_forget_password:
			// start reset password
			ForgetPwdActivity.launch(this);
			break;
		case R.id.tv_right:
			// start register
			RegisterActivity.start(this);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy(), so events can still arrive until the very end of
		// teardown.
		EventBus.getDefault().unregister(this);		
	}
	
	/**
	 * 自动填入账号并聚焦密码输入框
	 */
	public void onEventMainThread(StringHolder holder) {
		// Empty text is ignored. Otherwise the account is filled in, the password field gets
		// focus, and the soft keyboard is shown for it.
		if (!StringUtils.isEmpty(holder.text)) {
			phoneEdit.setText(holder.text);
			pwdEdit.requestFocus();
			DialogUtil.showSoftInput(pwdEdit);
		}
	}
	
}

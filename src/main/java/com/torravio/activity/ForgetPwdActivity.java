/*
 * Lets a user reset a forgotten password in two stages: request an SMS code for the typed phone
 * number, then send the code, phone and new password. onContentReady registers an SMS callback
 * with SmsVerifyClient and creates the Handler whose messages reach handleMessage, so it must run
 * before any button press. Pressing the SMS button starts a 60-second countdown on that button.
 * Pressing submit validates the form and submits the code. The password-reset request is built
 * only when a MSG_RESET message arrives, not directly from a click.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.sms.SmsVerifyClient;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.request.FindpwdRequest;
import com.torravio.model.response.RegisterResponse;
import com.torravio.update.CustomDialog;
import com.torravio.util.DeviceUtils;
import com.torravio.util.LoadingDialogManager;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.PhoneEditText;
import com.torravio.widget.ToastUtils;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends AbsBaseFragmentActivity implements
		Handler.Callback {
	PhoneEditText phoneEdit;
	EditText pwdEdit;
	EditText verifyCodeEdit;
	TextView smsButton;
	private SmsCountDownTimer countDownTimer;

	private EventHandler smsCallback;

	/**
	 * Set from the second element of the array fetchSmsParams returns. If that array is null it
	 * keeps its previous value, or null on the first send, and is passed as it is to both the send
	 * and verify calls.
	 */
	String zone; // 国家区号
	int sendStatus = 0; // 发送状态
	/*
	 * Handler对象，处理短信回调消息
	 */
	Handler handler = null;
	/*
	 * Handler收到的消息代码
	 */
	static final int MSG_SEND_FAIL = 0;// 发送失败
	static final int MSG_VERIFY_FAIL = 1;// 验证失败
	static final int MSG_SMS_SENT = 2;// 短信已发送
	static final int MSG_RESET = 3; // 重置密码

	/**
	 * 启动忘记密码界面
	 */
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
	}

	@Override
	public String getTitleText() {
		return getString(R.string.forget_pwd);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_forget_pwd;
	}

	@Override
	protected void onContentReady() {
		// 初始化界面
		phoneEdit = (PhoneEditText) findViewById(R.id.et_phone);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);

		smsButton = (Button) findViewById(R.id.btn_sms);

		findViewById(R.id.btn_reg).setOnClickListener(this);
		findViewById(R.id.btn_sms).setOnClickListener(this);

		// Creates the Handler and the SMS callback, so it has to run before either button can
		// trigger an SMS call.
		registerSmsCallback();
		
		//填入保存的账号
		String account = PrefsUtils.getString("SP_USER_ACCOUNT");
		// A saved account prefills the phone field and moves focus to the code field, so a
		// returning user only types the code.
		if(!StringUtils.isEmpty(account)){
			phoneEdit.setText(account);
			verifyCodeEdit.requestFocus();
		}
	}

	/*
	 * 初始化信息，主要是handler注册和回调方法类实例
	 */
	private void registerSmsCallback() {
		handler = new Handler(this);
		smsCallback = new ForgetPwdSmsCallback(this);
		SmsVerifyClient.setCallback(smsCallback);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false means the Handler's own handleMessage still runs after each case here.
		switch (msg.what) {
		case MSG_VERIFY_FAIL:
			LoadingDialogManager.getInstance().hideLoading();
			CustomDialog.showAffirmDialog(this, "验证失败", "您提交的验证码有误！");
			break;
		case MSG_SEND_FAIL:// 发送失败
			LoadingDialogManager.getInstance().hideLoading();
			CustomDialog.showAffirmDialog(this, "获取验证短信失败", "服务器异常，发送短信失败！");
			// 取消倒数
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer.onFinish();
				smsButton.setVisibility(View.VISIBLE);
			}
			break;
		case MSG_SMS_SENT: // 短信已发送
			CustomDialog.showAffirmDialog(this, "短信发送成功", "验证短信已发送到你的手机，请注意查收！");
			break;
		// This case is the only place submitPasswordReset is called.
		case MSG_RESET: // 重置密码
			submitPasswordReset();
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sms:// 发送短信
			if (DeviceUtils.isNetworkAvailable()) {
				// The timer only starts when sendSmsCode passed its checks, so an invalid number
				// never locks the button.
				if (sendSmsCode()) {
					countDownTimer = new SmsCountDownTimer(60000, 1000);
					countDownTimer.start();
				}
			} else {
				ToastUtils.show(this, "断网了，无法获取验证码！");
			}
			break;
		case R.id.btn_reg:// 找回密码
			// Spaces are stripped from the phone number here as well, so the number verified
			// matches the number the code was sent to.
			if (validateForm()) {
				// 校验短信验证码
				SmsVerifyClient.submitVerifyCode(this.zone, phoneEdit.getText().toString()
						.replace(" ", "").trim(), verifyCodeEdit.getText()
						.toString().trim());
			}
			break;
		default:
			break;
		}
	}

	private class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			smsButton.setClickable(true);
			smsButton.setVisibility(View.VISIBLE);
			smsButton.setText("发送验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			smsButton.setClickable(false);
			// Integer division drops the fraction, so 42,500 ms left shows as "42秒".
			smsButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/*
	 * 发送短信验证码
	 */
	private boolean sendSmsCode() {
		// The empty check takes the view itself, and the format check below uses its text with
		// spaces removed, so "138 0000 0000" is checked as "13800000000".
		if (StringUtils.isEmpty(phoneEdit)) {
			CustomDialog.showAffirmDialog(this, "提示", "请填写手机号码！");
			return false;
		}
		if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString()
				.replace(" ", "").trim())) {
			CustomDialog.showAffirmDialog(this, "提示", "您填写的手机号不符合规范！");
			return false;
		}
		// A null result skips the zone update but still sends the code.
		String[] params = fetchSmsParams();
		if (params != null) {
			this.zone = params[1];
		}
		sendStatus = 0;
		SmsVerifyClient.sendVerifyCode(zone, phoneEdit.getText()
				.toString().replace(" ", "").trim());
		return true;
	}

	/*
	 * 获取短信验证参数
	 */
	private String[] fetchSmsParams() {
		return SmsVerifyClient.getVerifyParams("42");
	}
	/*
	 * 校验表单
	 */
	private boolean validateForm() {
		if (StringUtils.isEmpty(phoneEdit)) {
			CustomDialog.showAffirmDialog(this, "提示", "请填写手机号码！");
			return false;
		}

		if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString()
				.replace(" ", "").trim())) {
			CustomDialog.showAffirmDialog(this, "提示", "您填写的手机号不符合规范！");
			return false;
		}

		if (StringUtils.isEmpty(verifyCodeEdit)) {
			CustomDialog.showAffirmDialog(this, "提示", "请填写短信验证码！");
			return false;
		}

		if (StringUtils.isEmpty(pwdEdit)) {
			CustomDialog.showAffirmDialog(this, "提示", "请填写密码！");
			return false;
		}
		// Unlike the phone number, the password is checked and later sent without trimming, so
		// leading or trailing spaces count as characters.
		if (!StringUtils.isValidPassword(pwdEdit.getText().toString())) {
			CustomDialog.showAffirmDialog(this, "提示",
					"密码不合法，只能为数字或字母6-14个字符！");
			return false;
		}
		return true;
	}

	private void submitPasswordReset() {
		//清空token
		PrefsUtils.putString("TOKEN", "");
		
		FindpwdRequest requestParams = new FindpwdRequest();
		// Spaces are removed but the phone number is not trimmed here, unlike in the SMS calls.
		requestParams.setPhone(phoneEdit.getText().toString().replace(" ", ""));
		requestParams.setPassword(pwdEdit.getText().toString());
		ForgetPwdCallback callback = new ForgetPwdCallback(this, "system/password", requestParams, RegisterResponse.class, true);
		callback.send();
	}

}

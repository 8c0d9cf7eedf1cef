/*
 * Registers an account after the phone number passes an SMS check. The send-code button validates
 * the phone field and reads the zone from the SMS config. It then asks SmsVerifyClient to send a
 * code and starts a 60-second countdown that keeps the button unclickable. The register button
 * validates the whole form and submits the entered code, and handleMessage reacts to the outcome
 * codes; only msgRegister sends the registration request. The SMS listener is set in
 * onContentReady, removed in onPause and set again in onResume, so it is attached only while the
 * screen is in the foreground.
 */
package com.torravio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sms.SmsVerifyClient;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.request.RegisterRequest;
import com.torravio.model.response.RegisterResponse;
import com.torravio.update.CustomDialog;
import com.torravio.util.DeviceUtils;
import com.torravio.util.LoadingDialogManager;
import com.torravio.util.StringUtils;
import com.torravio.widget.PhoneEditText;
import com.torravio.widget.ToastUtils;

public class RegisterActivity extends AbsBaseFragmentActivity implements Handler.Callback {

    /**
     * Form views are looked up in onContentReady. Every validator and the request builder read
     * them, so none of those may run before it.
     */
    PhoneEditText phoneEdit;
    EditText passwordEdit;
    EditText verifyCodeEdit;
    CheckBox agreeCheck;
    TextView sendSmsButton;

    int smsState = 0;

    /**
     * Holds only the latest countdown, which is the one handleMessage and onDestroy cancel.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Codes matched against msg.what in handleMessage; only msgRegister leads to a server request.
     */
    static final int msgSmsFailed = 0;
    static final int msgVerifyFailed = 1;
    static final int msgSmsSent = 2;
    static final int msgRegister = 3;

    /**
     * 信息返回监听
     */
    private cn.smssdk.EventHandler smsListener;

    String zone; // 国家区号

    /**
     * Built in registerSmsCallback with this activity as its Handler.Callback, so its messages run
     * handleMessage on the looper of the thread that created it.
     */
    Handler handler = null;


    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    public String getTitleText() {
        return getString(R.string.register);
    }

    @Override
     public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onContentReady() {
        phoneEdit = (PhoneEditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        agreeCheck = (CheckBox) findViewById(R.id.cb_agree);
        sendSmsButton = (Button) findViewById(R.id.btn_sms);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_sms).setOnClickListener(this);
        registerSmsCallback();
    }

    /**
     * RegisterSmsEventHandler is given this activity. The listener is kept in a field so onPause
     * and onResume detach and reattach the same object.
     */
    private void registerSmsCallback(){
        handler = new Handler(this);
        smsListener = new RegisterSmsEventHandler(this);
        SmsVerifyClient.setCallback(smsListener);
    }

    /**
     * 验证各输入框是否合法
     */
    private boolean validateForm(){
        // Checks run in a fixed order and stop at the first failure, so only one dialog appears;
        // e.g. an empty password with the agreement unchecked reports only the password. Spaces
        // are stripped from the phone before its format check.
        boolean nextJudge = false;
        if(StringUtils.isEmpty(phoneEdit)){
            CustomDialog.showAffirmDialog(this, "提示", "请填写手机号码！");
        }else if(!StringUtils.isPhoneNumber(phoneEdit.getText().toString().replace(" ", "").trim())){
            CustomDialog.showAffirmDialog(this, "提示", "您填写的手机号不符合规范！");
      }else if (StringUtils.isEmpty(passwordEdit)) {
            CustomDialog.showAffirmDialog(this, "提示", "请填写密码！");
        }else if (!StringUtils.isValidPassword(passwordEdit.getText().toString())) {
            CustomDialog.showAffirmDialog(this, "提示", "密码不合法，只能为数字或字母6-14个字符！");
        }else if(StringUtils.isEmpty(verifyCodeEdit)) {
            CustomDialog.showAffirmDialog(this, "提示", "请填写短信验证码！");
        }else if(!agreeCheck.isChecked()){
            CustomDialog.showAffirmDialog(this, "提示", "请先同意服务协议！");
        }else{
            nextJudge = true;
        }
        return nextJudge;
    }

    /**
     * Returning false lets the Handler fall back to its own handleMessage, which does nothing for
     * a plain Handler. The two failure codes hide the loading dialog; msgSmsSent does not.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case msgSmsSent:
                CustomDialog.showAffirmDialog(this, "短信发送成功", "验证短信已发送到你的手机，请注意查收！");
                break;
            case msgSmsFailed:
                LoadingDialogManager.getInstance().hideLoading();
                CustomDialog.showAffirmDialog(this, "获取验证短信失败", "服务器异常，获取验证码失败！");
                // Stops the countdown and gives the button back, so a new code can be requested.
                if(countDownTimer != null){
                    countDownTimer.cancel();
                    // cancel alone does not invoke onFinish, so it is called directly to restore
                    // the label and clickability at once.
                    countDownTimer.onFinish();
                    sendSmsButton.setVisibility(View.VISIBLE);
                }
                break;
            case msgVerifyFailed:
                LoadingDialogManager.getInstance().hideLoading();
                CustomDialog.showAffirmDialog(this, "验证失败", "您提交的验证码有误！");
                break;
            case msgRegister:
                doRegister();
                break;
        }
        return false;
    }

    /**
     * Sends the phone with spaces removed and the trimmed password through RegisterCallback to the
     * "system/register" path, with RegisterResponse as the expected reply type.
     */
    private void doRegister() {
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phoneEdit.getText().toString().replace(" ", ""));
        request.setPassword(passwordEdit.getText().toString().trim());
        RegisterCallback callback = new RegisterCallback(this, "system/register", request, RegisterResponse.class, true);
        callback.send();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sms:
                if (DeviceUtils.isNetworkAvailable()) {
                    // Only a passing phone check returns true, so a bad number shows its dialog
                    // without starting the countdown.
                    boolean canSendSms = sendSms();
                    if (canSendSms) {
                        // 60000 ms with 1000 ms ticks. onTick shows whole seconds left, e.g. 45300
                        // ms reads "45秒", and onFinish restores the button.
                        countDownTimer = new SmsCountDownTimer(60000, 1000);
                        countDownTimer.start();
                    }
                } else {
                    ToastUtils.show(this, "断网了，无法获取验证码！");
                }
                break;
            case R.id.btn_reg:
                if(validateForm()){//各输入框验证合法后调用短信平台获得验证结果，通过后注册
                    // zone is whatever the most recent sendSms stored.
                    SmsVerifyClient.submitVerifyCode(zone, phoneEdit.getText().toString().replace(" ", "").trim(), verifyCodeEdit.getText().toString().trim());
                }
                break;
        }
    }

    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendSmsButton.setClickable(true);
            sendSmsButton.setVisibility(View.VISIBLE);
            sendSmsButton.setText("发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsButton.setClickable(false);
            sendSmsButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 校验手机号并发送短信验证码
     */
    private boolean sendSms() {
        boolean canSendSms = false;

        if (StringUtils.isEmpty(phoneEdit)) {
            CustomDialog.showAffirmDialog(this, "提示", "请填写手机号码！");
        } else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().replace(" ", "").trim())) {
            CustomDialog.showAffirmDialog(this, "提示", "您填写的手机号不符合规范！");
        } else  {
            String[] smsConfigInfo = fetchSmsConfig();
            // Without a config array, zone keeps its previous value, which is null before the
            // first successful fetch.
            if(smsConfigInfo != null){
                zone = smsConfigInfo[1];
            }
            smsState = 0;
            SmsVerifyClient.sendVerifyCode(zone, phoneEdit.getText().toString().replace(" ", "").trim());
            canSendSms = true;
        }
        return canSendSms;
    }

    /**
     * 获取短信配置信息
     */
    private String[] fetchSmsConfig(){
        // sendSms takes the zone from index 1 of the returned array.
        return SmsVerifyClient.getVerifyParams("42");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from updating the button after the activity is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Detaching while paused keeps verification results from reaching this screen in the
        // background.
        SmsVerifyClient.removeCallback(smsListener);
    }

    @Override
    public void onResume(){
        super.onResume();
        SmsVerifyClient.setCallback(smsListener);
    }
}

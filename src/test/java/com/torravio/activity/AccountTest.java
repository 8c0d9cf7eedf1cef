package com.torravio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torravio.AppTestCase;
import com.torravio.R;
import com.torravio.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sms.SmsVerifyClient;

/** Jobs 3 to 7: register, log in, forgotten password, change password, profile, log out. */
public class AccountTest extends AppTestCase {

    MainActivity main;
    LoginActivity login;

    /** The My tab of a started main screen. */
    View myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rl_setting).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fm_setting) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fm_setting).getView();
    }

    /** Builds the activity that the app has just started. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = waitForStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }

    static String dialog() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? "" : texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Logs in from the My tab's login row as a user does. */
    LoginActivity logIn(View my, String phone, String password) {
        my.findViewById(R.id.rl_user_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> login.isFinishing() || !toast().isEmpty());
        return login;
    }

    @Test
    public void logInShowsTheUserOnTheMyTab() {
        View my = myTab();
        assertTrue(texts(my).contains("[立即登录]"));
        LoginActivity login = logIn(my, "13800001234", "abc123");
        assertTrue(login.isFinishing());
        assertEquals("1001", PrefsUtils.getString2("SP_USER_UID"));
        assertTrue(texts(my), texts(my).contains("[小明] [120学币]"));
        waitFor(() -> server.calls.contains("img/head1001.png"));
    }

    /** Opens the register screen from the login screen's title bar, as a visitor does. */
    RegisterActivity registerScreen() {
        myTab().findViewById(R.id.rl_user_login).performClick();
        login = next(LoginActivity.class);
        login.findViewById(R.id.tv_right).performClick();
        return next(RegisterActivity.class);
    }

    /** Types a phone, asks for a code, and fills in the rest of the register form. */
    static void fillIn(Activity screen, String phone, String password) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.btn_sms).performClick();
        waitFor(() -> dialog().contains("验证短信已发送到你的手机"));
        type(screen, R.id.et_verify_code, SmsVerifyClient.getLastCode());
        type(screen, R.id.et_pwd, password);
    }

    @Test
    public void registerKeepsTheAccountAndFillsInTheLoginPhone() {
        RegisterActivity register = registerScreen();
        fillIn(register, "13700002222", "pass88");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(register::isFinishing);
        assertEquals("[注册成功！] ", toast());
        JSONObject user = server.store.find("users", "phone", "13700002222");
        assertEquals("pass88", user.getString("password"));
        assertEquals("13700002222", login.phoneEdit.getText().toString().replace(" ", ""));
    }

    @Test
    public void registerRefusesEmptyFieldsAWrongCodeAndAKnownPhone() {
        RegisterActivity register = registerScreen();
        register.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("请填写手机号码！"));
        fillIn(register, "13800001234", "pass88");
        register.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("请先同意服务协议！"));
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        String code = SmsVerifyClient.getLastCode();
        type(register, R.id.et_verify_code, code.equals("1000") ? "1001" : "1000");
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> dialog().contains("您提交的验证码有误！"));
        assertFalse(server.calls.contains("system/register"));
        type(register, R.id.et_verify_code, code);
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("该手机号已注册"));
        assertFalse(register.isFinishing());
        server.stop();
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("断网了，无法提交数据！"));
    }

    @Test
    public void logInRefusesEmptyMalformedAndWrongInputAndSaysWhenOffline() {
        View my = myTab();
        my.findViewById(R.id.rl_user_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("请填写手机号码！"));
        type(login, R.id.et_phone, "1380000");
        login.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("您填写的手机号不符合规范！"));
        type(login, R.id.et_phone, "13800001234");
        login.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("请填写密码！"));
        type(login, R.id.et_pwd, "abc");
        login.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("密码不合法"));
        assertFalse(server.calls.contains("system/login"));
        type(login, R.id.et_pwd, "abc124");
        login.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("手机号或密码错误"));
        server.stop();
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("断网了，无法提交数据！"));
        assertFalse(login.isFinishing());
        assertTrue(texts(my).contains("[立即登录]"));
    }
}

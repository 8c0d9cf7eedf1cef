/*
 * Tests the account screens end to end through the UI. myTab starts MainActivity and returns the
 * My tab's view, and next checks and builds whichever activity the app just started. type, dialog
 * and tryLogIn fill fields and read back the resulting alert or toast. Register and forgotten
 * password share fillIn, which asks for an SMS code and reads it back from SmsVerifyClient. Each
 * flow is checked against the test server's store, the saved preferences and the texts of the My
 * tab, and most tests end by stopping the server to check the offline toast.
 */
package com.torravio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torravio.AppTestCase;
import com.torravio.R;
import com.torravio.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import cn.sms.SmsVerifyClient;

/** Jobs 3 to 7: register, log in, forgotten password, change password, profile, log out. */
public class AccountTest extends AppTestCase {

    /**
     * Reassigned on every myTab call, so it always holds the most recent main screen.
     */
    MainActivity main;
    /**
     * Set only by registerScreen, which leaves the login screen under the register screen so the
     * register test can read its phone field afterwards. Other tests use locals of the same name
     * instead.
     */
    LoginActivity login;

    /** The My tab of a started main screen. */
    View myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rl_setting).performClick();
        // The fragment is attached only after the tab click, so its view is fetched once the
        // manager holds it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fm_setting) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fm_setting).getView();
    }

    /** Builds the activity that the app has just started. */
    static <T extends Activity> T next(Class<T> type) {
        // Fails if the last started activity is of another class, so each call must directly
        // follow the action that starts type. The intent is passed on so its extras reach the
        // built activity.
        Intent intent = waitForStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns an empty string when no alert has been shown, so callers' contains checks fail
     * instead of throwing on null.
     */
    static String dialog() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? "" : texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    /** Logs in from the My tab's login row as a user does. */
    LoginActivity logIn(View my, String phone, String password) {
        // The same row opens login when logged out and the profile when logged in (see profile),
        // so this must run while logged out.
        my.findViewById(R.id.rl_user_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        tryLogIn(login, phone, password);
        return login;
    }

    @Test
    public void logInShowsTheUserOnTheMyTab() {
        View my = myTab();
        assertTrue(texts(my).contains("[立即登录]"));
        LoginActivity login = logIn(my, "13800001234", "abc123");
        assertTrue(login.isFinishing());
        assertEquals("1001", PrefsUtils.getString("SP_USER_UID"));
        assertTrue(texts(my), texts(my).contains("[小明] [120学币]"));
        // The avatar is fetched asynchronously after the tab refreshes, so the test waits until
        // the server logs the image path.
        waitFor(() -> server.calls.contains("img/head1001.png"));
    }

    /** Opens the register screen from the login screen's title bar, as a visitor does. */
    RegisterActivity registerScreen() {
        myTab().findViewById(R.id.rl_user_login).performClick();
        login = next(LoginActivity.class);
        // tv_right on the login title bar opens registration, and the login screen stays
        // underneath it.
        login.findViewById(R.id.tv_right).performClick();
        return next(RegisterActivity.class);
    }

    /** Types a phone, asks for a code, and fills in the rest of the register form. */
    static void fillIn(Activity screen, String phone, String password) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.btn_sms).performClick();
        // The code is read only after the sent alert appears, so getLastCode returns the code for
        // this request.
        waitFor(() -> dialog().contains("验证短信已发送到你的手机"));
        type(screen, R.id.et_verify_code, SmsVerifyClient.getLastCode());
        type(screen, R.id.et_pwd, password);
    }

    @Test
    public void registerKeepsTheAccountAndFillsInTheLoginPhone() {
        RegisterActivity register = registerScreen();
        fillIn(register, "13600002222", "pass88");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.btn_reg).performClick();
        // Registration here has a phone, a code, a password and the agreement ticked, and the
        // screen finishes on success.
        waitFor(register::isFinishing);
        assertEquals("注册成功！", toast());
        JSONObject user = server.store.find("users", "phone", "13600002222");
        assertEquals("pass88", user.getString("password"));
        // The login screen gets the new phone back, possibly with spaces for grouping, which
        // replace strips before comparing.
        assertEquals("13600002222", login.phoneEdit.getText().toString().replace(" ", ""));
    }

    @Test
    public void registerRefusesEmptyFieldsAWrongCodeAndAKnownPhone() {
        RegisterActivity register = registerScreen();
        // Local checks run in order: phone first, then agreement, then code. None of them sends
        // system/register, as the later assertFalse shows.
        register.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("请填写手机号码！"));
        fillIn(register, "13800001234", "pass88");
        register.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("请先同意服务协议！"));
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        String code = SmsVerifyClient.getLastCode();
        // A wrong code is built by taking 1000, or 1001 when the real code is 1000, so it never
        // equals the real one.
        type(register, R.id.et_verify_code, code.equals("1000") ? "1001" : "1000");
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> dialog().contains("您提交的验证码有误！"));
        assertFalse(server.calls.contains("system/register"));
        type(register, R.id.et_verify_code, code);
        // 13800001234 is the account the login tests use, so even with the right code the server
        // refuses it and the screen stays open.
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("该手机号已注册"));
        assertFalse(register.isFinishing());
        server.stop();
        // With the server stopped, the same submit must end in the offline toast rather than hang.
        register.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("断网了，无法提交数据！"));
    }

    @Test
    public void logInRefusesEmptyMalformedAndWrongInputAndSaysWhenOffline() {
        View my = myTab();
        my.findViewById(R.id.rl_user_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        // On the login screen btn_reg is the login button. The checks run in order: empty phone,
        // malformed phone, empty password, invalid password, all before any request.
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
        // abc124 passes the local checks but is wrong, so the server answers with the
        // bad-credentials toast.
        type(login, R.id.et_pwd, "abc124");
        login.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("手机号或密码错误"));
        server.stop();
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("断网了，无法提交数据！"));
        assertFalse(login.isFinishing());
        // The failed tries leave the My tab still offering login.
        assertTrue(texts(my).contains("[立即登录]"));
    }

    /** The login screen's answer to a phone and password: "" when it logged in and closed, else its toast. */
    static String tryLogIn(LoginActivity login, String phone, String password) {
        // Clearing toasts first lets the wait below tell a new answer from one left by an earlier
        // try on the same screen.
        ShadowToast.reset();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> login.isFinishing() || !toast().isEmpty());
        // Whichever comes first decides the result. For example, a wrong password gives the
        // bad-credentials toast text, and a right one finishes the screen and gives "".
        return login.isFinishing() ? "" : toast();
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        View my = myTab();
        my.findViewById(R.id.rl_user_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.btn_forget_password).performClick();
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        // The register filler is reused because the reset screen has the same phone, code and
        // password ids.
        fillIn(forget, "13800001234", "new456");
        forget.findViewById(R.id.btn_reg).performClick();
        waitFor(forget::isFinishing);
        assertEquals("找回成功，请重新登陆！", toast());
        // Both tries run on the same login screen. The first one's toast can't satisfy the second
        // one's wait, because tryLogIn resets toasts.
        assertTrue(tryLogIn(login, "13800001234", "abc123").contains("手机号或密码错误"));
        assertEquals("", tryLogIn(login, "13800001234", "new456"));
        assertTrue(texts(my).contains("[小明]"));
    }

    @Test
    public void forgottenPasswordRefusesEmptyFieldsAWrongCodeAndAnUnknownPhone() {
        // Built directly, without the My tab, since only the screen's own checks are tested.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.findViewById(R.id.btn_reg).performClick();
        assertTrue(dialog().contains("请填写手机号码！"));
        // 13600003333 is not registered, so a correct code still leads to the not-registered
        // toast.
        fillIn(forget, "13600003333", "new456");
        String code = SmsVerifyClient.getLastCode();
        type(forget, R.id.et_verify_code, code.equals("1000") ? "1001" : "1000");
        forget.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> dialog().contains("您提交的验证码有误！"));
        type(forget, R.id.et_verify_code, code);
        forget.findViewById(R.id.btn_reg).performClick();
        waitFor(() -> toast().contains("该手机号尚未注册"));
        assertFalse(forget.isFinishing());
    }

    /** The profile screen, opened from the My tab's user row. */
    MyMaterialActivity profile(View my) {
        // While logged in, the login row opens the profile instead of the login screen.
        my.findViewById(R.id.rl_user_login).performClick();
        return next(MyMaterialActivity.class);
    }

    /** Logs out from the profile screen through its confirm dialog. */
    static void logOut(MyMaterialActivity material) {
        material.findViewById(R.id.tv_activity_material_quit_login).performClick();
        // Logging out takes the confirm dialog's tap, after which the profile must already be
        // finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(material.isFinishing());
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsInNext() {
        // The one-argument logIn from the base class is used here instead of the login screen, and
        // the My tab is built afterwards.
        logIn("1001");
        View my = myTab();
        MyMaterialActivity material = profile(my);
        material.findViewById(R.id.rl_activity_material_set_password).performClick();
        SetPasswordActivity set = next(SetPasswordActivity.class);
        type(set, R.id.et_pwd, "new456");
        type(set, R.id.et_pwd_check, "new456");
        set.findViewById(R.id.tv_sure).performClick();
        waitFor(set::isFinishing);
        assertEquals("修改密码成功！", toast());
        logOut(material);
        assertTrue(texts(my).contains("[立即登录]"));
        my.findViewById(R.id.rl_user_login).performClick();
        LoginActivity login = next(LoginActivity.class);
        // After logging out, the old password must fail and only the new one must log in.
        assertTrue(tryLogIn(login, "13800001234", "abc123").contains("手机号或密码错误"));
        assertEquals("", tryLogIn(login, "13800001234", "new456"));
    }

    @Test
    public void changePasswordChecksBothFieldsAndSaysWhenOffline() {
        logIn("1001");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // Checks run in order: empty password, empty confirmation, mismatch. Only a matching pair
        // reaches the network, which is stopped here to get the offline toast.
        set.findViewById(R.id.tv_sure).performClick();
        assertTrue(dialog().contains("请填写密码！"));
        type(set, R.id.et_pwd, "new456");
        set.findViewById(R.id.tv_sure).performClick();
        assertTrue(dialog().contains("请确认密码！"));
        type(set, R.id.et_pwd_check, "new457");
        set.findViewById(R.id.tv_sure).performClick();
        assertTrue(dialog().contains("两次密码不一致，请重新输入！"));
        server.stop();
        type(set, R.id.et_pwd_check, "new456");
        set.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> toast().contains("断网了，无法提交数据！"));
        assertFalse(set.isFinishing());
    }

    /**
     * Returns the newest dialog, so the click must show one before this returns.
     */
    static Dialog openDialog(Activity screen, int row) {
        screen.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the activity that the app started for a result. */
    static void answer(Activity screen, Intent data) {
        // Delivers data as an OK result for the last activity started, which must be the one the
        // app is waiting on.
        shadowOf(screen).receiveResult(waitForStartedActivity(), Activity.RESULT_OK, data);
    }

    @Test
    public void profileChangesAreKeptAndShownAfterANewLogin() {
        View my = myTab();
        logIn(my, "13800001234", "abc123");
        MyMaterialActivity material = profile(my);
        // Each profile field is changed through its own dialog or screen and confirmed by its
        // success toast before the next one starts.
        Dialog dialog = openDialog(material, R.id.rl_activity_material_nickname);
        ((TextView) dialog.findViewById(R.id.et_dialog_modify_nickname)).setText("大明");
        dialog.findViewById(R.id.tv_dialog_modify_confirm).performClick();
        waitFor(() -> toast().contains("修改昵称成功！"));
        dialog = openDialog(material, R.id.rl_my_sign);
        ((TextView) dialog.findViewById(R.id.edit_content)).setText("天天学习");
        dialog.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> toast().contains("修改签名成功！"));
        openDialog(material, R.id.rl_activity_material_sex).findViewById(R.id.rl_woman_item).performClick();
        waitFor(() -> toast().contains("修改性别成功！"));
        ListView grades = (ListView) openDialog(material, R.id.rl_activity_material_grade).findViewById(R.id.lv_dialog_selecct_grade_lt);
        // The grade is picked by position 4, passed as view, position and id. The later check
        // expects the label that entry maps to after the new login.
        grades.performItemClick(grades.getAdapter().getView(4, null, grades), 4, 4);
        waitFor(() -> toast().contains("修改年级成功！"));
        material.findViewById(R.id.rl_activity_material_set_weixin).performClick();
        SetWeixinActivity weixin = next(SetWeixinActivity.class);
        type(weixin, R.id.et_weixin, "daming2010");
        weixin.findViewById(R.id.tv_sure).performClick();
        waitFor(weixin::isFinishing);
        // The portrait needs two results: the gallery pick returns a content URI, then the next
        // started activity receives a 300 by 300 bitmap in its data extra.
        openDialog(material, R.id.rl_activity_material_portrait).findViewById(R.id.ll_dialog_modify_portrait_select_pic).performClick();
        Intent album = waitForStartedActivity();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        shadowOf(material).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answer(material, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitFor(() -> toast().contains("修改头像成功！"));
        String head = PrefsUtils.getString("SP_USER_HEADIMG");
        // The uploaded head gets a server file name that begins with head1001-, so only that
        // prefix is checked.
        assertTrue(head, head.startsWith(server.url() + "file/head1001-"));
        assertTrue(texts(my).contains("[大明]"));

        logOut(material);
        // After logout the saved TOKEN reads as empty.
        assertEquals("", PrefsUtils.getString("TOKEN"));
        assertTrue(texts(my).contains("[立即登录]"));
        logIn(my, "13800001234", "abc123");
        // The new login must bring back the same head URL, showing the server kept the change.
        assertEquals(head, PrefsUtils.getString("SP_USER_HEADIMG"));
        // All five changes must be read back on the profile after the new login.
        String shown = texts(profile(my).findViewById(R.id.fl_main_container));
        assertTrue(shown, shown.contains("[大明]") && shown.contains("[女]") && shown.contains("[高一]")
                && shown.contains("[天天学习]") && shown.contains("[daming2010]"));
        // The head is then requested from the server by its path relative to server.url().
        waitFor(() -> server.calls.contains(head.substring(server.url().length())));
    }

    @Test
    public void profileShowsTheFemaleTickRefusesAnEmptySignatureAndSaysWhenOffline() {
        View my = myTab();
        // This second account is stored as female with a signature, so the sex dialog ticks the
        // woman row only.
        logIn(my, "13900005678", "xyz789");
        MyMaterialActivity material = profile(my);
        Dialog sex = openDialog(material, R.id.rl_activity_material_sex);
        assertEquals(View.VISIBLE, sex.findViewById(R.id.woman_selected).getVisibility());
        assertEquals(View.GONE, sex.findViewById(R.id.man_selected).getVisibility());
        sex.dismiss();
        Dialog sign = openDialog(material, R.id.rl_my_sign);
        ((TextView) sign.findViewById(R.id.edit_content)).setText("  ");
        sign.findViewById(R.id.tv_submit).performClick();
        assertEquals("内容不能为空！", toast());
        assertTrue(sign.isShowing());
        server.stop();
        ((TextView) sign.findViewById(R.id.edit_content)).setText("学无止境");
        sign.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> toast().contains("断网了，无法提交数据！"));
        // The failed offline change leaves the previously saved signature unchanged.
        assertEquals("学而不思则罔", PrefsUtils.getString("SP_USER_SIGNATURE"));
    }
}

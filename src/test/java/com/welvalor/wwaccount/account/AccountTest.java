/*
 * Drives the account screens end to end under Robolectric. Each test starts the app through the
 * base class, taps views by id, settles the main looper with idle() after each tap, and then
 * checks toasts, the app's kept user and the stub server's store. Screens are reached in sequence
 * through next(), which builds the activity that the last tap started. Each step therefore depends
 * on the tap before it having started exactly that screen. Phones come from newPhone(), so each
 * test works on its own server-side user.
 */
package com.welvalor.wwaccount.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.retrofit.SZRequest;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jpeng.jptabbar.JPTabBar;
import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.Store;

/**
 * Sign-in and the user's account: phone and WeChat sign-in, profile, log out, privacy consent,
 * phone binding, cancellation, feedback, about and the agreement pages.
 */
public class AccountTest extends AppTestBase {

    /**
     * Idling after the tap lets the request answers delivered through the main looper settle
     * before the test asserts anything.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text. Nothing is sent until a later click.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a row of the "my" tab. */
    private static void my(MainActivity main, int id) {
        // Index 1 of the main activity's fragment list is taken to be the "my" tab, whose view
        // must already exist.
        main.getBaseFragmentList().get(1).getView().findViewById(id).performClick();
        idle();
    }

    private static String captcha(String phone) {
        // Reads the map under the same store lock the base class uses for captchas.
        synchronized (server.store()) {
            return server.store().captchas.get(phone);
        }
    }

    private static Store.User user() {
        // Looks the server-side user up by the id the app keeps. This fails with a
        // NullPointerException when nobody is signed in.
        return server.store().users.get(MyApp.getInstance().getUserInfo().getId());
    }

    /**
     * Like next(), but returns the controller so a test can later drive the screen's lifecycle, as
     * the phone test does with pause and resume.
     */
    private static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** Sends the captcha from the screen and enters what the stand-in server sent. */
    private static void enterCaptcha(Activity a, String phone) {
        // The captcha has to be requested first; until then the store holds no new code for the
        // phone.
        click(a, R.id.sz_btn_captcha);
        type(a, R.id.sz_edt_captcha, captcha(phone));
    }

    /**
     * Covers three submissions in turn: a wrong code, a right code while the member-list request
     * fails, and then a fresh code that succeeds.
     */
    @Test
    public void phoneSignInWithTheSentCaptchaAndAWrongOneRefused() {
        MainActivity main = startHome();
        ((JPTabBar) main.findViewById(R.id.tabBar)).getMiddleView().performClick();
        idle();
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.sz_btn_login_phone);
        LoginPhoneActivity phoneLogin = next(LoginPhoneActivity.class);
        String phone = newPhone();
        type(phoneLogin, R.id.sz_edt_phone, phone);
        enterCaptcha(phoneLogin, phone);
        String right = captcha(phone);
        // Builds a wrong code by moving the first digit off the front and appending that digit
        // plus one, mod 10. For example, "1234" becomes "2342". The result can never equal the
        // right code: equality would need each digit to match the next one, yet the last digit is
        // then the first digit plus one.
        type(phoneLogin, R.id.sz_edt_captcha, right.substring(1) + (char) ('0' + (right.charAt(0) - '0' + 1) % 10));
        click(phoneLogin, R.id.sz_btn_submit);
        assertEquals("验证码错误", latestToast());
        assertNull(MyApp.getInstance().getUserInfo());
        assertTrue(phoneLogin.findViewById(R.id.sz_btn_submit).isEnabled());

        type(phoneLogin, R.id.sz_edt_captcha, right);
        // The next member-list query fails once. Even with the right code, sign-in then keeps no
        // user and re-enables the button.
        failNext("/MemberService/QueryMemberList");
        click(phoneLogin, R.id.sz_btn_submit);
        assertNull(MyApp.getInstance().getUserInfo());
        assertTrue(phoneLogin.findViewById(R.id.sz_btn_submit).isEnabled());

        // Asks for a new code and types it before the final submit.
        enterCaptcha(phoneLogin, phone);
        click(phoneLogin, R.id.sz_btn_submit);
        assertEquals(phone, MyApp.getInstance().getUserInfo().getPhone());
        assertNotNull(MyApp.getInstance().getUserInfo().getToken());
        // A successful sign-in closes both the phone screen and the sign-in chooser.
        assertTrue(phoneLogin.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatSignInReachesTheSdkWhichFindsNoWeChat() {
        MainActivity main = startHome();
        my(main, R.id.btnMyLogin);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.sz_btn_login_wechat);
        assertEquals("请先阅读并同意用户协议和隐私政策", latestToast());
        click(login, R.id.sz_chk_agree);
        click(login, R.id.sz_btn_login_wechat);
        assertEquals("微信未安装!", latestToast());
        assertNull(MyApp.getInstance().getUserInfo());
        assertFalse(login.isFinishing());
        click(login, R.id.sz_txt_privacy);
        // The privacy link opens the web screen with the exact URL the sign-in screen reports.
        assertEquals(login.getPrivacyUrl(), next(WebActivity.class).getStringExtra());
    }

    @Test
    public void nicknameAndAvatarChangedAndShownAfterSync() throws Exception {
        MainActivity main = startSignedIn(newPhone());
        my(main, R.id.lltUser);
        UserInfoActivity info = next(UserInfoActivity.class);
        click(info, R.id.rltNickname);
        ((EditText) latestDialog().findViewById(R.id.edtTxtContent)).setText("  ");
        confirm();
        assertEquals("昵称不能为空！", latestToast());
        ((EditText) latestDialog().findViewById(R.id.edtTxtContent)).setText("小账本");
        confirm();
        assertEquals("小账本", user().nickname);
        assertEquals("小账本", ((TextView) info.findViewById(R.id.txtNickname)).getText().toString());

        File photo = new File(info.getCacheDir(), "me.jpg");
        // Four known bytes are written so the upload can be checked byte for byte later.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The storage permission is granted up front, so tapping the avatar row shows the picker
        // choices instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.rltHeadPortrait);
        ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lltCtrl);
        // The first item in the popup's control list opens the gallery picker.
        items.getChildAt(0).performClick();
        idle();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        String avatar = user().avatar;
        assertTrue(avatar, avatar.startsWith(SZUtil.getUserCenterAvatarUrl("avatar/")));
        // The stored avatar URL is fetched directly. It must return the same four bytes that were
        // picked.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
        assertEquals(avatar, MyApp.getInstance().getUserInfo().getAvatar());
        assertEquals("小账本", MyApp.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void logOutClearsTheUser() {
        MainActivity main = startSignedIn(newPhone());
        my(main, R.id.rltSetting);
        SettingActivity setting = next(SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.sz_btn_logout).getVisibility());
        click(setting, R.id.sz_btn_logout);
        confirm();
        assertNull(MyApp.getInstance().getUserInfo());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void revokingPrivacyConsentAsksAgainAtNextStart() {
        MainActivity main = startSignedIn(newPhone());
        my(main, R.id.rltSetting);
        click(next(SettingActivity.class), R.id.sz_rlt_privacy);
        PrivacySettingActivity privacy = next(PrivacySettingActivity.class);
        click(privacy, R.id.sz_txt_user_agreement);
        assertEquals(privacy.getUserAgreementUrl(), next(WebActivity.class).getStringExtra());
        click(privacy, R.id.sz_btn_cancel_privacy);
        confirm();
        assertNull(MyApp.getInstance().getUserInfo());
        assertTrue(main.isFinishing());
        assertTrue(privacy.isFinishing());
        launch();
        assertTrue(latestDialog().isShowing());
        assertNotNull(latestDialog().findViewById(R.id.sz_btn_agree));
    }

    @Test
    public void bindThenChangeThePhone() {
        SZRequest request = SZRetrofitManager.getInstance().getSZRequest();
        // Signs in through the third-party login request without a phone, so the account starts
        // with no phone and the safety screen shows it as unbound.
        String ticket = data(request.loginThirdV2("WECHAT_2", "wx-" + newPhone()).blockingFirst());
        MyApp.getInstance().setUserInfo(new Gson().fromJson(data(request.getTokenByCode(ticket).blockingFirst()), SZUserInfo.class));
        MainActivity main = startHome();
        my(main, R.id.rltSetting);
        click(next(SettingActivity.class), R.id.sz_rlt_account_safe);
        ActivityController<AccountSafeActivity> safe = nextController(AccountSafeActivity.class);
        assertEquals("未绑定", ((TextView) safe.get().findViewById(R.id.sz_txt_phone)).getText().toString());
        click(safe.get(), R.id.sz_rlt_phone);
        BindPhoneStep1Activity step1 = next(BindPhoneStep1Activity.class);
        String phone = newPhone();
        type(step1, R.id.sz_edt_phone, phone);
        click(step1, R.id.sz_btn_submit);
        BindPhoneStep2Activity step2 = next(BindPhoneStep2Activity.class);
        enterCaptcha(step2, phone);
        click(step2, R.id.sz_btn_submit);
        assertEquals(phone, user().phone);
        assertEquals(phone, MyApp.getInstance().getUserInfo().getPhone());

        // Pausing and resuming the kept controller makes the safety screen show the newly bound
        // phone in masked form.
        safe.pause().resume();
        idle();
        assertEquals(SZUtil.getHidePhoneStr(phone), ((TextView) safe.get().findViewById(R.id.sz_txt_phone)).getText().toString());
        click(safe.get(), R.id.sz_rlt_phone);
        CheckBindPhoneActivity check = next(CheckBindPhoneActivity.class);
        // Entering a phone other than the bound one is refused with a toast, and no next screen is
        // checked.
        type(check, R.id.sz_edt_phone, newPhone());
        click(check, R.id.sz_btn_submit);
        assertEquals("原手机号不正确", latestToast());
        type(check, R.id.sz_edt_phone, phone);
        click(check, R.id.sz_btn_submit);
        ChangePhoneStep1Activity change1 = next(ChangePhoneStep1Activity.class);
        String newPhone = newPhone();
        type(change1, R.id.sz_edt_phone, newPhone);
        click(change1, R.id.sz_btn_submit);
        ChangePhoneStep2Activity change2 = next(ChangePhoneStep2Activity.class);
        enterCaptcha(change2, newPhone);
        click(change2, R.id.sz_btn_submit);
        assertEquals(newPhone, user().phone);
        assertEquals(newPhone, MyApp.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void cancelTheAccountByPhone() {
        String phone = newPhone();
        MainActivity main = startSignedIn(phone);
        Store.User me = user();
        my(main, R.id.rltSetting);
        click(next(SettingActivity.class), R.id.sz_rlt_account_safe);
        click(next(AccountSafeActivity.class), R.id.sz_rlt_cancellation);
        CancellationAccountConditionActivity condition = next(CancellationAccountConditionActivity.class);
        // Submitting before the cancellation agreement box is ticked only shows a toast.
        click(condition, R.id.sz_btn_submit);
        assertEquals("请先阅读并同意注销协议", latestToast());
        click(condition, R.id.sz_chk_agree);
        click(condition, R.id.sz_btn_submit);
        CancellationAccountPhoneActivity byPhone = next(CancellationAccountPhoneActivity.class);
        enterCaptcha(byPhone, phone);
        click(byPhone, R.id.sz_btn_submit);
        // The server marks the user it looked up before cancelling.
        assertTrue(me.cancelled);
        click(next(CancellationAccountSuccessActivity.class), R.id.sz_btn_ok);
        assertNull(MyApp.getInstance().getUserInfo());
        // After cancellation, the user is cleared while the home screen stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        MainActivity main = startSignedIn(newPhone());
        my(main, R.id.rltFeedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // The count is taken first, so the new entry is the one at index before.
        int before = server.store().feedback.size();
        click(feedback, R.id.sz_btn_submit);
        assertEquals("请输入反馈内容", latestToast());
        type(feedback, R.id.sz_edt_opinions, "希望增加预算功能");
        type(feedback, R.id.sz_edt_contact, "me@example.com");
        click(feedback, R.id.sz_btn_submit);
        Store.Feedback sent = server.store().feedback.get(before);
        assertEquals("希望增加预算功能", sent.opinions);
        assertEquals(MyApp.getInstance().getUserInfo().getId(), sent.userId);
        // The version sent with the feedback is "1".
        assertEquals("1", sent.version);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutAndAnAgreementPageOpen() {
        MainActivity main = startHome();
        my(main, R.id.rltAboutUs);
        AboutUsActivity about = next(AboutUsActivity.class);
        // The about text ends with the version, " V1".
        assertTrue(((TextView) about.findViewById(R.id.sz_txt_info)).getText().toString().endsWith(" V1"));
        assertTrue(((TextView) about.findViewById(R.id.sz_txt_info2)).getText().toString().contains("辽ICP备19009086号-8A"));
        my(main, R.id.rltServiceAgreement);
        WebActivity web = next(WebActivity.class);
        // The agreement row loads its page into the web screen's WebView.
        assertEquals("http://license.example/agreement/1319222956487901185.html",
                shadowOf((WebView) web.findViewById(R.id.sz_web_view)).getLastLoadedUrl());
        my(main, R.id.rltHelp);
        next(HelpActivity.class);
    }

    private static String data(String envelope) {
        // Returns the JSON text of "data" with one leading and one trailing quote removed. A
        // string payload such as "\"t1\"" becomes t1, which is then used as a ticket. An object
        // payload keeps its braces, so Gson can parse it.
        return JsonParser.parseString(envelope).getAsJsonObject().get("data").toString().replaceAll("^\"|\"$", "");
    }
}

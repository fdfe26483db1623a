/*
 * Drives the app-lock flows through real screens under Robolectric, checking toasts, finishing
 * screens and the values Util reads back. goldHub signs a new user in, passes the user's id to
 * makeGold, restarts the app and opens the VIP hub. setLock then walks from the hub through a
 * confirm dialog, both password steps and the e-mail screen. type and click act on one screen and
 * then run pending work, so next(...) can pick up the screen the tap started. Calls must therefore
 * follow the order in which the app opens its screens. The tests share the stored lock password,
 * its e-mail and the static alive flag, which is reset before each test.
 */
package com.welvalor.wwaccount.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.BaseCheckUsePasswordActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.CheckUsePasswordActivity;
import com.welvalor.wwaccount.activity.CheckUsePasswordInPageActivity;
import com.welvalor.wwaccount.activity.FindUsePasswordActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.activity.ManageUsePasswordActivity;
import com.welvalor.wwaccount.activity.SetPasswordEmailActivity;
import com.welvalor.wwaccount.activity.SetUsePasswordStepOneActivity;
import com.welvalor.wwaccount.activity.SetUsePasswordStepTwoActivity;
import com.welvalor.wwaccount.activity.VipFunctionEntryActivity;
import com.welvalor.wwaccount.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/**
 * The app-lock password of a gold member: set with a security e-mail, checked at start, managed,
 * recovered by e-mail; an unpaid user stops at the buy prompt.
 */
public class UsePasswordTest extends AppTestBase {
    /**
     * Security address given at set-up; the recovery test must enter exactly this to be accepted
     * and to be mailed the password.
     */
    private static final String EMAIL = "lock@example.com";

    /**
     * Runs before every test, so each one starts with the flag false whatever an earlier test left
     * open.
     */
    @Before
    public void noLockShownYet() {
        // static, it outlives the activities of an earlier test in the same process
        BaseCheckUsePasswordActivity.isCheckUsePasswordActivityAlive = false;
    }

    @Test
    public void setsPasswordTwiceAndSecurityEmail() {
        setLock(goldHub(), "1234", EMAIL);
        // setLock has already checked the refused mismatch, so these reads confirm the stored
        // state after the matching second entry and the saved e-mail.
        assertTrue(Util.judgeIsUsePassword());
        assertEquals("1234", Util.getUsePassword());
        assertEquals(EMAIL, Util.getEmailUsePassword());
    }

    @Test
    public void newStartShowsLockThatTakesOnlyTheRightPassword() {
        setLock(goldHub(), "1234", EMAIL);
        // A fresh launch with the lock on is expected to open the start-time lock screen before
        // anything else.
        restart();
        CheckUsePasswordActivity lock = next(CheckUsePasswordActivity.class);
        // A wrong four-digit entry only raises a toast; the lock screen must stay open.
        type(lock, "4321");
        assertEquals("密码错误！", latestToast());
        assertFalse(lock.isFinishing());
        // '<' is the delete key: 1, 2, 9, delete, 3, 4 leaves "1234", the stored password, so the
        // lock screen finishes.
        type(lock, "129<34");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void managesPasswordAndEmailThenTurnsLockOff() {
        VipFunctionEntryActivity hub = goldHub();
        setLock(hub, "1234", EMAIL);
        click(hub, R.id.rltUsePassword);
        // Even from the hub, the manage screen is only reached after the password is entered again
        // on the in-page check.
        type(next(CheckUsePasswordInPageActivity.class), "1234");
        ManageUsePasswordActivity manage = next(ManageUsePasswordActivity.class);
        assertEquals("****@example.com", ((TextView) manage.findViewById(R.id.txtEmail)).getText().toString());

        // Changing the password asks for the current one first, then the new one twice, the same
        // two steps used at set-up.
        click(manage, R.id.rltModifyPassword);
        type(next(CheckUsePasswordInPageActivity.class), "1234");
        type(next(SetUsePasswordStepOneActivity.class), "5678");
        type(next(SetUsePasswordStepTwoActivity.class), "5678");
        assertEquals("密码设置成功！", latestToast());
        assertEquals("5678", Util.getUsePassword());

        // manage is still open under the finished sub-screens, so its views are clicked directly
        // without a new next(...).
        click(manage, R.id.rltEmailSetting);
        saveEmail(next(SetPasswordEmailActivity.class), "new@example.org");
        assertEquals("new@example.org", Util.getEmailUsePassword());

        // Turning the switch off clears the lock, confirms with a toast and closes the manage
        // screen.
        click(manage, R.id.switchUsePassword);
        assertEquals("已关闭密码保护！", latestToast());
        assertFalse(Util.judgeIsUsePassword());
        assertTrue(manage.isFinishing());
    }

    @Test
    public void recoversPasswordByEmail() {
        setLock(goldHub(), "1234", EMAIL);
        restart();
        // The forget link on the start-time lock leads to the e-mail recovery screen.
        click(next(CheckUsePasswordActivity.class), R.id.txtForgetPassword);
        FindUsePasswordActivity find = next(FindUsePasswordActivity.class);
        ((EditText) find.findViewById(R.id.edtTxtEmail)).setText("other@example.com");
        click(find, R.id.btnSubmit);
        // An address that differs from the stored one is refused with a toast and no mail is
        // expected.
        assertEquals("密保邮箱错误！", latestToast());

        ((EditText) find.findViewById(R.id.edtTxtEmail)).setText(EMAIL);
        click(find, R.id.btnSubmit);
        // The newest mail in the stub server's store is taken as the recovery mail; its body must
        // carry the current password.
        Store.Mail mail = server.store().mails.get(server.store().mails.size() - 1);
        assertEquals(EMAIL, mail.to);
        assertTrue(mail.body.contains("1234"));
        confirm();
        assertTrue(find.isFinishing());
    }

    @Test
    public void unpaidUserStopsAtBuyPrompt() {
        // A signed-in user without makeGold, opened straight to the hub, is the unpaid case.
        VipFunctionEntryActivity hub = hub(startSignedIn(newPhone()));
        click(hub, R.id.rltUsePassword);
        assertTrue(((TextView) latestDialog().findViewById(R.id.sz_txt_alert_content)).getText().toString().contains("黄金会员"));
        // Tapping the lock entry may show only the buy prompt; no screen may start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A signed-in user made gold, the app started anew, the VIP features hub opened. */
    private static VipFunctionEntryActivity goldHub() {
        startSignedIn(newPhone());
        // makeGold comes before the restart so that the new start sees the gold state when the hub
        // opens.
        makeGold(MyApp.getInstance().getUserInfo().getId());
        return hub(restart());
    }

    /** A new start after the first one (no agreement). */
    private static MainActivity restart() {
        launch();
        return next(MainActivity.class);
    }

    private static VipFunctionEntryActivity hub(MainActivity main) {
        // Fragment 1 is the second home tab, which holds the VIP features entry; idle lets the
        // started hub be recorded before next(...) reads it.
        main.getBaseFragmentList().get(1).getView().findViewById(R.id.rltVipFunction).performClick();
        idle();
        return next(VipFunctionEntryActivity.class);
    }

    /** Sets the lock from the hub; a second entry that differs is refused first. */
    private static void setLock(VipFunctionEntryActivity hub, String password, String email) {
        click(hub, R.id.rltUsePassword);
        // With no lock set, tapping the entry first shows a dialog that must be confirmed before
        // step one opens.
        confirm();
        SetUsePasswordStepOneActivity one = next(SetUsePasswordStepOneActivity.class);
        type(one, password);
        SetUsePasswordStepTwoActivity two = next(SetUsePasswordStepTwoActivity.class);
        // "9999" never equals the chosen password in these tests, so it is refused and
        // isOpenUsePassword stays false, proving nothing was saved.
        type(two, "9999");
        assertEquals("两次密码不一致！", latestToast());
        assertFalse(Util.isOpenUsePassword());
        type(two, password);
        // The matching entry finishes step one as well, then a dialog is confirmed, after which
        // step two finishes and the e-mail screen follows.
        assertTrue(one.isFinishing());
        confirm();
        assertTrue(two.isFinishing());
        saveEmail(next(SetPasswordEmailActivity.class), email);
    }

    private static void saveEmail(SetPasswordEmailActivity screen, String email) {
        ((EditText) screen.findViewById(R.id.edtTxtEmail)).setText(email);
        // The save action is the title bar's right text, not a button in the form.
        screen.getTxtTitleRight().performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /** Taps the digits on the screen's own keyboard, '<' its delete key. */
    private static void type(Activity screen, String digits) {
        // Keys are found by label, row by row, so a character with no matching key is skipped
        // without an error.
        ViewGroup keyboard = screen.findViewById(R.id.digitKeyboard);
        for (char digit : digits.toCharArray()) {
            // '<' maps to the delete key's label; every other character must match a key label
            // exactly.
            String key = digit == '<' ? "删除" : String.valueOf(digit);
            for (int r = 0; r < keyboard.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    if (((TextView) row.getChildAt(k)).getText().toString().equals(key)) {
                        row.getChildAt(k).performClick();
                    }
                }
            }
        }
        // One idle after all taps lets the screen react to the full entry, for example finishing
        // or showing a toast.
        idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }
}

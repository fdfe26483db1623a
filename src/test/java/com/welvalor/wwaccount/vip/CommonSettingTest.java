/*
 * Drives the common settings screen from a signed-in main screen on a fresh phone for each test,
 * and checks that each choice shows on its settings row and reaches the home screen or the stored
 * default. The helpers open the screen, tap a row and pick an item from the popup it shows, and
 * read a TextView's text. Every tap is followed by idle() so that posted work runs before the
 * assertions. The last test covers shortcut rows: the recycle bin opens directly, while export
 * first raises an alert whose confirm leads to the buy-VIP screen.
 */
package com.welvalor.wwaccount.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountBookActivity;
import com.welvalor.wwaccount.activity.AccountRecycleBinActivity;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.activity.CommonSettingActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.fragment.MainNewFragment;
import com.welvalor.wwaccount.utils.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Common settings: the home period, the money format, the default book and the shortcuts.
 */
public class CommonSettingTest extends AppTestBase {

    /**
     * Taps the main screen's common-settings entry, runs the main looper, and returns the activity
     * that this click started.
     */
    private static CommonSettingActivity open(MainActivity main) {
        main.findViewById(R.id.lltCommonSetting).performClick();
        idle();
        return next(CommonSettingActivity.class);
    }

    /** Taps a row, then the item of the menu it opens. */
    private static void pick(CommonSettingActivity setting, int row, String item) {
        // The popup is taken as the application's latest popup window, so the row must be tapped
        // and idle() run before looking for it. The item is then looked up in it with the given
        // string.
        setting.findViewById(row).performClick();
        idle();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
        idle();
    }

    private static String text(View root, int id) {
        // Casts without a check, so the id must name a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homePeriodAndMoneyFormatChangeTheHomeScreen() {
        MainActivity main = startSignedIn(newPhone());
        // The first fragment in the main list is the home screen. A new user has no entries, so
        // its cost reads "0.00".
        MainNewFragment home = (MainNewFragment) main.getBaseFragmentList().get(0);
        assertEquals("0.00", text(home.getView(), R.id.txtCost));
        CommonSettingActivity setting = open(main);
        // The home period defaults to monthly statistics.
        assertEquals("按月统计", text(setting.getBaseView(), R.id.txtHomeStatistics));
        pick(setting, R.id.rltHomeStatistics, "本年");
        assertEquals("按年统计", text(setting.getBaseView(), R.id.txtHomeStatistics));
        // The home title changes at once, without reopening the main screen.
        assertEquals("本年", home.getTxtTitle().getText().toString());
        pick(setting, R.id.rltDoubleShow, "不显示.00");
        assertEquals("不显示.00", text(setting.getBaseView(), R.id.txtDoubleShow));
        // After choosing not to show ".00", the home cost drops its decimals and "0.00" becomes
        // "0".
        assertEquals("0", text(home.getView(), R.id.txtCost));
    }

    @Test
    public void defaultBookIsSetAndCleared() {
        MainActivity main = startSignedIn(newPhone());
        // Creates the book "家庭" through the request layer and blocks on its first emission, so it
        // exists before the settings screen loads.
        MyApp.getInstance().getCommonRequest().addAccountBook("FF8800", "家庭", MyApp.getInstance().getUserInfo().getId(), false, false).blockingFirst();
        CommonSettingActivity setting = open(main);
        assertEquals("未设置，去选择", text(setting.getBaseView(), R.id.txtDefaultAccountBook));
        pick(setting, R.id.rltDefaultAccountBook, "设置新的默认账本");
        AccountBookActivity books = next(AccountBookActivity.class);
        RecyclerView list = books.findViewById(R.id.recyclerView);
        // The list is measured to 1080×5000 and laid out so that its item views exist and can be
        // clicked. The loop then clicks the book view of every row it finds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View book = list.getChildAt(i).findViewById(R.id.rltAccountBook);
            if (book != null) book.performClick();
        }
        idle();
        // The chosen book shows on the settings row and is stored as the default.
        assertEquals("家庭", text(setting.getBaseView(), R.id.txtDefaultAccountBook));
        assertEquals("家庭", Util.getDefaultBook().getBookName());
        // The menu's delete item clears the default: the row reads "未设置" and getDefaultBook
        // returns null.
        pick(setting, R.id.rltDefaultAccountBook, "删除当前默认账本");
        assertEquals("未设置", text(setting.getBaseView(), R.id.txtDefaultAccountBook));
        assertNull(Util.getDefaultBook());
    }

    @Test
    public void shortcutsOpenTheRecycleBinAndStopGoldRowsAtTheBuyPrompt() {
        CommonSettingActivity setting = open(startSignedIn(newPhone()));
        // The recycle bin opens with no VIP check.
        setting.findViewById(R.id.rltAccountRecycleBin).performClick();
        idle();
        next(AccountRecycleBinActivity.class);
        setting.findViewById(R.id.rltExport).performClick();
        idle();
        // Export is a gold-only row: it raises an alert, and confirming that alert opens the
        // multi-VIP buy screen.
        latestDialog().findViewById(com.cn.quanerel.R.id.sz_btn_alert_confirm).performClick();
        idle();
        next(BuyMultiVipActivity.class);
    }
}

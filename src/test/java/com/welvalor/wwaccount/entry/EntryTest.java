/*
 * Drives the new-entry form opened from the home tab bar's middle button: keypad arithmetic, a
 * classification from either tab, the date wheels, remarks and receipt photos, then detail, edit,
 * the recycle bin and classification management. twoEntries builds the starting state most tests
 * share, one expense on another day this month and one income today, and dayTotals condenses the
 * home list into sorted income/cost strings per day. open and closed run a picker screen through
 * its whole lifecycle so its results reach the form. One test drives AccountDataHelper directly on
 * a plain list, and the photo and quota tests read or set the test server's Store while holding
 * its lock.
 */
package com.welvalor.wwaccount.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jpeng.jptabbar.JPTabBar;
import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountDetailInfoActivity;
import com.welvalor.wwaccount.activity.AccountRecycleBinActivity;
import com.welvalor.wwaccount.activity.AddAccountNewActivity;
import com.welvalor.wwaccount.activity.AddClassificationActivity;
import com.welvalor.wwaccount.activity.BaseAccountActivity;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.activity.ManageClassificationActivity;
import com.welvalor.wwaccount.activity.ModifyAccountNewActivity;
import com.welvalor.wwaccount.activity.ModifyClassificationActivity;
import com.welvalor.wwaccount.activity.SelectClassificationActivity;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountHeader;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.CommonRequest;
import com.welvalor.wwaccount.presenters.AccountDataHelper;
import com.welvalor.wwaccount.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import stubserver.Store;

/**
 * Entries from the home screen's "+": the keypad, a classification from either tab, the date
 * picker, a remark and receipt photos; then detail, edit, the recycle bin; and the classification
 * management behind the gold gate.
 */
public class EntryTest extends AppTestBase {

    /**
     * Asserts the view exists so a wrong id fails as an assertion, then lets the click's work run.
     */
    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) click(activity.findViewById(id));
    }

    /**
     * A hidden total counts as empty, so a day with only a cost of 20 gives "/20.00".
     */
    private static String shown(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The home list's day headers as "income/cost", sorted. */
    private static List<String> dayTotals(MainActivity main) {
        List<String> days = new ArrayList<>();
        for (View row : rows(main.findViewById(R.id.recyclerView))) {
            if (row.findViewById(R.id.txtCost) != null) days.add(shown(row, R.id.txtIncome) + "/" + shown(row, R.id.txtCost));
        }
        Collections.sort(days);
        return days;
    }

    /**
     * Finds the first home row that shows the text and fails with it otherwise.
     */
    private static View homeRow(MainActivity main, String name) {
        for (View row : rows(main.findViewById(R.id.recyclerView))) if (find(row, name) != null) return row;
        throw new AssertionError("no entry " + name);
    }

    /** Like next(), keeping the controller so that a screen that finished can be destroyed as Android does. */
    private static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        // Checks that the last started intent targets the expected class, then builds that screen
        // through create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller;
    }

    /**
     * The screen must have finished itself; pausing, stopping and destroying it afterwards lets
     * its teardown run before the form goes on.
     */
    private static void closed(ActivityController<?> screen) {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        idle();
    }

    /**
     * The middle view of the tab bar opens the form.
     */
    private static AddAccountNewActivity openAdd(MainActivity main) {
        click(((JPTabBar) main.findViewById(R.id.tabBar)).getMiddleView());
        return next(AddAccountNewActivity.class);
    }

    /** The classification picker from the entry form: a tab, then its first classification. */
    private static void pickClassification(BaseAccountActivity form, int tab) {
        // Clicks the tab's radio button, then the first classification of that tab; the picker
        // must close itself.
        click(form, R.id.rltClassification);
        ActivityController<SelectClassificationActivity> select = open(SelectClassificationActivity.class);
        click(select.get(), tab);
        click(rows(select.get().findViewById(R.id.recyclerViewClassification)).get(0));
        closed(select);
    }

    /** The date picker set to another day of this month. */
    private static void pickOtherDay(BaseAccountActivity form) {
        // Collects the dialog's number wheels in view order and takes the third as the day wheel.
        click(form, R.id.rltDate);
        View wheels = latestDialog().getWindow().getDecorView();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(wheels, pickers);
        NumberPicker day = pickers.get(2);
        // Picks day 1, or day 2 when today is the 1st, so the chosen day always differs from today
        // and stays in this month.
        int other = day.getValue() == 1 ? 2 : 1;
        // setValue alone does not notify the listener, so the dialog's own listener is called as a
        // scroll would call it.
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(day, "mOnValueChangeListener").onValueChange(day, day.getValue(), other);
        click(find(wheels, "确定"));
    }

    /**
     * Depth-first, so pickers are added in layout order; the loop condition stops at views that
     * are not groups.
     */
    private static void collect(View root, List<NumberPicker> pickers) {
        if (root instanceof NumberPicker) pickers.add((NumberPicker) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), pickers);
    }

    /**
     * Saves with the title button and expects both the toast and the form to close.
     */
    private static void save(BaseAccountActivity form, String toast) {
        click(form.getTxtTitleRight());
        assertEquals(toast, latestToast());
        assertTrue(form.isFinishing());
    }

    /** An expense typed as 12.5+7.5 on another day, and an income of 100 today. */
    private static MainActivity twoEntries() {
        // Pressing rltOk with no amount is refused with a toast.
        MainActivity main = startSignedIn(newPhone());
        AddAccountNewActivity add = openAdd(main);
        click(add, R.id.rltOk);
        assertEquals("请输入金额！", latestToast());
        // With an operation pending, rltOk only evaluates it: 12.5 + 7.5 shows 20 and the form
        // stays open.
        click(add, R.id.txtNumber1, R.id.txtNumber2, R.id.txtNumberPoint, R.id.txtNumber5, R.id.txtNumberAdd,
                R.id.txtNumber7, R.id.txtNumberPoint, R.id.txtNumber5, R.id.rltOk);
        assertEquals("20", ((TextView) add.findViewById(R.id.txtNumberResult)).getText().toString());
        pickClassification(add, R.id.radioBtnCost);
        pickOtherDay(add);
        ((EditText) add.findViewById(R.id.editTxtRemark)).setText("午饭");
        save(add, "记账成功！");

        add = openAdd(main);
        click(add, R.id.txtNumber1, R.id.txtNumber0, R.id.txtNumber0);
        pickClassification(add, R.id.radioBtnIncome);
        ((EditText) add.findViewById(R.id.editTxtRemark)).setText("工资");
        // With a plain amount and a classification chosen, rltOk saves directly.
        click(add, R.id.rltOk);
        assertEquals("记账成功！", latestToast());
        return main;
    }

    /**
     * The two entries fall on two days, one with only a cost and one with only income, and the
     * remark is appended to the expense's name.
     */
    @Test
    public void addsAnExpenseAndAnIncomeWithTheKeypad() {
        MainActivity main = twoEntries();
        assertEquals(List.of("/20.00", "100.00/"), dayTotals(main));
        assertTrue(((TextView) homeRow(main, "- 20.00").findViewById(R.id.txtName)).getText().toString().endsWith(" - 午饭"));
    }

    /**
     * 3 − 8 = −5 is kept as an operand: −5 + 8 + 2 = 5, evaluated by rltOk and then saved.
     */
    @Test
    public void aNegativeResultTakesAnotherOperandAndIsSaved() {
        AddAccountNewActivity add = openAdd(startSignedIn(newPhone()));
        click(add, R.id.txtNumber3, R.id.txtNumberMinus, R.id.txtNumber8, R.id.txtNumberEquals);
        assertEquals("-5", ((TextView) add.findViewById(R.id.txtNumberResult)).getText().toString());
        click(add, R.id.txtNumberAdd, R.id.txtNumber8, R.id.txtNumberAdd, R.id.txtNumber2, R.id.rltOk);
        assertEquals("5", ((TextView) add.findViewById(R.id.txtNumberResult)).getText().toString());
        pickClassification(add, R.id.radioBtnCost);
        save(add, "记账成功！");
    }

    /** The detail of a home row, then an action of its ⋮ menu. */
    private static AccountDetailInfoActivity detail(MainActivity main, String money) {
        click(homeRow(main, money).findViewById(R.id.rltAccount));
        return next(AccountDetailInfoActivity.class);
    }

    /**
     * Picks an action by its text from the detail's popup menu.
     */
    private static void menu(AccountDetailInfoActivity detail, String action) {
        click(detail.getImgRight());
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), action));
    }

    /**
     * Turning the 20 expense into a 30 income moves it from the cost side of its day to the income
     * side; the still-open detail shows the new amount too.
     */
    @Test
    public void editsAnEntrysAmountAndTypeAndBothDayTotalsFollow() {
        MainActivity main = twoEntries();
        AccountDetailInfoActivity detail = detail(main, "- 20.00");
        menu(detail, "修改");
        ModifyAccountNewActivity modify = next(ModifyAccountNewActivity.class);
        assertEquals("20", ((TextView) modify.findViewById(R.id.txtNumberResult)).getText().toString());
        // A long press on delete clears the prefilled 20 before 30 is typed.
        modify.findViewById(R.id.txtNumberDel).performLongClick();
        click(modify, R.id.txtNumber3, R.id.txtNumber0);
        pickClassification(modify, R.id.radioBtnIncome);
        save(modify, "修改成功！");
        assertEquals(List.of("100.00/", "30.00/"), dayTotals(main));
        assertEquals("30.00", ((TextView) detail.findViewById(R.id.txtMoney)).getText().toString());
    }

    /**
     * Both entries go to the bin; the expense is restored and the income deleted for good.
     */
    @Test
    public void deletesToTheRecycleBinRestoresAndDeletesForGood() {
        MainActivity main = twoEntries();
        menu(detail(main, "- 20.00"), "移入回收站");
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        assertEquals(List.of("100.00/"), dayTotals(main));
        menu(detail(main, "+ 100.00"), "移入回收站");
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        assertTrue(dayTotals(main).isEmpty());
        // With the list now empty, a dialog is shown whose cancel button opens the recycle bin.
        click(latestDialog().findViewById(R.id.sz_btn_alert_cancel));
        AccountRecycleBinActivity bin = next(AccountRecycleBinActivity.class);
        List<View> rows = rows(bin.findViewById(R.id.recyclerView));
        View expense = null, income = null;
        for (View row : rows) {
            // Bin rows show the sign without a space, unlike the home list.
            if (find(row, "-20.00") != null) expense = row;
            if (find(row, "+100.00") != null) income = row;
        }
        click(expense.findViewById(R.id.txtReturn));
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        assertEquals("还原成功！", latestToast());
        // The restored expense is back on its own day.
        assertEquals(List.of("/20.00"), dayTotals(main));
        click(income.findViewById(R.id.txtDel));
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        assertEquals("删除成功！", latestToast());
        // Rows with a txtDel are entries, so none remain.
        assertEquals(0, rows(bin.findViewById(R.id.recyclerView)).stream().filter(r -> r.findViewById(R.id.txtDel) != null).count());
    }

    /**
     * The bin's first load fails; posting event 4149 must reload it, clear the error view and show
     * the entry.
     */
    @Test
    public void aBinWhoseFirstLoadFailedLoadsOnTheNextRefresh() {
        MainActivity main = twoEntries();
        menu(detail(main, "+ 100.00"), "移入回收站");
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        failNext("/EntryService/QueryEntryRecycleBin");
        click(latestDialog().findViewById(R.id.sz_btn_alert_cancel));
        AccountRecycleBinActivity bin = next(AccountRecycleBinActivity.class);
        assertTrue(bin.isErrorViewShow());
        EventBus.getDefault().post(new CommonEvent<>(4149));
        idle();
        assertFalse(bin.isErrorViewShow());
        assertNotNull(rowWith(bin.findViewById(R.id.recyclerView), "+100.00"));
    }

    /**
     * Both entries are stamped now, so they share the day header at index 0. The edits give income
     * 100 + 30 = 130 with cost 0, then income 130 − 100 = 30 with cost 5.
     */
    @Test
    public void anEditThatChangesTheTypeMovesTheAmountBetweenTheDayTotals() {
        List<MultiEntity> list = new ArrayList<>();
        AccountDataHelper helper = new AccountDataHelper(null, null, list, new HashMap<>());
        helper.addData(entry("e1", "20", "EXPEND"));
        helper.addData(entry("e2", "100", "INCOME"));
        helper.modifyData(entry("e1", "30", "INCOME"));
        AccountHeader day = (AccountHeader) list.get(0).getData();
        assertEquals(130, day.getIncome(), 0);
        assertEquals(0, day.getCost(), 0);
        helper.modifyData(entry("e2", "5", "EXPEND"));
        assertEquals(30, day.getIncome(), 0);
        assertEquals(5, day.getCost(), 0);
    }

    /**
     * Builds an entry from JSON with unquoted names and single quotes, which Gson's fromJson on a
     * string accepts.
     */
    private static AccountInfo entry(String id, String money, String type) {
        return new Gson().fromJson("{entryId:'" + id + "',entryAmount:'" + money + "',entryRecordTime:" + System.currentTimeMillis()
                + ",entryTypeData:{etType:'" + type + "'}}", AccountInfo.class);
    }

    private static CommonRequest req() {
        return MyApp.getInstance().getCommonRequest();
    }

    /**
     * Blocks for the first response and returns its "data" member as JSON text for Gson to read.
     */
    private static String payload(Observable<String> request) {
        return JsonParser.parseString(request.blockingFirst()).getAsJsonObject().get("data").toString();
    }

    /** The screen the app asked to start last, without starting it. */
    private static void started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Test code makes the signed-in user paid; a new start reads it. The user's new book is the default. */
    private static MainActivity goldWithDefaultBook() {
        String me = MyApp.getInstance().getUserInfo().getId();
        makeGold(me);
        String bookId = new Gson().fromJson(payload(req().addAccountBook("FF8800", "家庭账本", me, true, false)), String.class);
        Util.setDefaultBook(new Gson().fromJson(payload(req().getAccountBookInfo(bookId)), AccountBookInfo.class));
        return startHome();
    }

    /**
     * Returns null when no row shows the text, so callers can assert absence.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (View row : rows(list)) if (find(row, text) != null) return row;
        return null;
    }

    /**
     * An unpaid user gets a dialog whose confirm opens the buy screen. A gold user adds, renames
     * and deletes an expense classification, and the still-open management list follows each step.
     */
    @Test
    public void managingClassificationsStopsAtTheBuyPromptUntilPaid() {
        MainActivity main = startSignedIn(newPhone());
        click(openAdd(main), R.id.rltClassification);
        click(next(SelectClassificationActivity.class), R.id.lltManageClassification);
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        started(BuyMultiVipActivity.class);

        click(openAdd(goldWithDefaultBook()), R.id.rltClassification);
        click(next(SelectClassificationActivity.class), R.id.lltManageClassification);
        ManageClassificationActivity manage = next(ManageClassificationActivity.class);
        click(manage, R.id.imgAdd);
        AddClassificationActivity add = next(AddClassificationActivity.class);
        ((EditText) add.findViewById(R.id.edtName)).setText("猫咪");
        click(add.getTxtTitleRight());
        assertEquals("保存成功！", latestToast());
        RecyclerView costs = manage.findViewById(R.id.recyclerViewCost);
        click(rowWith(costs, "猫咪").findViewById(R.id.imgEdit));
        ModifyClassificationActivity modify = next(ModifyClassificationActivity.class);
        ((EditText) modify.findViewById(R.id.edtName)).setText("猫咪口粮");
        click(modify.getTxtTitleRight());
        // The old name must be gone from the list after the rename.
        assertNull(rowWith(costs, "猫咪"));
        click(rowWith(costs, "猫咪口粮").findViewById(R.id.imgDelete));
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        assertEquals("删除成功！", latestToast());
        assertNull(rowWith(costs, "猫咪口粮"));
    }

    /**
     * A failed classification list shows viewSubNetError, and clicking it reloads. A failed icon
     * list means a name submitted from the keyboard's done action is refused and the add screen
     * shows its error view.
     */
    @Test
    public void classificationScreensWhoseListFailedOfferARetry() {
        startSignedIn(newPhone());
        click(openAdd(goldWithDefaultBook()), R.id.rltClassification);
        SelectClassificationActivity select = next(SelectClassificationActivity.class);
        failNext("/LogicEntryTypeService/List");
        click(select, R.id.lltManageClassification);
        ManageClassificationActivity manage = next(ManageClassificationActivity.class);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.viewSubNetError).getVisibility());
        click(manage, R.id.viewSubNetError);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.lltTypeAll).getVisibility());
        failNext("/LogicImageService/List");
        click(manage, R.id.imgAdd);
        AddClassificationActivity add = next(AddClassificationActivity.class);
        EditText name = add.findViewById(R.id.edtName);
        name.setText("猫咪");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请选择类别图标！", latestToast());
        assertTrue(add.isErrorViewShow());
    }

    /**
     * An unpaid tap on the photo slot leads to the buy screen. A gold user's pick goes through
     * ACTION_GET_CONTENT, and the picked bytes must reach the server's object store unchanged.
     */
    @Test
    public void receiptPhotosAreForPaidUsersAndUploadWithTheEntry() throws Exception {
        MainActivity main = startSignedIn(newPhone());
        AddAccountNewActivity add = openAdd(main);
        click(rows(add.findViewById(R.id.recyclerViewPhoto)).get(0));
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        started(BuyMultiVipActivity.class);

        add = openAdd(goldWithDefaultBook());
        click(rows(add.findViewById(R.id.recyclerViewPhoto)).get(0));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The decoded bytes are written to a temp file, whose URI is delivered as the picker's
        // result.
        File photo = File.createTempFile("receipt", ".jpg");
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
        Files.write(photo.toPath(), png);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        click(add, R.id.txtNumber8);
        pickClassification(add, R.id.radioBtnCost);
        save(add, "记账成功！");
        assertEquals("1张", ((TextView) homeRow(main, "- 8.00").findViewById(R.id.txtPictureCount)).getText().toString());
        Store store = server.store();
        synchronized (store) {
            // reduce keeps the last stored entry with amount "8"; its first image's compressUrl
            // holds the object key after "/oss/", which is 5 characters long.
            Store.Entry saved = store.entries.values().stream().filter(e -> e.amount.equals("8")).reduce((a, b) -> b).get();
            String url = JsonParser.parseString(saved.images).getAsJsonArray().get(0).getAsJsonObject().get("compressUrl").getAsString();
            assertArrayEquals(png, store.objects.get(url.substring(url.indexOf("/oss/") + 5)));
        }
    }

    /**
     * With the daily free quota set to 0, saving shows a prompt that offers a video or buying;
     * buying starts the buy screen and the form stays open.
     */
    @Test
    public void aUsedUpFreeQuotaOffersBuyingOrAVideoAndKeepsTheForm() {
        MainActivity main = startSignedIn(newPhone());
        Store store = server.store();
        synchronized (store) {
            store.freeRecordsPerDay = 0;
        }
        // The quota is set back to 100 in finally so later tests that use the same store can still
        // save.
        try {
            AddAccountNewActivity add = openAdd(main);
            click(add, R.id.txtNumber5);
            pickClassification(add, R.id.radioBtnCost);
            click(add.getTxtTitleRight());
            Dialog prompt = latestDialog();
            assertNotNull(find(prompt.getWindow().getDecorView(), "您的免费记账次数已用完"));
            assertNotNull(prompt.findViewById(R.id.sz_btn_prompt_video));
            click(prompt.findViewById(R.id.sz_btn_prompt_vip));
            started(BuyMultiVipActivity.class);
            assertTrue(!add.isFinishing());
        } finally {
            synchronized (store) {
                store.freeRecordsPerDay = 100;
            }
        }
    }
}

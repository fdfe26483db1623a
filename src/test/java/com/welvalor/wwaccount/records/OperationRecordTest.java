/*
 * Exercises a shared book's operation records through the app's own request object and its screens
 * under Robolectric. Each test first calls ownerWithBook to sign in a new owner, create a shared
 * book and keep two expense classifications. Entries are then added, edited, recycled, restored or
 * deleted through CommonRequest, which builds the log that the record screens read. openRecords
 * opens the book detail, its menu and the record list. tab, records and types read the rows of
 * whichever tab is shown. The gold gate is checked with goldPrompt before makeGold and a new
 * launch unlock the detail and the advanced query; the state shared between helpers is the owner,
 * the book id and the two classifications.
 */
package com.welvalor.wwaccount.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.retrofit.SZRequest;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountBookActivity;
import com.welvalor.wwaccount.activity.AccountBookDetailInfoActivity;
import com.welvalor.wwaccount.activity.AccountDetailInfoActivity;
import com.welvalor.wwaccount.activity.AccountOperationModifyRecordDetailActivity;
import com.welvalor.wwaccount.activity.BookAccountOperationRecordActivity;
import com.welvalor.wwaccount.activity.ChooseMemberListActivity;
import com.welvalor.wwaccount.activity.ChooseOperationTypeActivity;
import com.welvalor.wwaccount.activity.HistoryAccountOperationRecordActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.activity.SearchAccountOperationRecordResultActivity;
import com.welvalor.wwaccount.activity.SearchOperationRecordConditionActivity;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.CommonRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import stubserver.Store;

/**
 * Operation records of a book: the four tabs, an entry's history and snapshot, the before and
 * after detail of an edit behind the gold gate, and the advanced query. Entries are added, edited,
 * recycled, restored and deleted with the requests the entry screens send.
 */
public class OperationRecordTest extends AppTestBase {
    /**
     * Formatted once when the class loads, so every entry carries the same current time and falls
     * inside today's query range.
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    /**
     * Set by ownerWithBook; every helper that reads these fields needs it to have run first.
     */
    private SZUserInfo owner;
    private String bookId;
    private JsonObject food, traffic;

    /**
     * Requests go through the app's own CommonRequest, so they reach the stub server by the same
     * path the entry screens use.
     */
    private static CommonRequest req() {
        return MyApp.getInstance().getCommonRequest();
    }

    /** A signed-in owner of a shared book, with two expense classifications at hand. */
    private void ownerWithBook() {
        startSignedIn(newPhone());
        owner = MyApp.getInstance().getUserInfo();
        // The book is created for the signed-in owner with both flags true; the value call gives
        // back is read as the new book's id.
        bookId = call(req().addAccountBook("FF8800", "家庭账本", owner.getId(), true, true)).getAsString();
        // The first two expense classifications become food and traffic, so the book must offer at
        // least two.
        JsonArray types = call(req().getClassificationList(bookId, "EXPEND")).getAsJsonArray();
        food = types.get(0).getAsJsonObject();
        traffic = types.get(1).getAsJsonObject();
    }

    /**
     * Entries are created as whoever MyApp holds as the current user, which lets the member test
     * add entries as the member after switching users.
     */
    private String add(String money) {
        String me = MyApp.getInstance().getUserInfo().getId();
        // The new entry's id is read from the "fresh" object of the answer.
        return call(req().addAccountV2(me, money, bookId, "午饭", food.get("etId").getAsString(), NOW, ""))
                .getAsJsonObject().getAsJsonObject("fresh").get("entryId").getAsString();
    }

    private void edit(String entryId, String money) {
        String me = MyApp.getInstance().getUserInfo().getId();
        // An edit both changes the amount and moves the entry from food to traffic, which gives
        // the modify detail an old and a new value for each.
        call(req().updateAccountV2(entryId, me, money, bookId, "午饭", traffic.get("etId").getAsString(), NOW, ""));
    }

    private AccountBookInfo book() {
        // Read again on each call, so the intent carries the book as the server holds it at that
        // moment.
        return new Gson().fromJson(call(req().getAccountBookInfo(bookId)), AccountBookInfo.class);
    }

    /** The book's screen, its ⋮ menu, then 操作记录. */
    private BookAccountOperationRecordActivity openRecords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBookDetailInfoActivity.class)
                .putExtra(AccountBookDetailInfoActivity.class.getSimpleName(), book());
        AccountBookDetailInfoActivity detail = Robolectric.buildActivity(AccountBookDetailInfoActivity.class, intent).setup().get();
        idle();
        detail.getImgRight().performClick();
        idle();
        // The menu is the latest popup window; the record entry is found by its label text and
        // clicked.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "操作记录（VIP）").performClick();
        idle();
        return next(BookAccountOperationRecordActivity.class);
    }

    /** Checks a tab and answers the list of the fragment it shows. */
    private static RecyclerView tab(BookAccountOperationRecordActivity records, int radioId) {
        records.findViewById(radioId).performClick();
        idle();
        // The shown tab is the first fragment that is added and not hidden; if none qualifies, the
        // test fails with "no tab shown".
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f.getView().findViewById(R.id.recyclerViewOperation);
        }
        throw new AssertionError("no tab shown");
    }

    /** The operation names of the record rows, top to bottom. */
    private static List<String> types(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : records(list)) out.add(((TextView) row.findViewById(R.id.txtType)).getText().toString());
        return out;
    }

    private static List<View> records(RecyclerView list) {
        List<View> out = new ArrayList<>();
        // Only rows holding a txtType view count as records, so other rows such as placeholders
        // are left out.
        for (View row : rows(list)) if (row.findViewById(R.id.txtType) != null) out.add(row);
        return out;
    }

    private static View rowWith(RecyclerView list, String text) {
        // Returns the first row that holds the text anywhere in it and fails the test if none
        // does.
        for (View row : rows(list)) if (find(row, text) != null) return row;
        throw new AssertionError("no row with " + text);
    }

    private static void click(View row, int id) {
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    /** Clicks and answers whether the buy-gold prompt with this text showed and no screen started. */
    private static boolean goldPrompt(View view, int id, String text) {
        // Clearing earlier starts first means a screen opened before this click cannot be mistaken
        // for one opened by it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(view, id);
        // True only when a dialog is showing, it contains the text, and the click started no
        // activity.
        return latestDialog().isShowing() && find(latestDialog().getWindow().getDecorView(), text) != null
                && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    /**
     * Signs a second account in through the login plugin's requests without changing MyApp's user;
     * the caller decides when to switch to it.
     */
    private static SZUserInfo signIn(String phone) {
        SZRequest request = SZRetrofitManager.getInstance().getSZRequest();
        request.getVerificationCodeV2(phone).blockingFirst();
        String captcha;
        // The captcha is read from the stub store while holding the store's monitor, as the other
        // direct store reads here do.
        synchronized (server.store()) {
            captcha = server.store().captchas.get(phone);
        }
        // The captcha is traded for a ticket, and the ticket for the user info.
        String ticket = call(request.getTokenByVerificationCodeV2(phone, captcha)).getAsString();
        return new Gson().fromJson(call(request.getTokenByCode(ticket)), SZUserInfo.class);
    }

    @Test
    public void eachTabListsItsRecordsAndAdvancedQueryIsGold() {
        ownerWithBook();
        // Worked counts: one edit gives one modify record; three entries put in the recycle bin
        // give three recycle records, including the one later restored; one restore; one final
        // delete.
        edit(add("12.5"), "30");
        String recycled = add("1");
        call(req().deleteAccount(recycled));
        String restored = add("2");
        call(req().deleteAccount(restored));
        call(req().revertRecycleData(restored));
        String gone = add("3");
        call(req().deleteAccount(gone));
        call(req().delRecycleData(gone));

        BookAccountOperationRecordActivity records = openRecords();
        // For an owner who is not gold, the VIP area on the record screen is visible.
        assertEquals(View.VISIBLE, records.findViewById(R.id.rltVip).getVisibility());
        assertEquals(List.of("修改"), types(tab(records, R.id.radioBtnModifyType)));
        assertEquals(List.of("放入回收站", "放入回收站", "放入回收站"), types(tab(records, R.id.radioBtnRecycleType)));
        assertEquals(List.of("还原"), types(tab(records, R.id.radioBtnRevertType)));
        RecyclerView deleted = tab(records, R.id.radioBtnDelType);
        assertEquals(List.of("删除"), types(deleted));
        // A delete record describes the entry as a deleted bill in its record text.
        assertTrue(((TextView) records(deleted).get(0).findViewById(R.id.txtOperationRecord)).getText().toString().contains("已删除账单"));

        // The title's right text opens the advanced query, which is gated for non-gold users.
        assertTrue(goldPrompt(records.getTxtTitleRight(), 0, "该功能为“黄金会员”专属功能，开通后即可使用"));
    }

    @Test
    public void historyListsAnEntrysOperationsNewestFirstAndADeletedEntryOpensAsSnapshot() {
        ownerWithBook();
        String gone = add("3.5");
        call(req().deleteAccount(gone));
        call(req().delRecycleData(gone));

        RecyclerView deleted = tab(openRecords(), R.id.radioBtnDelType);
        click(records(deleted).get(0), R.id.txtHistoryOperation);
        HistoryAccountOperationRecordActivity history = next(HistoryAccountOperationRecordActivity.class);
        // An entry's history lists newest first: the final delete, then the recycle, then the
        // create.
        assertEquals(List.of("删除", "放入回收站", "创建"), types(history.findViewById(R.id.recyclerView)));

        // For a deleted entry the title's right text offers a snapshot, which opens the entry
        // detail under that title.
        assertEquals("账单快照", history.getTxtTitleRight().getText().toString());
        history.getTxtTitleRight().performClick();
        idle();
        AccountDetailInfoActivity snapshot = next(AccountDetailInfoActivity.class);
        assertEquals("账单快照", snapshot.getTxtTitle().getText().toString());
        // startsWith allows the screen to format the amount "3.5" with extra digits.
        assertTrue(((TextView) snapshot.findViewById(R.id.txtMoney)).getText().toString().startsWith("3.5"));
    }

    @Test
    public void anEntrysDetailOpensItsHistoryAlsoWithoutABook() {
        ownerWithBook();
        // With no book id, add and edit send null, so the history is reached from the entry detail
        // alone.
        bookId = null;
        String entry = add("8");
        edit(entry, "9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailInfoActivity.class)
                .putExtra(AccountDetailInfoActivity.class.getSimpleName(), entry);
        AccountDetailInfoActivity detail = Robolectric.buildActivity(AccountDetailInfoActivity.class, intent).setup().get();
        idle();
        click(detail.findViewById(R.id.rltOperationRecord), 0);
        HistoryAccountOperationRecordActivity history = next(HistoryAccountOperationRecordActivity.class);
        // Newest first again: the edit to "9", then the create with "8".
        assertEquals(List.of("修改", "创建"), types(history.findViewById(R.id.recyclerView)));
    }

    @Test
    public void anEntryWithoutRecordsShowsAnEmptyHistory() {
        ownerWithBook();
        SearchCondition condition = new SearchCondition();
        condition.setAccountBookInfo(book());
        // An id with no records gives an empty list that shows the empty-search text and leaves
        // the title's right text blank.
        condition.setAccountId("no-such-entry");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryAccountOperationRecordActivity.class)
                .putExtra(HistoryAccountOperationRecordActivity.class.getSimpleName(), condition);
        HistoryAccountOperationRecordActivity history = Robolectric.buildActivity(HistoryAccountOperationRecordActivity.class, intent).setup().get();
        idle();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(List.of(), types(list));
        assertTrue(find(list, history.getString(R.string.txt_empty_search_account_operation_record)) != null);
        assertTrue(history.getTxtTitleRight().getText().toString().isEmpty());
    }

    @Test
    public void editDetailShowsOldAndNewMoneyAndClassificationForGoldOnly() {
        ownerWithBook();
        edit(add("12.5"), "30");

        View row = records(tab(openRecords(), R.id.radioBtnModifyType)).get(0);
        // Before makeGold, the detail link of a modify row shows only the gold prompt.
        assertTrue(goldPrompt(row, R.id.txtOperationRecordDetail, "开通黄金会员后，可查看账单修改前后的详细内容"));

        makeGold(owner.getId());
        // A new launch after makeGold lets the app see the gold state before the records are
        // opened again.
        launch();
        next(MainActivity.class);
        click(records(tab(openRecords(), R.id.radioBtnModifyType)).get(0), R.id.txtOperationRecordDetail);
        AccountOperationModifyRecordDetailActivity detail = next(AccountOperationModifyRecordDetailActivity.class);
        // Old and new values come from the edit: 12.5 to 30 and food to traffic, each
        // classification shown after the expense label.
        assertEquals("12.5", ((TextView) detail.findViewById(R.id.txtOriginalMoney)).getText().toString());
        assertEquals("30", ((TextView) detail.findViewById(R.id.txtModifyMoney)).getText().toString());
        assertEquals("支出 - " + food.get("etName").getAsString(), ((TextView) detail.findViewById(R.id.txtOriginalType)).getText().toString());
        assertEquals("支出 - " + traffic.get("etName").getAsString(), ((TextView) detail.findViewById(R.id.txtModifyType)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.lltRemark).getVisibility());
    }

    @Test
    public void advancedQueryWithoutABookHasOneChosenFirst() {
        ownerWithBook();
        add("5");
        SearchOperationRecordConditionActivity condition = Robolectric.buildActivity(SearchOperationRecordConditionActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Without a chosen book, tapping the members field starts nothing.
        click(condition.findViewById(R.id.txtMembers), 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Confirming without a book starts nothing either; the dialog's choose button leads to the
        // book list.
        click(condition.findViewById(R.id.btnSure), 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(find(latestDialog().getWindow().getDecorView(), "去选择"), 0);
        AccountBookActivity books = next(AccountBookActivity.class);
        // The book row is found by its title text; tapping it fills the condition form with the
        // book name.
        click(rowWith(books.findViewById(R.id.recyclerView), "《家庭账本》账本"), R.id.rltAccountBook);
        assertEquals("家庭账本", ((TextView) condition.findViewById(R.id.txtAccountBook)).getText().toString());
        click(condition.findViewById(R.id.btnSure), 0);
        // The book then holds only the one entry added above, so the result is a single create
        // record.
        assertEquals(List.of("创建"), types(next(SearchAccountOperationRecordResultActivity.class).findViewById(R.id.recyclerView)));
    }

    @Test
    public void advancedQueryListsOnlyTheChosenMembersOperationsOfTheChosenTypesInTheDates() {
        ownerWithBook();
        edit(add("10"), "11");
        SZUserInfo member = signIn(newPhone());
        // From here, add, edit and the join request run as the member, so these logs name the
        // member.
        MyApp.getInstance().setUserInfo(member);
        // The member joins the owner's book, so the member's entries are written to it.
        call(req().addNewJoinApply(bookId));
        String kept = add("20");
        edit(kept, "21");
        String old = add("30");
        edit(old, "31");
        Store store = server.store();
        synchronized (store) {
            for (Store.ActionLog l : store.logs.values()) {
                // Moves the edit of the "30" entry back 400 days; the L keeps the product in long,
                // since 400 × 86,400,000 = 34,560,000,000 ms would overflow an int.
                if (l.entryId.equals(old) && l.action.equals("EDITED")) l.createTime -= 400L * 86400000L;
            }
        }
        // Back to the owner, made gold, with a new launch so the advanced query opens instead of
        // the gate.
        MyApp.getInstance().setUserInfo(owner);
        makeGold(owner.getId());
        launch();
        next(MainActivity.class);

        click(openRecords().getTxtTitleRight(), 0);
        SearchOperationRecordConditionActivity condition = next(SearchOperationRecordConditionActivity.class);
        click(condition.findViewById(R.id.txtMembers), 0);
        ChooseMemberListActivity members = next(ChooseMemberListActivity.class);
        rowWith(members.findViewById(R.id.recyclerView), member.getNickname()).performClick();
        click(members.findViewById(R.id.btnSure), 0);
        click(condition.findViewById(R.id.txtType), 0);
        ChooseOperationTypeActivity kinds = next(ChooseOperationTypeActivity.class);
        rowWith(kinds.findViewById(R.id.recyclerView), "修改").performClick();
        click(kinds.findViewById(R.id.btnSure), 0);
        click(condition.findViewById(R.id.btnSure), 0);

        SearchAccountOperationRecordResultActivity result = next(SearchAccountOperationRecordResultActivity.class);
        RecyclerView list = result.findViewById(R.id.recyclerView);
        // Only one record is left: the owner's edit is dropped by the member filter, creates are
        // dropped by the type filter, and the shifted edit by the date range.
        assertEquals(List.of("修改"), types(list));
        assertEquals(member.getNickname(), ((TextView) records(list).get(0).findViewById(R.id.txtName)).getText().toString());
        click(records(list).get(0), R.id.txtOperationRecordDetail);
        // The remaining record is the member's edit from 20 to 21.
        assertEquals("20", ((TextView) next(AccountOperationModifyRecordDetailActivity.class).findViewById(R.id.txtOriginalMoney)).getText().toString());
    }
}

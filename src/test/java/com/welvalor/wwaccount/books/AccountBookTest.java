/*
 * Drives the account-book screens under Robolectric as freshly signed-in phone users and checks
 * what each screen shows after real clicks. Books are set up either through the UI form or
 * directly through the app's request object, and failNext makes a chosen backend path fail once.
 * The helpers chain: openBooks starts the list from the home screen, openBook opens a row's
 * detail, and menu picks from that detail's popup, so each expects the screen it starts from to be
 * the one last opened. Tests switch users with startSignedIn and use startHome to check that a
 * change outlives the in-memory list.
 */
package com.welvalor.wwaccount.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountBookActivity;
import com.welvalor.wwaccount.activity.AccountBookDetailInfoActivity;
import com.welvalor.wwaccount.activity.AddAccountBookActivity;
import com.welvalor.wwaccount.activity.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvalor.wwaccount.activity.AccountBookMemberListActivity;
import com.welvalor.wwaccount.activity.ApplyJoinAccountBookActivity;
import com.welvalor.wwaccount.activity.ArchivedAccountBooksActivity;
import com.welvalor.wwaccount.activity.MessageActivity;
import com.welvalor.wwaccount.activity.MessageDetailInfoActivity;
import com.welvalor.wwaccount.activity.ScanActivity;
import com.welvalor.wwaccount.activity.ShareAccountBookActivity;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.CommonRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import io.reactivex.Observable;

/** Account books from the home screen: list, create, edit, month view, pin, archive, delete, share, join, members. */
public class AccountBookTest extends AppTestBase {

    /**
     * Reads the visible book names in display order, skipping rows without txtAccountName so that
     * non-book rows do not shift the list.
     */
    private static List<String> names(AccountBookActivity books) {
        List<String> out = new ArrayList<>();
        for (View row : rows(books.findViewById(R.id.recyclerView))) {
            TextView name = row.findViewById(R.id.txtAccountName);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /**
     * Clicks the home screen's book entry and returns the list screen it starts; idle first lets
     * queued work such as request results run.
     */
    private static AccountBookActivity openBooks(MainActivity main) {
        main.findViewById(R.id.txtAccountBook).performClick();
        idle();
        return next(AccountBookActivity.class);
    }

    /** The book's screen from its row in the list. */
    private static AccountBookDetailInfoActivity openBook(AccountBookActivity books, String name) {
        // A row matches if any view in it shows the name; the click goes to its rltAccountBook,
        // and an unmatched name fails with that name.
        for (View row : rows(books.findViewById(R.id.recyclerView))) {
            if (find(row, name) != null) {
                row.findViewById(R.id.rltAccountBook).performClick();
                idle();
                return next(AccountBookDetailInfoActivity.class);
            }
        }
        throw new AssertionError("no book " + name);
    }

    /** Picks an item of the book's ⋮ menu. */
    private static void menu(AccountBookDetailInfoActivity detail, String item) {
        // The ⋮ menu is a popup, so the item is looked up by text in the latest popup window; the
        // second idle lets the chosen action finish.
        detail.getImgRight().performClick();
        idle();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
        idle();
    }

    /**
     * Returns the same form so callers can tell the outcome: finishing means saved, still open
     * means the save was refused by a toast or dialog.
     */
    private static AddAccountBookActivity fill(AddAccountBookActivity add, String name) {
        ((EditText) add.findViewById(R.id.edtTxtName)).setText(name);
        add.getTxtTitleRight().performClick();
        idle();
        return add;
    }

    /**
     * Goes through the list's title button to a new form and clicks its second row before entering
     * the name.
     */
    private static AddAccountBookActivity create(AccountBookActivity books, String name) {
        books.getTxtTitleRight().performClick();
        idle();
        AddAccountBookActivity add = next(AddAccountBookActivity.class);
        rows(add.findViewById(R.id.recyclerView)).get(1).performClick();
        return fill(add, name);
    }

    private static CommonRequest req() {
        return MyApp.getInstance().getCommonRequest();
    }

    /**
     * Creates a book for the signed-in user without the UI and returns its id as a string; share
     * is passed straight through.
     */
    private static String newBook(String name, boolean share) {
        return call(req().addAccountBook("00B8A0", name, MyApp.getInstance().getUserInfo().getId(), true, share)).getAsString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The QR code of a share screen, as a camera would see it on the screen: scaled, with a white margin. */
    private static Bitmap seen(ShareAccountBookActivity share) {
        // Each source pixel becomes an 8×8 block placed 32 pixels in from each edge, so a 50-pixel
        // code gives w = 50·8 + 64 = 464; the output is w by w, which matches the code when it is
        // square.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imgQR)).getDrawable()).getBitmap();
        int scale = 8, margin = 32, w = qr.getWidth() * scale + 2 * margin;
        int[] pixels = new int[w * w];
        Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < qr.getHeight() * scale; y++) {
            for (int x = 0; x < qr.getWidth() * scale; x++) pixels[(y + margin) * w + x + margin] = qr.getPixel(x / scale, y / scale);
        }
        return Bitmap.createBitmap(pixels, w, w, Bitmap.Config.ARGB_8888);
    }

    /**
     * Opens the member list from the book's menu and keeps only rows with a txtRole, so index 0 is
     * the first member row and index 1 the second.
     */
    private static List<View> members(AccountBookDetailInfoActivity detail) {
        menu(detail, "查看账本成员");
        AccountBookMemberListActivity list = next(AccountBookMemberListActivity.class);
        List<View> out = new ArrayList<>();
        for (View row : rows(list.findViewById(R.id.recyclerView))) if (row.findViewById(R.id.txtRole) != null) out.add(row);
        return out;
    }

    /**
     * A new account can create one book; the second is refused until the user is made gold, and
     * the same open form then saves. Edits are checked on the list, on a reopened form and after a
     * fresh start.
     */
    @Test
    public void createWithinTheLimitThenEditNameAndShare() {
        MainActivity main = startSignedIn(newPhone());
        AccountBookActivity books = openBooks(main);
        // A finishing form means the first book was saved.
        assertTrue(create(books, "家庭").isFinishing());
        AddAccountBookActivity second = create(books, "旅行");
        assertFalse(second.isFinishing());
        // The second form stays open behind a dialog titled 创建失败.
        assertEquals("创建失败", ((TextView) latestDialog().findViewById(R.id.sz_txt_alert_title)).getText().toString());
        makeGold(MyApp.getInstance().getUserInfo().getId());
        assertTrue(fill(second, "旅行").isFinishing());
        // Newest book first: 旅行 was created after 家庭.
        assertEquals(List.of("《旅行》账本", "《家庭》账本"), names(books));

        AccountBookDetailInfoActivity detail = openBook(books, "《家庭》账本");
        menu(detail, "编辑账本");
        AddAccountBookActivity edit = next(AddAccountBookActivity.class);
        // The book was created from the form without turning sharing on.
        assertFalse(((Switch) edit.findViewById(R.id.switchShare)).isChecked());
        // A name of only spaces is rejected with a toast and the form stays open.
        fill(edit, "  ");
        assertEquals("请输入账本名称", latestToast());
        assertFalse(edit.isFinishing());
        ((Switch) edit.findViewById(R.id.switchShare)).setChecked(true);
        assertTrue(fill(edit, "我的家").isFinishing());
        assertEquals(List.of("《旅行》账本", "《我的家》账本"), names(books));
        // Reopening the edit form from the same detail shows the share switch kept.
        menu(detail, "编辑账本");
        assertTrue(((Switch) next(AddAccountBookActivity.class).findViewById(R.id.switchShare)).isChecked());

        // A fresh home start reloads from the server, so name and switch must have been saved
        // there.
        menu(openBook(openBooks(startHome()), "《我的家》账本"), "编辑账本");
        edit = next(AddAccountBookActivity.class);
        assertEquals("我的家", ((EditText) edit.findViewById(R.id.edtTxtName)).getText().toString());
        assertTrue(((Switch) edit.findViewById(R.id.switchShare)).isChecked());
    }

    /**
     * Two entries dated now and one dated a month back; only the current month counts.
     */
    @Test
    public void monthViewShowsThisMonthsTotalsAndEntries() {
        startSignedIn(newPhone());
        String bookId = newBook("家庭", false), me = MyApp.getInstance().getUserInfo().getId();
        // Uses the first expense and the first income classification of the new book.
        String cost = call(req().getClassificationList(bookId, "EXPEND")).getAsJsonArray().get(0).getAsJsonObject().get("etId").getAsString();
        String income = call(req().getClassificationList(bookId, "INCOME")).getAsJsonArray().get(0).getAsJsonObject().get("etId").getAsString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        call(req().addAccountV2(me, "100", bookId, "工资", income, format.format(new Date()), ""));
        call(req().addAccountV2(me, "30.5", bookId, "午饭", cost, format.format(new Date()), ""));
        call(req().addAccountV2(me, "7", bookId, "上月", cost, format.format(lastMonth.getTime()), ""));

        AccountBookDetailInfoActivity detail = openBook(openBooks(startHome()), "《家庭》账本");
        // Income 100.00, cost 30.50, balance 100 − 30.5 = 69.50; the 7 from last month is in none
        // of them, and the date label is the current year and month.
        assertEquals(List.of("100.00", "30.50", "69.50", new SimpleDateFormat("yyyy年MM月").format(new Date())),
                List.of(text(detail, R.id.txtIncome), text(detail, R.id.txtCost), text(detail, R.id.txtBalance), text(detail, R.id.txtDate)));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        List<String> money = new ArrayList<>();
        // Only rows with txtMoney are entries; sorting makes the check independent of row order,
        // and the missing "- 7.00" shows last month is left out.
        for (View row : rows(list)) if (row.findViewById(R.id.txtMoney) != null) money.add(((TextView) row.findViewById(R.id.txtMoney)).getText().toString());
        Collections.sort(money);
        assertEquals(List.of("+ 100.00", "- 30.50"), money);
    }

    /**
     * A failed first list load shows the error view; two book events posted while it shows are
     * followed by a retry that must list exactly the one server book.
     */
    @Test
    public void failedFirstLoadsShowTheErrorViewAndBookEventsWaitForTheList() {
        MainActivity main = startSignedIn(newPhone());
        String bookId = newBook("家庭", false);
        failNext("/BookService/GetBookList");
        AccountBookActivity books = openBooks(main);
        assertTrue(books.isErrorViewShow());
        EventBus.getDefault().post(new CommonEvent<>(4129, bookId));
        EventBus.getDefault().post(new CommonEvent<>(4105, new AccountBookInfo()));
        idle();
        // Retry is found by its text anywhere in the window.
        find(books.getWindow().getDecorView(), "点击重试").performClick();
        idle();
        // The empty AccountBookInfo from the event was not added as a row.
        assertEquals(List.of("《家庭》账本"), names(books));

        // A failed first entry query on the detail screen shows its error view and hides
        // sz_bar_view.
        failNext("/EntryService/FreeQueryEntry/v2");
        AccountBookDetailInfoActivity detail = openBook(books, "《家庭》账本");
        assertTrue(detail.isErrorViewShow());
        assertEquals(View.GONE, detail.findViewById(R.id.sz_bar_view).getVisibility());
    }

    /**
     * Pin, archive, unarchive and delete, each checked on the open list and, where it matters,
     * after a fresh start.
     */
    @Test
    public void pinArchiveUnarchiveAndDelete() {
        MainActivity main = startSignedIn(newPhone());
        makeGold(MyApp.getInstance().getUserInfo().getId());
        newBook("甲", false);
        newBook("乙", false);
        AccountBookActivity books = openBooks(main);
        // Newest first before pinning.
        assertEquals(List.of("《乙》账本", "《甲》账本"), names(books));

        // Pinning puts the older book 甲 on top.
        menu(openBook(books, "《甲》账本"), "置顶账本");
        assertEquals("账本置顶成功！", latestToast());
        assertEquals(List.of("《甲》账本", "《乙》账本"), names(books));

        AccountBookDetailInfoActivity detail = openBook(books, "《甲》账本");
        // Archiving needs the dialog confirmed; it closes the detail and drops the book from the
        // list.
        menu(detail, "归档账本");
        confirm();
        assertTrue(detail.isFinishing());
        assertEquals(List.of("《乙》账本"), names(books));

        main.findViewById(R.id.rltArchiveAccountBook).performClick();
        idle();
        ArchivedAccountBooksActivity archived = next(ArchivedAccountBooksActivity.class);
        List<View> rows = rows(archived.findViewById(R.id.recyclerView));
        View row = null;
        // Keeps the last row that shows 甲.
        for (View r : rows) if (find(r, "甲") != null) row = r;
        row.findViewById(R.id.txtUnArchive).performClick();
        idle();
        confirm();
        assertEquals("账本解除归档成功！", latestToast());
        for (View r : rows(archived.findViewById(R.id.recyclerView))) assertEquals(null, find(r, "甲"));
        // After unarchiving, the book is back in the list and still above 乙, so its pinned place
        // was kept.
        assertEquals(List.of("《甲》账本", "《乙》账本"), names(openBooks(startHome())));

        books = openBooks(startHome());
        detail = openBook(books, "《乙》账本");
        // Deleting also needs confirming and is checked both on the open list and after a fresh
        // start.
        menu(detail, "删除账本");
        confirm();
        assertTrue(detail.isFinishing());
        assertEquals(List.of("《甲》账本"), names(books));
        assertEquals(List.of("《甲》账本"), names(openBooks(startHome())));
    }

    /**
     * The owner's QR code is decoded back to a link carrying the book id; a second user scans it,
     * applies and is accepted, then sees a reduced menu.
     */
    @Test
    public void shareByQrThenASecondUserScansJoinsAndTheOwnerAgrees() {
        String ownerPhone = newPhone(), memberPhone = newPhone();
        startSignedIn(ownerPhone);
        String bookId = newBook("家庭", true);
        menu(openBook(openBooks(startHome()), "《家庭》账本"), "分享账本");
        Bitmap qr = seen(next(ShareAccountBookActivity.class));
        assertEquals(bookId, Uri.parse(QRCodeDecoder.syncDecodeQRCode(qr)).getQueryParameter("bookId"));

        MainActivity main = startSignedIn(memberPhone);
        // Granting the camera permission in advance lets the scan screen start without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.lltScan).performClick();
        idle();
        ScanActivity scan = next(ScanActivity.class);
        ((ZXingView) scan.findViewById(R.id.zxingview)).decodeQRCode(qr);
        idle();
        assertTrue(scan.isFinishing());
        // The scan screen finishes after starting an intent that resolves, through the package
        // manager, to the join screen; the test then sets the class explicitly to build that
        // screen.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplyJoinAccountBookActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ApplyJoinAccountBookActivity apply = Robolectric.buildActivity(ApplyJoinAccountBookActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), ApplyJoinAccountBookActivity.class)).setup().get();
        idle();
        assertEquals("《家庭》账本", text(apply, R.id.txtAccountName));
        apply.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("账本加入成功！", latestToast());

        // Back as the owner, the join request is the last message row that has a txtContent.
        startSignedIn(ownerPhone);
        // nothing in the app starts the message list: it is opened as the system would
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idle();
        View request = null;
        for (View row : rows(messages.findViewById(R.id.recyclerView))) if (row.findViewById(R.id.txtContent) != null) request = row;
        request.performClick();
        idle();
        MessageDetailInfoActivity detail = next(MessageDetailInfoActivity.class);
        detail.findViewById(R.id.btnAgree).performClick();
        idle();
        assertTrue(detail.isFinishing());
        // Once agreed, no row with a txtContent is left.
        for (View row : rows(messages.findViewById(R.id.recyclerView))) assertEquals(null, row.findViewById(R.id.txtContent));
        List<View> members = members(openBook(openBooks(startHome()), "《家庭》账本"));
        assertEquals(2, members.size());
        // The joiner is the second member row, with the role 成员.
        assertEquals("成员", ((TextView) members.get(1).findViewById(R.id.txtRole)).getText().toString());

        startSignedIn(memberPhone);
        openBook(openBooks(startHome()), "《家庭》账本").getImgRight().performClick();
        idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // For the joiner, the menu offers sharing but not deleting or viewing members.
        assertTrue(find(menu, "分享账本") != null && find(menu, "删除账本") == null && find(menu, "查看账本成员") == null);
    }

    /**
     * Changing a member's rights is refused with a 温馨提示 dialog until the owner is gold; the change
     * then saves and shows on a freshly loaded member list.
     */
    @Test
    public void memberRightsNeedGoldThenChangeAndHold() {
        String ownerPhone = newPhone();
        startSignedIn(ownerPhone);
        String owner = MyApp.getInstance().getUserInfo().getId(), bookId = newBook("家庭", true);
        startSignedIn(newPhone());
        // The second user joins through the API, with no UI involved.
        call(req().addNewJoinApply(bookId));
        startSignedIn(ownerPhone);
        View member = members(openBook(openBooks(startHome()), "《家庭》账本")).get(1);
        member.findViewById(R.id.btnEdit).performClick();
        idle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The same checkbox is toggled and saved in both attempts.
        pop.findViewById(R.id.chkAdd).performClick();
        pop.findViewById(R.id.txtSave).performClick();
        idle();
        assertEquals("温馨提示", ((TextView) latestDialog().findViewById(R.id.sz_txt_alert_title)).getText().toString());

        makeGold(owner);
        member = members(openBook(openBooks(startHome()), "《家庭》账本")).get(1);
        member.findViewById(R.id.btnEdit).performClick();
        idle();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.chkAdd).performClick();
        pop.findViewById(R.id.txtSave).performClick();
        idle();
        assertEquals("修改成功！", latestToast());
        // The member list is loaded again, so the text colours reflect what the server now holds.
        member = members(openBook(openBooks(startHome()), "《家庭》账本")).get(1);
        assertEquals(Color.parseColor("#B0B0B0"), ((TextView) member.findViewById(R.id.txtAdd)).getCurrentTextColor());
        assertEquals(Color.parseColor("#5D6CF5"), ((TextView) member.findViewById(R.id.txtEdit)).getCurrentTextColor());
    }
}

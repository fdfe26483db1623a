/*
 * Tests home totals, the month charts, search, condition search and the mail export against the
 * stub server through the app's screens under Robolectric. signIn starts a new user and keeps one
 * or two default classifications per kind, and add creates dated entries through CommonRequest.
 * The tests then move through home, chart, search and export screens with click and next(...).
 * list lays out a RecyclerView so row and data can reach rows by adapter position; names collects
 * the notes of visible entry rows, and drillDown does the same for the list a tap opened.
 * Gold-only paths are checked before makeGold and again after restart, which starts home anew so
 * the gold state is read.
 */
package com.welvalor.wwaccount.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountListPageActivity;
import com.welvalor.wwaccount.activity.ChartNewActivity;
import com.welvalor.wwaccount.activity.ExportAccountActivity;
import com.welvalor.wwaccount.activity.ExportAccountBySearchActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.activity.SearchAccountActivity;
import com.welvalor.wwaccount.activity.SearchConditionActivity;
import com.welvalor.wwaccount.activity.SearchResultNewActivity;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.fragment.LineChartFragment;
import com.welvalor.wwaccount.fragment.MainNewFragment;
import com.welvalor.wwaccount.fragment.MonthLineChartFragment;
import com.welvalor.wwaccount.fragment.MonthPieChartFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Store;

/**
 * Home totals by period, the monthly pie and line charts, keyword and amount search behind the
 * gold gate, condition search charted by month, and the export by mail with its quota. Entries are
 * made with the request the add screen sends.
 */
public class ChartsSearchExportTest extends AppTestBase {
    /**
     * Same pattern as the server's time strings; add uses it to send each entry's date.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private MainActivity main;
    private String me;
    private JsonObject food, traffic, salary;

    /**
     * Fails with the whole answer as the message unless its code is 200; callers read "data" from
     * what it returns.
     */
    private static JsonObject envelope(io.reactivex.Observable<String> request) {
        JsonObject answer = JsonParser.parseString(request.blockingFirst()).getAsJsonObject();
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    private void signIn() {
        main = startSignedIn(newPhone());
        me = MyApp.getInstance().getUserInfo().getId();
        // A null book asks for the default classifications: the first two expense ones and the
        // first income one are kept.
        JsonArray cost = envelope(MyApp.getInstance().getCommonRequest().getClassificationList(null, "EXPEND")).getAsJsonArray("data");
        food = cost.get(0).getAsJsonObject();
        traffic = cost.get(1).getAsJsonObject();
        salary = envelope(MyApp.getInstance().getCommonRequest().getClassificationList(null, "INCOME")).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** Adds an entry and gives it as the server keeps it. */
    private AccountInfo add(String money, JsonObject type, String note, LocalDateTime when) {
        // The local date-time is turned into an instant through the system zone, then formatted.
        String time = TIME.format(Date.from(when.atZone(ZoneId.systemDefault()).toInstant()));
        JsonObject answer = envelope(MyApp.getInstance().getCommonRequest().addAccountV2(me, money, null, note, type.get("etId").getAsString(), time, ""));
        return new Gson().fromJson(answer.getAsJsonObject("data").get("fresh"), AccountInfo.class);
    }

    private MainNewFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Home is found by type among main's fragments, so it is still found after restart
            // replaces main.
            if (f instanceof MainNewFragment) return (MainNewFragment) f;
        }
        throw new AssertionError("no home fragment");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** The visible fragment of a chart screen, by class. */
    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of a fragment or screen, laid out so its rows can be tapped. */
    private static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        // A 1080 × 20000 exact measure and layout gives every row a view holder; without it
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The adapter data of a list that adds a header view first. */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** Data row i of a chart list (a chart header row, where the list has one, comes first). */
    private static View row(RecyclerView rv, int i) {
        // Header rows come before the data, so the offset is itemCount minus the data size; for
        // example, 5 items with 4 data rows puts data row i at position 1 + i.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - data(rv).size() + i);
        assertNotNull("row " + i + " not shown", h);
        return h.itemView;
    }

    /** The notes of the entry rows a list shows (a row reads "classification - note"). */
    private static List<String> names(View root) {
        List<String> out = new ArrayList<>();
        collect(list(root), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getId() == R.id.txtName && v.getVisibility() == View.VISIBLE) {
            String name = ((TextView) v).getText().toString();
            // Keeps the text after the first " - "; with no separator indexOf gives -1, so the
            // first two characters are dropped.
            out.add(name.substring(name.indexOf(" - ") + 3));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The entries of the drill-down list that the last tap opened. */
    private static List<String> drillDown() {
        return names(next(AccountListPageActivity.class).findViewById(android.R.id.content));
    }

    /** Starts the app again, as a user does, so it re-reads the VIP list. */
    private void restart() {
        // A dialog left open by a gate check is dismissed before home starts again.
        if (latestDialog() != null) latestDialog().dismiss();
        main = startHome();
    }

    private static LineDataSet cost(LineChart line) {
        // Data set 0 is read as the expense series.
        return (LineDataSet) line.getData().getDataSetByIndex(0);
    }

    private static void choosePeriod(MainNewFragment home, String name) {
        // Tapping the home title opens the period popup; the option is found by its label, and the
        // title must then show it.
        click(home.getTxtTitle());
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name));
        assertEquals(name, home.getTxtTitle().getText().toString());
    }

    @Test
    public void homeTotalsFollowTheChosenPeriod() {
        signIn();
        // Dates are chosen so each entry falls in exactly one wider period than the one before.
        LocalDate today = LocalDate.now(), monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate first = today.withDayOfMonth(1), last = today.with(TemporalAdjusters.lastDayOfMonth());
        // If the 1st falls before this week's Monday, it is used; otherwise the week holds the 1st
        // and the month's last day lies outside the week. For example, when Monday is the 1st, the
        // 31st is used.
        LocalDate inMonth = first.isBefore(monday) ? first : last;
        // In January the 31 December of this year is used, since 1 January would be in this month;
        // otherwise 1 January.
        LocalDate inYear = today.getMonthValue() == 1 ? today.withMonth(12).withDayOfMonth(31) : today.withDayOfYear(1);
        add("1", food, "本周", LocalDateTime.now());
        add("10", food, "本月", inMonth.atTime(12, 0));
        add("100", food, "本年", inYear.atTime(12, 0));
        add("1000", food, "去年", today.minusYears(1).atTime(12, 0));
        MainNewFragment home = home();
        View root = home.getView();
        choosePeriod(home, "本周");
        assertEquals("1.00", text(root, R.id.txtCost));
        choosePeriod(home, "本月");
        assertEquals("11.00", text(root, R.id.txtCost));
        choosePeriod(home, "本年");
        assertEquals("111.00", text(root, R.id.txtCost));
        choosePeriod(home, "全部");
        // The totals build up as 1, 11, 111, then 1111 for all time; with no income the balance is
        // −1111.00.
        assertEquals("1111.00", text(root, R.id.txtCost));
        assertEquals("-1111.00", text(root, R.id.txtBalance));
        // A new start keeps the period and lists every entry.
        restart();
        // After a new start the chosen period is still the all-time one, so all four notes are
        // listed.
        assertEquals("全部", home().getTxtTitle().getText().toString());
        List<String> shown = names(home().getView());
        assertEquals(4, shown.size());
        assertTrue(shown.containsAll(List.of("本周", "本月", "本年", "去年")));
    }

    @Test
    public void monthPieSharesAndDailyLineDrillDownToEntries() {
        signIn();
        // Thirty seconds into the 1st, which puts day 1 of the daily line at 10 unless today is
        // the 1st.
        LocalDateTime firstMinute = LocalDate.now().withDayOfMonth(1).atTime(0, 0, 30);
        add("10", food, "月初早饭", firstMinute);
        add("30", food, "午饭", LocalDateTime.now());
        add("60", traffic, "打车", LocalDateTime.now());
        add("200", salary, "工资", LocalDateTime.now());
        add("500", food, "上月", LocalDateTime.now().minusMonths(1).withDayOfMonth(15));
        click(home().getView().findViewById(R.id.txtChart));
        ChartNewActivity chart = next(ChartNewActivity.class);
        // This month's expense is 10 + 30 + 60 = 100 and its income 200; the previous month holds
        // only the 500.
        assertEquals("100.00", text(chart.findViewById(android.R.id.content), R.id.txtCost));
        assertEquals("200.00", text(chart.findViewById(android.R.id.content), R.id.txtIncome));
        click(chart.findViewById(R.id.imgPre));
        assertEquals("500.00", text(chart.findViewById(android.R.id.content), R.id.txtCost));
        click(chart.findViewById(R.id.imgNext));
        assertEquals("100.00", text(chart.findViewById(android.R.id.content), R.id.txtCost));

        RecyclerView pie = list(shown(chart, MonthPieChartFragment.class).getView());
        PieChart pieChart = pie.findViewById(R.id.chart);
        List<PieEntry> slices = pieChart.getData().getDataSet().getValues();
        // Two expense slices, traffic 60 before food 40 (10 + 30); with percent values the slice
        // values are still the amounts.
        assertEquals(2, slices.size());
        assertEquals(traffic.get("etName").getAsString(), slices.get(0).getLabel());
        assertEquals(60f, slices.get(0).getValue(), 0.001f);
        assertEquals(food.get("etName").getAsString(), slices.get(1).getLabel());
        assertEquals(40f, slices.get(1).getValue(), 0.001f);
        assertTrue(pieChart.isUsePercentValuesEnabled());
        // Data row 2 of the pie list is the food row: 40.00 over two entries, and its drill-down
        // lists both food notes.
        assertEquals("40.00元（2笔）", text(row(pie, 2), R.id.txtMoney));
        click(row(pie, 2).findViewById(R.id.lltChartRemark));
        List<String> foodNotes = drillDown();
        assertEquals(2, foodNotes.size());
        assertTrue(foodNotes.contains("月初早饭"));

        click(chart.findViewById(R.id.rltTurnover));
        // Laid out by its window on the screen's size, the chart header (inflated with no parent) keeps a height.
        View turnover = shown(chart, MonthLineChartFragment.class).getView();
        assertTrue(turnover.getHeight() > 0 && turnover.<View>findViewById(R.id.chart).getHeight() > 0);
        RecyclerView days = list(turnover);
        LineChart line = days.findViewById(R.id.chart);
        int today = LocalDate.now().getDayOfMonth();
        // One point per day of the month; on day 1 every current entry lands on the first point,
        // giving 100.
        assertEquals(LocalDate.now().lengthOfMonth(), cost(line).getEntryCount());
        float firstDay = today == 1 ? 100f : 10f;
        assertEquals(firstDay, cost(line).getEntryForIndex(0).getY(), 0.001f);
        // Today's point is lunch 30 plus taxi 60, so 90, unless today is the 1st.
        assertEquals(today == 1 ? 100f : 90f, cost(line).getEntryForIndex(today - 1).getY(), 0.001f);
        List<?> rows = data(days);
        int todayRow = -1;
        for (int i = 0; i < rows.size(); i++) {
            // Finds the daily row whose date is today's ISO date.
            if (LocalDate.now().toString().equals(((StatisticDataInfo) rows.get(i)).getDate())) todayRow = i;
        }
        click(row(days, todayRow));
        // Today's drill-down lists lunch, taxi and salary, plus the early-morning entry when today
        // is the 1st.
        assertEquals(today == 1 ? 4 : 3, drillDown().size());
    }

    @Test
    public void keywordAndAmountSearchAfterTheGoldGate() {
        signIn();
        add("25.5", food, "火锅", LocalDateTime.now());
        AccountInfo taxi = add("12", traffic, "打车", LocalDateTime.now());
        click(home().getView().findViewById(R.id.txtSearch));
        SearchAccountActivity search = next(SearchAccountActivity.class);
        ((EditText) search.findViewById(R.id.edtTxtSearch)).setText("火锅");
        click(search.findViewById(R.id.txtSearch));
        Dialog gate = latestDialog();
        assertTrue(gate.isShowing());
        assertTrue(dialogText(R.id.sz_txt_alert_content).contains("黄金会员"));
        // Behind the gate no search runs, so the result list stays gone.
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
        gate.dismiss();

        makeGold(me);
        restart();
        click(home().getView().findViewById(R.id.txtSearch));
        search = next(SearchAccountActivity.class);
        click(search.findViewById(R.id.txtSearch));
        // An empty box is refused with a toast before any search.
        assertEquals("请输入搜索内容！", latestToast());
        EditText box = search.findViewById(R.id.edtTxtSearch);
        box.setText("火锅");
        click(search.findViewById(R.id.txtSearch));
        assertEquals("25.50", text(search.findViewById(android.R.id.content), R.id.txtCost));
        assertEquals(1, names(search.findViewById(android.R.id.content)).size());
        assertEquals("火锅", names(search.findViewById(android.R.id.content)).get(0));
        // "12" matches the taxi's amount and not a note, so amount search finds only that entry.
        box.setText("12");
        click(search.findViewById(R.id.txtSearch));
        assertEquals("12.00", text(search.findViewById(android.R.id.content), R.id.txtCost));
        assertEquals(List.of("打车"), names(search.findViewById(android.R.id.content)));
        // an empty box is refused and the shown search stays what an edit of an entry reloads
        box.setText("");
        click(search.findViewById(R.id.txtSearch));
        assertEquals("请输入搜索内容！", latestToast());
        // The event carries the taxi entry; afterwards the list must still show the last good
        // search, not the refused empty one.
        EventBus.getDefault().post(new CommonEvent<>(4100, taxi));
        idle();
        assertEquals(List.of("打车"), names(search.findViewById(android.R.id.content)));
        // The box is set back to "12" so the export screen opened next works from that search.
        box.setText("12");

        click(search.getTxtTitleRight());
        ExportAccountBySearchActivity export = next(ExportAccountBySearchActivity.class);
        ((EditText) export.findViewById(R.id.edtTxtEmail)).setText("me@example.cn");
        click(export.findViewById(R.id.btnSubmit));
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        Store.Mail mail = lastMail();
        assertEquals("me@example.cn", mail.to);
        // The mail holds the entries of the current search, so the taxi is in it and the hot-pot
        // entry is not.
        assertTrue(mail.body.contains("打车"));
        assertFalse(mail.body.contains("火锅"));
    }

    private Store.Mail lastMail() {
        synchronized (server.store()) {
            List<Store.Mail> mails = server.store().mails;
            // The reduce keeps the last mail for this user, or null if there is none; the read is
            // done while holding the store's monitor.
            return mails.stream().filter(m -> m.userId.equals(me)).reduce((a, b) -> b).orElse(null);
        }
    }

    /**
     * Home chart button, then the chart's more-search link, opens the condition form.
     */
    private SearchConditionActivity openConditions() {
        click(home().getView().findViewById(R.id.txtChart));
        ChartNewActivity chart = next(ChartNewActivity.class);
        click(chart.findViewById(R.id.txtSearchMore));
        return next(SearchConditionActivity.class);
    }

    @Test
    public void conditionSearchOverAYearChartsByMonth() {
        signIn();
        LocalDate today = LocalDate.now();
        // In January, December of this year; otherwise the 1st of last month, so both entries fall
        // in this year.
        LocalDate other = today.getMonthValue() == 1 ? today.withMonth(12) : today.withDayOfMonth(1).minusMonths(1);
        add("50", food, "本月", LocalDateTime.now());
        add("20", food, "另一个月", other.atTime(12, 0));
        SearchConditionActivity condition = openConditions();
        // Filters other than dates are for gold members.
        click(condition.findViewById(R.id.txtType));
        // Choosing a type is gated for non-gold users; choosing the year range is not.
        assertTrue(dialogText(R.id.sz_txt_alert_content).contains("黄金会员"));
        latestDialog().dismiss();
        click(condition.findViewById(R.id.radioBtnYear));
        click(condition.findViewById(R.id.btnSure));
        SearchResultNewActivity result = next(SearchResultNewActivity.class);
        // Over the year the total expense is 50 + 20 = 70.
        assertEquals("70.00", text(result.findViewById(android.R.id.content), R.id.txtCost));
        click(result.findViewById(R.id.radioBtnTurnOver));
        RecyclerView months = list(shown(result, LineChartFragment.class).getView());
        LineChart line = months.findViewById(R.id.chart);
        // The monthly line has twelve points, but only the two months with entries appear as rows.
        assertEquals(12, cost(line).getEntryCount());
        List<?> rows = data(months);
        assertEquals(2, rows.size());
        // Rows are matched by "yyyy-MM", the first seven characters of the ISO date, without
        // assuming their order.
        int otherRow = other.toString().substring(0, 7).equals(((StatisticDataInfo) rows.get(0)).getDate()) ? 0 : 1;
        assertEquals(other.toString().substring(0, 7), ((StatisticDataInfo) rows.get(otherRow)).getDate());
        click(row(months, otherRow));
        assertEquals(List.of("另一个月"), drillDown());
    }

    @Test
    public void exportMailsTheBillWithinTheMonthlyQuota() {
        signIn();
        add("8", food, "早饭", LocalDateTime.now());
        SearchConditionActivity condition = openConditions();
        click(condition.getTxtTitleRight());
        assertTrue(dialogText(R.id.sz_txt_alert_content).contains("黄金会员"));
        // peek leaves the started-activity queue as it is; the gate must start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        latestDialog().dismiss();

        makeGold(me);
        restart();
        condition = openConditions();
        click(condition.getTxtTitleRight());
        ExportAccountActivity export = next(ExportAccountActivity.class);
        assertTrue(text(export.findViewById(android.R.id.content), R.id.txtCost).contains("8"));
        EditText email = export.findViewById(R.id.edtTxtEmail);
        email.setText("not-a-mail");
        click(export.findViewById(R.id.btnSubmit));
        assertEquals("邮箱地址输入有误，请检查！", latestToast());
        email.setText("me@gmail.com");
        click(export.findViewById(R.id.btnSubmit));
        // An address of that domain is refused with a toast that names it, and no mail is sent.
        assertTrue(latestToast().contains("gmail"));
        assertNull(lastMail());
        for (int i = 1; i <= 5; i++) {
            email.setText("m" + i + "@example.cn");
            click(export.findViewById(R.id.btnSubmit));
            click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
            // Each confirmed export sends one mail and reports this month's count, 1 through 5.
            assertTrue(dialogText(R.id.sz_txt_alert_content).contains("本月已导出" + i + "次"));
            assertEquals("m" + i + "@example.cn", lastMail().to);
        }
        assertTrue(lastMail().body.contains("早饭"));
        email.setText("m6@example.cn");
        click(export.findViewById(R.id.btnSubmit));
        click(latestDialog().findViewById(R.id.sz_btn_alert_confirm));
        // The sixth export fails, and no mail is sent, so the last mail still goes to m5.
        assertEquals("导出失败", dialogText(R.id.sz_txt_alert_title));
        assertEquals("m5@example.cn", lastMail().to);

        // The last three addresses are offered on the next export.
        condition = openConditions();
        click(condition.getTxtTitleRight());
        export = next(ExportAccountActivity.class);
        ViewGroup history = export.findViewById(R.id.labelsViewHistory);
        // The three most recent addresses are offered, newest first: m5, m4, m3; tapping the third
        // fills in m3.
        assertEquals(3, history.getChildCount());
        assertEquals("m5@example.cn", ((TextView) history.getChildAt(0)).getText().toString());
        click(history.getChildAt(2));
        assertEquals("m3@example.cn", ((EditText) export.findViewById(R.id.edtTxtEmail)).getText().toString());
    }
}

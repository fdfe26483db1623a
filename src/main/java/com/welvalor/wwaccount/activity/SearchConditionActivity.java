/*
 * Collects bill search filters and hands them on as a SearchCondition: a date range (week, month
 * or year presets, or day pickers), an optional account book, an entry type with income or expense
 * classification lists, and book members. Widget clicks go through onClick, preset radios go
 * through onCheckedChanged, and picks made on other screens arrive through EventBus in
 * onCommonEvent. All these paths write the same fields: the active dates, type, the selected book
 * and the three lists. The confirm button and the title-right export action read those fields to
 * build a fresh SearchCondition, then open SearchResultNewActivity or ExportAccountActivity.
 */
package com.welvalor.wwaccount.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.AlertWidget;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.MemberInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;
import com.welvalor.wwaccount.utils.Util;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * One onClick switch and one onCheckedChanged handle every widget, because the activity itself is
 * the listener for both.
 */
public class SearchConditionActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView txtType, txtAccountBook, txtBeginDate, txtEndDate, txtIncomeType, txtCostType, txtMembers, txtBuyVip;
    private Button btnReset, btnSure;
    private ImageView imgClearAccountBook;
    /**
     * dateSelectBegin/End are the active range that confirm and export read. The six preset bounds
     * are computed once in initData and compared again in judgeRadioGroupCheck.
     */
    private Date dateSelectBegin, dateSelectEnd, dateWeekBegin, dateWeekEnd, dateMonthBegin, dateMonthEnd,
            dateYearBegin, dateYearEnd;
    private RadioGroup radioGroupDate;
    private RadioButton radioBtnWeek, radioBtnMonth, radioBtnYear;

    /**
     * initData, reset and clearing the book set these to empty lists. onCommonEvent replaces them
     * with whatever list the event carries.
     */
    private List<ClassificationInfo> selectCostTypeList, selectIncomeTypeList;// 用户选中的多种类型
    private View lltMembers, lltMoreFilter;
    private LinearLayout lltBottom, lltCostType, lltIncomeType;

    /**
     * null means no limit, which is sent as "WHOLE". Otherwise it holds "INCOME" or "EXPEND", and
     * that decides which classification list goes into the SearchCondition.
     */
    private String type;// 筛选的类型
    /**
     * Built on the first alertSelectType call and reused afterwards, so its menu listener is
     * registered only once.
     */
    private AlertWidget alertWidgetType;// 筛选类型的选择框
    /**
     * null means no single book is chosen. Picking members is refused while this is null.
     */
    private AccountBookInfo accountBookInfoSelect;// 用户选中的一个账本
    /**
     * Each picker is built lazily on its first use and kept for later openings.
     */
    private TimePickerView pvTimeBegin, pvTimeEnd;
    /**
     * Replaced by a new instance on every confirm or export, so an earlier search never leaks into
     * the next one.
     */
    private SearchCondition searchCondition;

    /**
     * Members chosen for the selected book. It is cleared whenever the book changes or is cleared.
     */
    private List<MemberInfo> memberInfoList;



    /**
     * Relies on the fields assigned in onBindChildViews; if this ran first, every listener call
     * would hit a null view. The title-right text acts as the export button.
     */
    @Override
    public void onBindChildListeners() {
        txtType.setOnClickListener(this);
        txtAccountBook.setOnClickListener(this);
        txtBeginDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        txtCostType.setOnClickListener(this);
        txtIncomeType.setOnClickListener(this);
        txtMembers.setOnClickListener(this);
        txtBuyVip.setOnClickListener(this);
        imgClearAccountBook.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        radioGroupDate.setOnCheckedChangeListener(this);
        getTxtTitleRight().setOnClickListener(this);
    }

    @Override
    public void onBindChildViews() {
        txtBeginDate = findViewById(R.id.txtBeginDate);
        txtEndDate = findViewById(R.id.txtEndDate);
        lltIncomeType = findViewById(R.id.lltIncomeType);
        lltCostType = findViewById(R.id.lltCostType);
        txtAccountBook = findViewById(R.id.txtAccountBook);
        txtType = findViewById(R.id.txtType);
        txtIncomeType = findViewById(R.id.txtIncomeType);
        txtCostType = findViewById(R.id.txtCostType);
        lltBottom = findViewById(R.id.lltBottom);
        btnReset = findViewById(R.id.btnReset);
        btnSure = findViewById(R.id.btnSure);
        radioGroupDate = findViewById(R.id.radioGroupDate);
        radioBtnWeek = findViewById(R.id.radioBtnWeek);
        radioBtnMonth = findViewById(R.id.radioBtnMonth);
        radioBtnYear = findViewById(R.id.radioBtnYear);
        txtMembers = findViewById(R.id.txtMembers);
        txtBuyVip = findViewById(R.id.txtBuyVip);
        lltMembers = findViewById(R.id.lltMembers);
        lltMoreFilter = findViewById(R.id.lltMoreFilter);
        imgClearAccountBook = findViewById(R.id.imgClearAccountBook);
    }

    /**
     * A preset radio copies its stored range into the active range and the two date labels. The
     * isChecked guard makes the change act only for the button that just became checked. For
     * example, if the user picks the month's first and last days by hand, judgeRadioGroupCheck
     * checks Month, and this handler then replaces the picked dates with dateMonthBegin/End, which
     * fall on the same days.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioBtnWeek:
                if (radioBtnWeek.isChecked()) {
                    dateSelectBegin = dateWeekBegin;
                    dateSelectEnd = dateWeekEnd;
                    txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
                    txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
                }
                break;
            case R.id.radioBtnMonth:
                if (radioBtnMonth.isChecked()) {
                    dateSelectBegin = dateMonthBegin;
                    dateSelectEnd = dateMonthEnd;
                    txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
                    txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
                }
                break;
            case R.id.radioBtnYear:
                if (radioBtnYear.isChecked()) {
                    dateSelectBegin = dateYearBegin;
                    dateSelectEnd = dateYearEnd;
                    txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
                    txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gold VIPs get the members row and buy button hidden and a 14dp top margin on the more-filter
     * block. Everyone else gets both shown and no margin. After that, a passed-in book is applied,
     * defaults are set and EventBus is registered.
     */
    @Override
    public void onChildViewCreated() {


        if (isGoldVip()) {
            lltMembers.setVisibility(View.GONE);
            txtBuyVip.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lltMoreFilter.getLayoutParams();
            params.setMargins(0, SZUtil.dip2px(14), 0, 0);
        } else {
            lltMembers.setVisibility(View.VISIBLE);
            txtBuyVip.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lltMoreFilter.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }

        // 如果传入了账本，要默认选中这个账本
        accountBookInfoSelect = (AccountBookInfo) getSerializableExtra();
        // A book passed in shows the members row even for gold VIPs, because members can only be
        // picked inside a book.
        if (accountBookInfoSelect != null) {
            lltMembers.setVisibility(View.VISIBLE);
            txtAccountBook.setText(accountBookInfoSelect.getBookName());
            imgClearAccountBook.setVisibility(View.VISIBLE);
        } else {
            imgClearAccountBook.setVisibility(View.GONE);
        }

        showBackImgLeft();
        setTitleTxt("筛选条件");
        setTxtTitleRight("账单导出");
        // initData must come before setView, because setView copies dateMonthBegin/End, which are
        // still null until initData runs.
        initData();
        setView();

        // Registering here lets onCommonEvent receive the results of the chooser screens opened
        // from onClick.
        registEventBus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the book also drops members and both classification lists, since they were
            // chosen for that book. Unlike reset, it keeps the type and the dates.
            case R.id.imgClearAccountBook://账本清空
                accountBookInfoSelect = null;
                memberInfoList = new ArrayList<>();
                selectCostTypeList = new ArrayList<>();
                selectIncomeTypeList = new ArrayList<>();
                imgClearAccountBook.setVisibility(View.GONE);
                txtAccountBook.setText("");
                txtMembers.setText("");
                txtIncomeType.setText("");
                txtCostType.setText("");
                lltMembers.setVisibility(View.GONE);
                break;
            case R.id.txtTitleRight://账单导出
                // Export builds the same condition as confirm but opens the export screen. Unlike
                // confirm, it only proceeds when isGoldVip(true) returns true.
                if (isGoldVip(true)) {
                    searchCondition = new SearchCondition();
                    // The start is moved to the beginning of its day and the stop to the end of
                    // its day, so a one-day range still covers that whole day.
                    searchCondition.setStartTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(dateSelectBegin)));
                    searchCondition.setStopTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(dateSelectEnd)));
                    searchCondition.setAccountBookInfo(accountBookInfoSelect);
                    searchCondition.setMemberInfoList(memberInfoList);
                    // 这里有三种情况，支出，收入和全部
                    if ("EXPEND".equals(type)) {// 支出
                        searchCondition.setEntryTypeEnum("EXPEND");
                        searchCondition.setTypeList(selectCostTypeList);
                    } else if ("INCOME".equals(type)) {// 收入
                        searchCondition.setEntryTypeEnum("INCOME");
                        searchCondition.setTypeList(selectIncomeTypeList);
                    } else {// 全部
                        // With no type chosen, no type list is set, so any classifications picked
                        // earlier are left out of the search.
                        searchCondition.setEntryTypeEnum("WHOLE");
                    }
                    startActivity(searchCondition, ExportAccountActivity.class);
                }
                break;
            case R.id.txtAccountBook:// 选择账本
                if (isGoldVip(true)) {
                    Intent intent = new Intent(this, AccountBookActivity.class);
                    // The chosen book is taken in by the ACCOUNT_BOOK_CHOOSE_EVENT case in
                    // onCommonEvent.
                    intent.putExtra("chooseMode", true);
                    startActivity(intent);
                }
                break;
            case R.id.txtType://选择类型
                if (isGoldVip(true)) {
                    alertSelectType();
                }
                break;
            case R.id.txtIncomeType://选择收入类型
                if (isGoldVip(true)) {
                    // The current selection is sent as "list" so the chooser can start from it.
                    // bookId is added only when a book is selected. Income lists come back in the
                    // SELECT_INCOME_TYPE_EVENT case.
                    Intent intent = new Intent(this, SelectMultiClassificationActivity.class);
                    intent.putExtra("type", "INCOME");
                    if (accountBookInfoSelect != null) {
                        intent.putExtra("bookId", accountBookInfoSelect.getBookId());
                    }
                    intent.putExtra("list", (Serializable) selectIncomeTypeList);
                    startActivity(intent);
                }
                break;
            case R.id.txtCostType://选择消费类型
                if (isGoldVip(true)) {
                    // Same as the income chooser, but for "EXPEND" with the expense list. Results
                    // come back in the SELECT_COST_TYPE_EVENT case.
                    Intent intent = new Intent(this, SelectMultiClassificationActivity.class);
                    intent.putExtra("type", "EXPEND");
                    if (accountBookInfoSelect != null) {
                        intent.putExtra("bookId", accountBookInfoSelect.getBookId());
                    }
                    intent.putExtra("list", (Serializable) selectCostTypeList);
                    startActivity(intent);
                }
                break;

            case R.id.txtBeginDate:
                // The date pickers and confirm are not gated by isGoldVip, so any user can filter
                // by date and search.
                showDateBeginPicker();
                break;
            case R.id.txtEndDate:
                showDateEndPicker();
                break;
            case R.id.btnReset:// 重置
                reset();
                break;
            case R.id.btnSure:// 确定
                // 点击确定的时候，就要跳转到搜索结果界面了
                searchCondition = new SearchCondition();
                searchCondition.setStartTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(dateSelectBegin)));
                searchCondition.setStopTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(dateSelectEnd)));
                searchCondition.setAccountBookInfo(accountBookInfoSelect);
                searchCondition.setMemberInfoList(memberInfoList);
                // 这里有三种情况，支出，收入和全部
                if ("EXPEND".equals(type)) {// 支出
                    searchCondition.setEntryTypeEnum("EXPEND");
                    searchCondition.setTypeList(selectCostTypeList);
                } else if ("INCOME".equals(type)) {// 收入
                    searchCondition.setEntryTypeEnum("INCOME");
                    searchCondition.setTypeList(selectIncomeTypeList);
                } else {// 全部
                    searchCondition.setEntryTypeEnum("WHOLE");
                }
                startActivity(searchCondition, SearchResultNewActivity.class);
                break;


            case R.id.txtBuyVip:// 购买vip
                startActivity(BuyMultiVipActivity.class);
                break;
            case R.id.txtMembers:// 选择成员
                if (isGoldVip(true)) {
                    // Members belong to a book, so without one the user is warned and nothing
                    // opens.
                    if (accountBookInfoSelect == null) {
                        SZToast.warning("请先选择一个账本！");
                        return;
                    }
                    Intent intent = new Intent(this, ChooseMemberListActivity.class);
                    intent.putExtra(ChooseMemberListActivity.class.getSimpleName(), accountBookInfoSelect);
                    // A prior member selection is sent along only when the list exists.
                    if (memberInfoList != null) {
                        intent.putExtra("list",(Serializable)memberInfoList);
                    }
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 清空数据设置
     */
    private void reset() {
        type = null;
        accountBookInfoSelect = null;
        selectCostTypeList = new ArrayList<>();
        selectIncomeTypeList = new ArrayList<>();
        memberInfoList = new ArrayList<>();
        txtMembers.setText("");
        txtAccountBook.setText("");
        txtIncomeType.setText("");
        txtCostType.setText("");
        txtType.setText("");


        lltCostType.setVisibility(View.GONE);
        imgClearAccountBook.setVisibility(View.GONE);
        lltIncomeType.setVisibility(View.GONE);
        // Non-gold users keep the members row visible, as set up in onChildViewCreated.
        if (isGoldVip()) {
            lltMembers.setVisibility(View.GONE);
        }
        setView();
    }

    /**
     * 通过选择了一个账本，适当的重置一次东西
     */
    private void resetByChooseBook() {
        type = null;
        selectCostTypeList = new ArrayList<>();
        selectIncomeTypeList = new ArrayList<>();
        memberInfoList = new ArrayList<>();
        txtMembers.setText("");
        txtIncomeType.setText("");
        txtCostType.setText("");
        txtType.setText("");
        lltCostType.setVisibility(View.GONE);
        lltIncomeType.setVisibility(View.GONE);
        lltMembers.setVisibility(View.VISIBLE);
    }


    /**
     * The preset bounds are computed once per screen creation, and every later comparison uses
     * these stored values.
     */
    private void initData() {
        dateWeekBegin = Util.getWeekDayBegin();
        dateWeekEnd = Util.getWeekDayEnd();
        dateMonthBegin = Util.getMonthDayBegin();
        dateMonthEnd = Util.getMonthDayEnd();
        dateYearBegin = Util.getYearDayBegin();
        dateYearEnd = Util.getYearDayEnd();
        selectCostTypeList = new ArrayList<>();
        selectIncomeTypeList = new ArrayList<>();
        memberInfoList = new ArrayList<>();
    }

    /**
     * Sets the month range explicitly before checking the Month radio. RadioGroup.check gives no
     * callback when Month is already checked, so relying on onCheckedChanged alone would leave the
     * dates unchanged after a reset.
     */
    private void setView() {
        dateSelectBegin = dateMonthBegin;
        dateSelectEnd = dateMonthEnd;
        txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
        txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
        radioGroupDate.check(R.id.radioBtnMonth);
    }

    /**
     * Menu index maps to type: 0 means no limit (null, shown as "WHOLE"), 1 means INCOME, 2 means
     * EXPEND. The order of typeNames must match the switch cases.
     */
    private void alertSelectType() {
        final String typeNames[] = new String[]{"不限", "收入", "支出"};
        // The dialog and its listener are created only once. typeNames is final so the anonymous
        // listener can read the labels.
        if (alertWidgetType == null) {
            alertWidgetType = new AlertWidget(this);
            alertWidgetType.setMenu(typeNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // "No limit" clears the label and hides both classification rows.
                            // Their lists are kept, but they are ignored while type is null.
                            type = null;
                            txtType.setText("");
                            lltIncomeType.setVisibility(View.GONE);
                            lltCostType.setVisibility(View.GONE);
                            break;
                        case 1:
                            type = "INCOME";
                            // Choosing income shows only the income row; the expense row is hidden
                            // but its list is kept.
                            txtType.setText(typeNames[which]);
                            lltIncomeType.setVisibility(View.VISIBLE);
                            lltCostType.setVisibility(View.GONE);
                            break;
                        case 2:
                            type = "EXPEND";
                            txtType.setText(typeNames[which]);
                            lltIncomeType.setVisibility(View.GONE);
                            lltCostType.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });

        }
        alertWidgetType.show();
    }


    /**
     * Shows year, month and day columns only. Each time it opens, it is seeded with the current
     * dateSelectBegin so it starts at the active value.
     */
    private void showDateBeginPicker() {
        if (pvTimeBegin == null) {
            //时间选择器
            pvTimeBegin = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // After a pick, the radios are re-synced: a pick that lands exactly on a
                    // preset checks it, and any other date clears the check.
                    dateSelectBegin = date;
                    TextViewWriterUtil.writeValue(txtBeginDate, Util.getTimeShow(dateSelectBegin));
                    judgeRadioGroupCheck();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("开始时间")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))
                    .setTextColorCenter(getResources().getColor(R.color.txtColorInPrimary))
                    .setDividerColor(getResources().getColor(R.color.maskLightColor))
                    .build();
        }

        // dateSelectBegin is set in setView during creation, so it has a value before this picker
        // can first open.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSelectBegin);
        pvTimeBegin.setDate(calendar);
        pvTimeBegin.show(true);
    }


    /**
     * Mirrors showDateBeginPicker for the end date, seeded with dateSelectEnd.
     */
    private void showDateEndPicker() {
        if (pvTimeEnd == null) {
            //时间选择器
            pvTimeEnd = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dateSelectEnd = date;
                    TextViewWriterUtil.writeValue(txtEndDate, Util.getTimeShow(dateSelectEnd));
                    judgeRadioGroupCheck();
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("结束时间")
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))
                    .setTextColorCenter(getResources().getColor(R.color.txtColorInPrimary))
                    .setDividerColor(getResources().getColor(R.color.maskLightColor))
                    .build();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSelectEnd);
        pvTimeEnd.setDate(calendar);
        pvTimeEnd.show(true);
    }

    /**
     * Compares only calendar days, testing week, then month, then year. For example, begin on the
     * first day of this month and end on the last day checks Month. clearCheck sends checkedId -1
     * to onCheckedChanged, which falls to default and leaves the custom dates in place.
     */
    private void judgeRadioGroupCheck() {
        if (DateUtil.isSameDay(dateSelectBegin, dateWeekBegin)
                && DateUtil.isSameDay(dateSelectEnd, dateWeekEnd)) {
            radioGroupDate.check(R.id.radioBtnWeek);
        } else if (DateUtil.isSameDay(dateSelectBegin, dateMonthBegin)
                && DateUtil.isSameDay(dateSelectEnd, dateMonthEnd)) {
            radioGroupDate.check(R.id.radioBtnMonth);
        } else if (DateUtil.isSameDay(dateSelectBegin, dateYearBegin)
                && DateUtil.isSameDay(dateSelectEnd, dateYearEnd)) {
            radioGroupDate.check(R.id.radioBtnYear);
        } else {
            radioGroupDate.clearCheck();
        }
    }


    /**
     * EventBus calls this for every CommonEvent while the screen is registered. The chooser
     * screens opened from onClick hand their picks back through here.
     */
    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_EVENT:// 账本选择结果
                // A new book resets every selection tied to the old book through
                // resetByChooseBook. This clears type, classifications and members but keeps the
                // dates.
                accountBookInfoSelect = (AccountBookInfo) event.getObject();
                txtAccountBook.setText(accountBookInfoSelect.getBookName());
                imgClearAccountBook.setVisibility(View.VISIBLE);
                resetByChooseBook();
                break;
            case CommonEvent.SELECT_COST_TYPE_EVENT:// 支出类型选择结果
                selectCostTypeList = (List<ClassificationInfo>) event.getObject();
                // The whole returned list is stored, but the label shows only entries with isCheck
                // true. Names are joined with a full-width semicolon and the trailing one is
                // removed, so checked A and B give "A；B".
                if (SZValidatorUtil.isValidList(selectCostTypeList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ClassificationInfo classificationInfo : selectCostTypeList) {
                        if (classificationInfo.isCheck()) {
                            stringBuffer.append(classificationInfo.getEtName() + "；");
                        }
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    txtCostType.setText(stringBuffer.toString());
                } else {
                    txtCostType.setText("");
                }
                break;
            case CommonEvent.SELECT_INCOME_TYPE_EVENT:// 收入类型选择结果
                selectIncomeTypeList = (List<ClassificationInfo>) event.getObject();
                // Same as the expense case, but it fills the income label.
                if (SZValidatorUtil.isValidList(selectIncomeTypeList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ClassificationInfo classificationInfo : selectIncomeTypeList) {
                        if (classificationInfo.isCheck()) {
                            stringBuffer.append(classificationInfo.getEtName() + "；");
                        }
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    txtIncomeType.setText(stringBuffer.toString());
                } else {
                    txtIncomeType.setText("");
                }
                break;
            case CommonEvent.MEMBER_CHOOSE_IN_SEARCH_EVENT:// 成员选择结果
                memberInfoList = (List<MemberInfo>) event.getObject();
                if (SZValidatorUtil.isValidList(memberInfoList)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Every returned member is listed, with no isCheck filter. Each nickname is
                    // followed by the separator, so A and B give "A；B；".
                    for (MemberInfo member : memberInfoList) {
                        stringBuffer.append(member.getUserNickName() + "；");
                    }
                    txtMembers.setText(stringBuffer.toString());
                } else {
                    txtMembers.setText("");
                }
                break;
            // Acts only when the user is now a gold VIP, applying the same hiding and 14dp margin
            // as onChildViewCreated. A non-gold result changes nothing.
            case CommonEvent.PAY_SUCCESS_EVENT:// 会员状态刷新
                if (isGoldVip()) {
                    lltMembers.setVisibility(View.GONE);
                    txtBuyVip.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lltMoreFilter.getLayoutParams();
                    params.setMargins(0, SZUtil.dip2px(14), 0, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_search_condition;
    }

    /**
     * Left empty: filters change only through user input and events, not through reloads.
     */
    @Override
    public void onReloadData(boolean isRefresh) {

    }
}

/*
 * Collects the filters for an operation-record search: a date range, one account book, members of
 * that book and operation types. It packs them into a SearchCondition and starts
 * SearchAccountOperationRecordResultActivity. The range starts as the current month and can be
 * changed two ways. The week/month/year radio buttons copy precomputed ranges into
 * dateSelectBegin/dateSelectEnd, while the two date pickers set them directly and then let
 * judgeRadioGroupCheck re-check whichever preset the picked days match. Book, member and type
 * choices are made in other activities and come back through onCommonEvent, which stores each one
 * and fills its text field.
 */
package com.welvalor.wwaccount.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.MemberInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;
import com.welvalor.wwaccount.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchOperationRecordConditionActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The range sent with the search; judgeRadioGroupCheck compares only their calendar days with
     * the presets.
     */
    private Date dateSelectBegin;// 开始时间
    private Date dateSelectEnd;// 结束时间

    private TextView txtBeginDate;// 时间选择
    private TextView txtEndDate;// 时间选择
    private TextView txtAccountBook;// 选择账本
    private TextView txtMembers;// 成员
    private TextView txtType;// 操作类型
    private Button btnReset;
    private Button btnSure;
    private RadioGroup radioGroupDate;
    private RadioButton radioBtnWeek;
    private RadioButton radioBtnMonth;
    private RadioButton radioBtnYear;

    /**
     * Each is built on first use and reused, and is reseeded from the current selection every time
     * it opens.
     */
    private TimePickerView pvTimeBegin;
    private TimePickerView pvTimeEnd;

    /**
     * Preset ranges computed once in initData; a radio button copies a pair into the selection,
     * and judgeRadioGroupCheck matches picked dates against them.
     */
    private Date dateWeekBegin;
    private Date dateWeekEnd;
    private Date dateMonthBegin;
    private Date dateMonthEnd;
    private Date dateYearBegin;
    private Date dateYearEnd;

    private SearchCondition searchCondition;

    /**
     * Members of accountBookInfoSelect; replaced by an empty list whenever the book changes or
     * reset runs, otherwise holds exactly what MEMBER_CHOOSE_IN_SEARCH_EVENT delivered.
     */
    private List<MemberInfo> memberInfoList;
    private AccountBookInfo accountBookInfoSelect;
    private List<String> typeList;

    /**
     * Must run before setView, which reads dateMonthBegin and dateMonthEnd; in onChildViewCreated
     * it comes after setBookInfo, which has already left the member list empty.
     */
    private void initData() {
        dateWeekBegin = Util.getWeekDayBegin();
        dateWeekEnd = Util.getWeekDayEnd();
        dateMonthBegin = Util.getMonthDayBegin();
        dateMonthEnd = Util.getMonthDayEnd();
        dateYearBegin = Util.getYearDayBegin();
        dateYearEnd = Util.getYearDayEnd();
        memberInfoList = new ArrayList<>();
        typeList = new ArrayList<>();
    }

    /**
     * Checks a preset only when both picked days equal that preset's days, trying week, then
     * month, then year; picking the first and last day of the current month selects Month, for
     * example. Checking fires onCheckedChanged, which copies the preset dates over the picked
     * ones, but they fall on the same days, so the shown range does not change. Any other range
     * clears the group; clearCheck reports id -1, which matches no case in onCheckedChanged, so
     * the picked dates stay.
     */
    private void judgeRadioGroupCheck() {
        if (DateUtil.isSameDay(dateSelectBegin, dateWeekBegin) && DateUtil.isSameDay(dateSelectEnd, dateWeekEnd)) {
            radioGroupDate.check(R.id.radioBtnWeek);
        } else if (DateUtil.isSameDay(dateSelectBegin, dateMonthBegin) && DateUtil.isSameDay(dateSelectEnd, dateMonthEnd)) {
            radioGroupDate.check(R.id.radioBtnMonth);
        } else if (DateUtil.isSameDay(dateSelectBegin, dateYearBegin) && DateUtil.isSameDay(dateSelectEnd, dateYearEnd)) {
            radioGroupDate.check(R.id.radioBtnYear);
        } else {
            radioGroupDate.clearCheck();
        }
    }

    /**
     * Assigns fresh lists rather than clearing the old ones, so a list object already handed to a
     * chooser is not changed here; the range returns to the current month through setView.
     */
    private void reset() {
        typeList = new ArrayList<>();
        accountBookInfoSelect = null;
        memberInfoList = new ArrayList<>();
        txtMembers.setText("");
        txtAccountBook.setText("");
        txtType.setText("");
        setView();
    }

    /**
     * Switching books empties the member list and its text, since members are chosen per book.
     * info must be non-null and txtAccountBook already bound.
     */
    private void setBookInfo(AccountBookInfo info) {
        accountBookInfoSelect = info;
        txtAccountBook.setText(info.getBookName());
        memberInfoList = new ArrayList<>();
        txtMembers.setText("");
    }

    /**
     * When the change listener is bound and Month was not already checked, this check also fires
     * onCheckedChanged, which assigns the same month dates again.
     */
    private void setView() {// 设置初始数据
        dateSelectBegin = dateMonthBegin;
        dateSelectEnd = dateMonthEnd;
        txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
        txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
        radioGroupDate.check(R.id.radioBtnMonth);
    }

    /**
     * Reseeds the picker from dateSelectBegin, or from the current time when that is null, before
     * each show. The type array keeps only the year, month and day wheels. On confirm the field is
     * updated and the radio group re-evaluated.
     */
    private void showDateBeginPicker() {
        if (pvTimeBegin == null) {
            pvTimeBegin = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    dateSelectBegin = date;
                    TextViewWriterUtil.writeValue(txtBeginDate, Util.getTimeShow(dateSelectBegin));
                    judgeRadioGroupCheck();
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))
                    .setTextColorCenter(getResources().getColor(R.color.txtColorInPrimary))
                    .setDividerColor(getResources().getColor(R.color.maskLightColor))
                    .build();
        }
        Calendar calendar = Calendar.getInstance();
        if (dateSelectBegin != null) calendar.setTime(dateSelectBegin);
        pvTimeBegin.setDate(calendar);
        pvTimeBegin.show(true);
    }

    private void showDateEndPicker() {
        if (pvTimeEnd == null) {
            pvTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    dateSelectEnd = date;
                    TextViewWriterUtil.writeValue(txtEndDate, Util.getTimeShow(dateSelectEnd));
                    judgeRadioGroupCheck();
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))
                    .setTextColorCenter(getResources().getColor(R.color.txtColorInPrimary))
                    .setDividerColor(getResources().getColor(R.color.maskLightColor))
                    .build();
        }
        Calendar calendar = Calendar.getInstance();
        if (dateSelectEnd != null) calendar.setTime(dateSelectEnd);
        pvTimeEnd.setDate(calendar);
        pvTimeEnd.show(true);
    }

    @Override
    public void onBindChildListeners() {
        txtType.setOnClickListener(this);
        txtAccountBook.setOnClickListener(this);
        txtBeginDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        txtMembers.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        radioGroupDate.setOnCheckedChangeListener(this);
        getTxtTitleRight().setOnClickListener(this);
    }

    @Override
    public void onBindChildViews() {
        txtBeginDate = findViewById(R.id.txtBeginDate);
        txtEndDate = findViewById(R.id.txtEndDate);
        txtAccountBook = findViewById(R.id.txtAccountBook);
        txtType = findViewById(R.id.txtType);
        btnReset = findViewById(R.id.btnReset);
        btnSure = findViewById(R.id.btnSure);
        radioGroupDate = findViewById(R.id.radioGroupDate);
        radioBtnWeek = findViewById(R.id.radioBtnWeek);
        radioBtnMonth = findViewById(R.id.radioBtnMonth);
        radioBtnYear = findViewById(R.id.radioBtnYear);
        txtMembers = findViewById(R.id.txtMembers);
    }

    /**
     * Copies the chosen preset into the selection and shows it; the isChecked test lets only the
     * button that is now checked act. An id that matches no case leaves the selection as it is.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioBtnMonth://月
                if (radioBtnMonth.isChecked()) {
                    dateSelectBegin = dateMonthBegin;
                    dateSelectEnd = dateMonthEnd;
                    txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
                    txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
                }
                break;
            case R.id.radioBtnWeek://周
                if (radioBtnWeek.isChecked()) {
                    dateSelectBegin = dateWeekBegin;
                    dateSelectEnd = dateWeekEnd;
                    txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
                    txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
                }
                break;
            case R.id.radioBtnYear://年
                if (radioBtnYear.isChecked()) {
                    dateSelectBegin = dateYearBegin;
                    dateSelectEnd = dateYearEnd;
                    txtBeginDate.setText(Util.getTimeShow(dateSelectBegin));
                    txtEndDate.setText(Util.getTimeShow(dateSelectEnd));
                }
                break;
        }
    }

    /**
     * The optional serializable extra preselects a book, and setBookInfo writes to txtAccountBook,
     * so the views must already be bound. initData has to precede setView, and registEventBus is
     * what lets onCommonEvent receive the chooser results.
     */
    @Override
    public void onChildViewCreated() {
        AccountBookInfo book = (AccountBookInfo) getSerializableExtra();
        if (book != null) {
            setBookInfo(book);
        }

        showBackImgLeft();
        setTitleTxt("查询条件");
        initData();
        setView();
        registEventBus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReset:
                reset();
                break;
            case R.id.btnSure:
                // A book is required. The alert can open AccountBookActivity in chooseMode, whose
                // choice returns as ACCOUNT_BOOK_CHOOSE_EVENT.
                if (accountBookInfoSelect == null) {
                    showWarningAlert("请选择一个账本", "只有账本内的账单，才有成员的操作记录哦~", "去选择", "取消", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            Intent intent = new Intent(SearchOperationRecordConditionActivity.this, AccountBookActivity.class);
                            intent.putExtra("chooseMode", true);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                // Dates pass through SZDateUtil's begin-of-day and end-of-day helpers before
                // formatting; the member and type lists are sent as they stand, which may be empty
                // or null.
                searchCondition = new SearchCondition();
                searchCondition.setStartTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(dateSelectBegin)));
                searchCondition.setStopTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(dateSelectEnd)));
                searchCondition.setAccountBookInfo(accountBookInfoSelect);
                searchCondition.setMemberInfoList(memberInfoList);
                searchCondition.setOperationTypeList(typeList);
                startActivity(searchCondition, SearchAccountOperationRecordResultActivity.class);
                break;
            case R.id.txtAccountBook://选择账本
                // The chosen book comes back as ACCOUNT_BOOK_CHOOSE_EVENT and passes through
                // setBookInfo, which also drops any chosen members.
                Intent accountBookIntent = new Intent(SearchOperationRecordConditionActivity.this, AccountBookActivity.class);
                accountBookIntent.putExtra("chooseMode", true);
                startActivity(accountBookIntent);
                break;
            case R.id.txtBeginDate://选择开始日期
                showDateBeginPicker();
                break;
            case R.id.txtEndDate://选择结束日期
                showDateEndPicker();
                break;
            case R.id.txtMembers:// 选择成员
                if (accountBookInfoSelect == null) {
                    SZToast.warning("请先选择一个账本！");
                    return;
                }
                Intent intent = new Intent(SearchOperationRecordConditionActivity.this, ChooseMemberListActivity.class);
                // The book goes under the chooser's simple class name and the current selection
                // under "list". memberInfoList is null only when MEMBER_CHOOSE_IN_SEARCH_EVENT
                // delivered null.
                intent.putExtra(ChooseMemberListActivity.class.getSimpleName(), accountBookInfoSelect);
                if (memberInfoList != null) {
                    intent.putExtra("list", (Serializable) memberInfoList);
                }
                startActivity(intent);
                break;
            case R.id.txtType:// 操作类型
                // The current types travel as the serializable extra. The new choice comes back as
                // OPERATION_TYPE_CHOOSE_IN_SEARCH_EVENT.
                startActivity((Serializable) typeList, ChooseOperationTypeActivity.class);
                break;
        }
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    /**
     * Receives chooser results from the event bus, only after registEventBus; each payload is cast
     * unchecked to the type its event carries.
     */
    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_EVENT:// 选择账本
                setBookInfo((AccountBookInfo) event.getObject());
                break;
            case CommonEvent.MEMBER_CHOOSE_IN_SEARCH_EVENT:// 选择成员
                // The delivered list is stored even when isValidList rejects it, so an empty or
                // null result clears the text and also becomes what the next search and member
                // chooser see.
                memberInfoList = (List<MemberInfo>) event.getObject();
                if (!SZValidatorUtil.isValidList(memberInfoList)) {
                    txtMembers.setText("");
                    break;
                }
                // Each nickname is followed by a full-width semicolon, so members A and B show as
                // "A；B；" with a trailing separator.
                StringBuffer sb = new StringBuffer();
                for (MemberInfo info : memberInfoList) {
                    sb.append(info.getUserNickName() + "；");
                }
                txtMembers.setText(sb.toString());
                break;
            case CommonEvent.OPERATION_TYPE_CHOOSE_IN_SEARCH_EVENT:// 选择操作类型
                // Stored as delivered, as with the member list, so a rejected list still replaces
                // the earlier choice; valid codes are shown by their names from
                // Util.getOperationNameByType.
                typeList = (List<String>) event.getObject();
                if (!SZValidatorUtil.isValidList(typeList)) {
                    txtType.setText("");
                    break;
                }
                StringBuffer sbType = new StringBuffer();
                for (String type : typeList) {
                    sbType.append(Util.getOperationNameByType(type) + "；");
                }
                txtType.setText(sbType.toString());
                break;
        }
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_search_operation_record_condition;
    }
}

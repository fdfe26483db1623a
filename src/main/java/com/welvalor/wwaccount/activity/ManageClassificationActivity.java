/*
 * Shows one account book's expense and income categories, each split into built-in and
 * user-defined groups, and lets the user add, edit, delete them or switch to another book.
 * onChildViewCreated reads the book from the intent and calls onReloadData, which fetches every
 * category of that book and sorts it into four lists. initView then builds one adapter per type
 * for the user-defined list, with a header holding a six-column grid of the built-in ones.
 * EventBus events for book choice, additions and edits update those same lists in place.
 * currentType tracks the visible tab and drives the add button and the empty hint.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.app.hubert.guide.model.HighLight;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.ManageClassificationAdp;
import com.welvalor.wwaccount.adp.ManageSystemClassificationAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理类别的界面
 */

public class ManageClassificationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lltContent;
    private RecyclerView recyclerViewCost;
    private RecyclerView recyclerViewIncome;
    private TextView txtAccountBook;
    private View viewSubNetError;
    private View indicatorViewCost;
    private View indicatorViewIncome;
    /**
     * The book whose categories are shown; null when the intent carried none. onReloadData and
     * removeClassification call getBookId on it, so they require it to be set.
     */
    private AccountBookInfo accountBookInfo;
    private TextView txtEmptyUserDefineClassification;

    /**
     * The four lists are replaced with new ones on each successful load. Events and deletions then
     * add to, edit or remove from them and notify the adapters built from them.
     */
    private List<ClassificationInfo> costSystemClassificationInfoList;
    private List<ClassificationInfo> costUserDefineClassificationInfoList;
    private List<ClassificationInfo> incomeSystemClassificationInfoList;
    private List<ClassificationInfo> incomeUserDefineClassificationInfoList;
    private ManageClassificationAdp classificationCostAdp;
    private ManageClassificationAdp classificationIncomeAdp;
    private ManageSystemClassificationAdp systemClassificationCostAdp;
    private ManageSystemClassificationAdp systemClassificationIncomeAdp;
    private RecyclerView recyclerViewSystemCost;
    private RecyclerView recyclerViewSystemIncome;
    private TextView txtSystemClassificationTitleCost;
    private TextView txtUserDefineClassificationTitleCost;
    private TextView txtSystemClassificationTitleIncome;
    private TextView txtUserDefineClassificationTitleIncome;
    /**
     * Either "EXPEND" or "INCOME", set only by checkCostType and checkIncomeType. It is passed to
     * getAddBtnType and tested with Util.isCostType in judgeEmptyUserDefineView.
     */
    private String currentType = "EXPEND";

    @Override
    public void onBindChildListeners() {
        viewSubNetError.setOnClickListener(this);
        txtAccountBook.setOnClickListener(this);
        // The two tab rows switch between the expense and income lists.
        findViewById(R.id.rltCostType).setOnClickListener(this);
        findViewById(R.id.rltIncomeType).setOnClickListener(this);
    }

    @Override
    public void onBindChildViews() {
        txtAccountBook = findViewById(R.id.txtAccountBook);
        lltContent = findViewById(R.id.lltContent);
        viewSubNetError = findViewById(R.id.viewSubNetError);
        recyclerViewCost = findViewById(R.id.recyclerViewCost);
        recyclerViewIncome = findViewById(R.id.recyclerViewIncome);
        indicatorViewCost = findViewById(R.id.indicatorViewCost);
        indicatorViewIncome = findViewById(R.id.indicatorViewIncome);
        txtEmptyUserDefineClassification = findViewById(R.id.txtEmptyUserDefineClassification);
    }

    @Override
    public void onChildViewCreated() {
        setWhiteStatusBarDarkText();
        // The book comes in as the serializable extra. When it is null, the content is hidden and
        // no request is made.
        accountBookInfo = (AccountBookInfo) getSerializableExtra();
        showBackImgLeft();
        setTitleTxt(R.string.txt_classification_manage);

        // The layout managers of the two outer lists are set once here; initView only attaches new
        // adapters to them.
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerViewIncome, android.R.color.transparent, 0);
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerViewCost, android.R.color.transparent, 0);
        // Registered before the first load, so events posted by the add, modify and book-choice
        // screens reach onCommonEvent.
        registEventBus();
        if (accountBookInfo != null) {
            txtAccountBook.setText(accountBookInfo.getBookName());
            onReloadData(false);
        } else {
            lltContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAdd:
                // Adding is gated behind isGoldVip and also needs a book to be chosen.
                if (isGoldVip(true)) {
                    if (accountBookInfo != null) {
                        // The template takes its type from the visible tab, so a category added
                        // while the income tab is open is created as income; the book id and book
                        // object travel with it.
                        ClassificationInfo addBtn = new ClassificationInfo().getAddBtnType(currentType);
                        addBtn.setEtBookId(accountBookInfo.getBookId());
                        addBtn.setAccountBookInfo(accountBookInfo);
                        startActivity(addBtn, AddClassificationActivity.class);
                    } else {
                        SZToast.warningLong("请先选择账本后，再进行类别添加！");
                    }
                }
                break;
            case R.id.txtAccountBook:
                // Opens the book list in choose mode. This screen reloads only when an
                // ACCOUNT_BOOK_CHOOSE_EVENT delivers a book.
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseMode", true);
                bundle.putBoolean("myMode", true);
                startActivity(AccountBookActivity.class, bundle, false);
                break;
            case R.id.rltCostType:
                checkCostType();
                break;
            case R.id.rltIncomeType:
                checkIncomeType();
                break;
            // Tapping the error view retries the same request for the current book.
            case R.id.viewSubNetError:
                onReloadData(false);
                break;
            case R.id.imgBackSub:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        switch (event.getEvent()) {
            // account book changed
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_EVENT:
                // The field is replaced, so later requests and the add button use the new book.
                accountBookInfo = (AccountBookInfo) event.getObject();
                txtAccountBook.setText(accountBookInfo.getBookName());
                onReloadData(false);
                break;
            // classification added
            case CommonEvent.ADD_CLASSIFICATION_EVENT:
                // ADD and MODIFY both require an earlier successful load, since the lists and
                // adapters they use are created only there.
                ClassificationInfo classificationInfo = (ClassificationInfo) event.getObject();
                if (Util.isCostType(classificationInfo.getEtType())) {
                    // Inserting at index size() appends, so the new category appears last in its
                    // user-defined list.
                    costUserDefineClassificationInfoList.add(costUserDefineClassificationInfoList.size(), classificationInfo);
                    classificationCostAdp.notifyDataSetChanged();
                } else {
                    incomeUserDefineClassificationInfoList.add(incomeUserDefineClassificationInfoList.size(), classificationInfo);
                    classificationIncomeAdp.notifyDataSetChanged();
                }

                // Only the hint for the visible tab is refreshed. If the new item belongs to the
                // other tab, its hint is corrected when that tab is selected.
                judgeEmptyUserDefineView();
                break;
            // classification modified
            case CommonEvent.MODIFY_CLASSIFICATION_EVENT:
                ClassificationInfo modifyClassificationInfo = (ClassificationInfo) event.getObject();
                if (Util.isCostType(modifyClassificationInfo.getEtType())) {
                    for (ClassificationInfo info : costUserDefineClassificationInfoList) {
                        // Matches with ClassificationInfo.equals and stops at the first hit. Only
                        // the image URL and name are copied onto the existing object, which keeps
                        // its list position.
                        if (modifyClassificationInfo.equals(info)) {
                            info.setEtImageUrl(modifyClassificationInfo.getEtImageUrl());
                            info.setEtName(modifyClassificationInfo.getEtName());
                            break;
                        }
                    }
                    classificationCostAdp.notifyDataSetChanged();
                } else {
                    for (ClassificationInfo info : incomeUserDefineClassificationInfoList) {
                        if (modifyClassificationInfo.equals(info)) {
                            info.setEtImageUrl(modifyClassificationInfo.getEtImageUrl());
                            info.setEtName(modifyClassificationInfo.getEtName());
                            break;
                        }
                    }
                    classificationIncomeAdp.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_manage_classification;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        showBar();
        request(getCommonRequest().getClassificationList(accountBookInfo.getBookId(), null), new ResponseListener() {
            @Override
            public void onResponseError(int code, String message) {
                // On failure the content and the whole type area are hidden and the error view,
                // which reloads on a tap, is shown; previously built lists stay untouched.
                closeBar();
                lltContent.setVisibility(View.GONE);
                viewSubNetError.setVisibility(View.VISIBLE);
                findViewById(R.id.lltTypeAll).setVisibility(View.GONE);
            }

            @Override
            public void onResponseSuccess(String data) {
                // The response is parsed as a JSON array of ClassificationInfo. Each item goes to
                // exactly one list: Util.isCostType on its type picks expense or income, and
                // isEtIsSystem picks built-in or user-defined.
                List<ClassificationInfo> infoList = new Gson().fromJson(data, new TypeToken<List<ClassificationInfo>>() {
                }.getType());
                // Fresh lists on every load mean a reload drops any local edits made through
                // events. initView then builds new adapters around the new lists.
                costUserDefineClassificationInfoList = new ArrayList<>();
                costSystemClassificationInfoList = new ArrayList<>();
                incomeUserDefineClassificationInfoList = new ArrayList<>();
                incomeSystemClassificationInfoList = new ArrayList<>();

                for (ClassificationInfo info : infoList) {
                    if (Util.isCostType(info.getEtType())) {
                        if (info.isEtIsSystem()) {
                            costSystemClassificationInfoList.add(info);
                        } else {
                            costUserDefineClassificationInfoList.add(info);
                        }
                    } else {
                        if (info.isEtIsSystem()) {
                            incomeSystemClassificationInfoList.add(info);
                        } else {
                            incomeUserDefineClassificationInfoList.add(info);
                        }
                    }
                }

                closeBar();
                // The bar is closed before initView, so the guide overlay shown there is not
                // covered by it.
                initView();
            }
        });
    }

    /**
     * Makes the content and type area visible and hides the error view. It builds both tabs, then
     * resets to the expense tab, so each reload, including one after switching books, lands on
     * expenses. Last, it shows the add-classification guide anchored on the add button with a
     * circular highlight.
     */
    private void initView() {
        viewSubNetError.setVisibility(View.GONE);
        lltContent.setVisibility(View.VISIBLE);
        findViewById(R.id.lltTypeAll).setVisibility(View.VISIBLE);
        setCostTypeList();
        setIncomeTypeList();
        // Must follow the two set calls, because judgeEmptyUserDefineView reads the lists they
        // were just built from.
        checkCostType();
        showGuide(R.layout.layout_guide_add_classification,
                findViewById(R.id.imgAdd),
                HighLight.Shape.CIRCLE,
                "addClassification",
                false);
    }

    private void checkCostType() {
        indicatorViewIncome.setVisibility(View.GONE);
        indicatorViewCost.setVisibility(View.VISIBLE);
        // currentType is set before judgeEmptyUserDefineView, which reads it to pick the list and
        // hint text.
        currentType = "EXPEND";
        recyclerViewCost.setVisibility(View.VISIBLE);
        recyclerViewIncome.setVisibility(View.GONE);
        judgeEmptyUserDefineView();
    }

    private void checkIncomeType() {
        indicatorViewCost.setVisibility(View.GONE);
        indicatorViewIncome.setVisibility(View.VISIBLE);
        // Same order as in checkCostType: the type first, then the hint check that depends on it.
        currentType = "INCOME";
        recyclerViewCost.setVisibility(View.GONE);
        recyclerViewIncome.setVisibility(View.VISIBLE);
        judgeEmptyUserDefineView();
    }

    /**
     * Shows a type-specific empty hint when isValidList rejects the user-defined list of the
     * visible type, and hides it otherwise. Built-in categories never affect the hint.
     */
    private void judgeEmptyUserDefineView() {
        if (Util.isCostType(currentType)) {
            if (SZValidatorUtil.isValidList(costUserDefineClassificationInfoList)) {
                txtEmptyUserDefineClassification.setVisibility(View.GONE);
            } else {
                txtEmptyUserDefineClassification.setText(R.string.txt_empty_cost_classification);
                txtEmptyUserDefineClassification.setVisibility(View.VISIBLE);
            }
        } else {
            if (SZValidatorUtil.isValidList(incomeUserDefineClassificationInfoList)) {
                txtEmptyUserDefineClassification.setVisibility(View.GONE);
            } else {
                txtEmptyUserDefineClassification.setText(R.string.txt_empty_income_classification);
                txtEmptyUserDefineClassification.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a delete request with the book id and the category id. On error only the bar is
     * closed. On success the item is removed locally from whichever of the four lists matches its
     * type and system flag, comparing by id.
     */
    private void removeClassification(final ClassificationInfo classificationInfo) {
        showBar();
        request(getCommonRequest().deleteClassification(accountBookInfo.getBookId(), classificationInfo.getEtId()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String message) {
                closeBar();
            }

            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                if (Util.isCostType(classificationInfo.getEtType())) {
                    if (classificationInfo.isEtIsSystem()) {
                        for (ClassificationInfo info : costSystemClassificationInfoList) {
                            if (classificationInfo.getEtId().equals(info.getEtId())) {
                                // Breaking right after remove keeps the for-each iterator from
                                // being advanced after the list changed, which would throw
                                // ConcurrentModificationException.
                                costSystemClassificationInfoList.remove(info);
                                systemClassificationCostAdp.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (ClassificationInfo info : costUserDefineClassificationInfoList) {
                            if (classificationInfo.getEtId().equals(info.getEtId())) {
                                costUserDefineClassificationInfoList.remove(info);
                                classificationCostAdp.notifyDataSetChanged();
                                break;
                            }
                        }

                        // The empty hint is rechecked only after user-defined removals, since only
                        // those lists decide it.
                        judgeEmptyUserDefineView();
                    }
                } else {
                    if (classificationInfo.isEtIsSystem()) {
                        for (ClassificationInfo info : incomeSystemClassificationInfoList) {
                            if (classificationInfo.getEtId().equals(info.getEtId())) {
                                incomeSystemClassificationInfoList.remove(info);
                                systemClassificationIncomeAdp.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (ClassificationInfo info : incomeUserDefineClassificationInfoList) {
                            if (classificationInfo.getEtId().equals(info.getEtId())) {
                                incomeUserDefineClassificationInfoList.remove(info);
                                classificationIncomeAdp.notifyDataSetChanged();
                                break;
                            }
                        }
                        judgeEmptyUserDefineView();
                    }
                }
                // Posted after the local lists are updated, with the deleted object as payload
                // as DEL_CLASSIFICATION_EVENT.
                EventBus.getDefault().post(new CommonEvent<ClassificationInfo>(CommonEvent.DEL_CLASSIFICATION_EVENT, classificationInfo));
                SZToast.success("删除成功！");
            }
        });
    }

    /**
     * Creates the expense user-defined adapter and inflates a new header, without a parent, that
     * holds the section titles and the built-in grid. The grid is wired before the header is added
     * and the adapter attached. Each call replaces the previous adapters and header.
     */
    private void setCostTypeList() {
        classificationCostAdp = new ManageClassificationAdp(this, costUserDefineClassificationInfoList);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_manage_classification, null);
        txtSystemClassificationTitleCost = headerView.findViewById(R.id.txtSystemClassificationTitle);
        recyclerViewSystemCost = headerView.findViewById(R.id.recyclerViewSystem);
        txtUserDefineClassificationTitleCost = headerView.findViewById(R.id.txtUserDefineClassificationTitle);
        setHeaderRecyclerView(recyclerViewSystemCost, true);
        classificationCostAdp.addHeaderView(headerView);

        recyclerViewCost.setAdapter(classificationCostAdp);

        classificationCostAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassificationInfo classificationInfo = costUserDefineClassificationInfoList.get(position);
                // A row tap opens the edit screen only when isCanEditClassification allows it for
                // the current book; otherwise nothing happens.
                if (classificationInfo.isCanEditClassification(accountBookInfo)) {
                    startActivity(classificationInfo, ModifyClassificationActivity.class);
                }
            }
        });
        classificationCostAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                final ClassificationInfo classificationInfo = costUserDefineClassificationInfoList.get(position);
                // The delete icon always asks for confirmation first. The edit icon applies the
                // same permission check as a row tap.
                switch (view.getId()) {
                    case R.id.imgDelete:
                        showRemoveClassificationWarning(classificationInfo);
                        break;
                    case R.id.imgEdit:
                        if (classificationInfo.isCanEditClassification(accountBookInfo)) {
                            startActivity(classificationInfo, ModifyClassificationActivity.class);
                        }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Puts a six-column grid on the header's recycler view and attaches a built-in adapter for
     * expenses or incomes, chosen by setCost. Both a tap on a cell and a tap on its child view
     * open the delete confirmation, so built-in categories on this screen can only be deleted. The
     * list is read from the field at call time, so this must run after onReloadData has assigned
     * it.
     */
    private void setHeaderRecyclerView(RecyclerView recyclerView, boolean setCost) {
        SZIRecyclerViewUtil.setGridLinearLayoutManager(this, recyclerView, 6, android.R.color.transparent, 0, false, false);
        if (setCost) {
            systemClassificationCostAdp = new ManageSystemClassificationAdp(this, costSystemClassificationInfoList, true);
            systemClassificationCostAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    showRemoveClassificationWarning(costSystemClassificationInfoList.get(position));
                }
            });
            systemClassificationCostAdp.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    showRemoveClassificationWarning(costSystemClassificationInfoList.get(position));
                }
            });
            recyclerView.setAdapter(systemClassificationCostAdp);
        } else {
            systemClassificationIncomeAdp = new ManageSystemClassificationAdp(this, incomeSystemClassificationInfoList, false);
            systemClassificationIncomeAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    showRemoveClassificationWarning(incomeSystemClassificationInfoList.get(position));
                }
            });
            systemClassificationIncomeAdp.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    showRemoveClassificationWarning(incomeSystemClassificationInfoList.get(position));
                }
            });
            recyclerView.setAdapter(systemClassificationIncomeAdp);
        }
    }

    /**
     * Mirror of setCostTypeList for income: a new header with its own built-in grid, built with
     * setCost false, plus the same row and icon handling on the income user-defined list.
     */
    private void setIncomeTypeList() {
        classificationIncomeAdp = new ManageClassificationAdp(this, incomeUserDefineClassificationInfoList);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_manage_classification, null);
        txtSystemClassificationTitleIncome = headerView.findViewById(R.id.txtSystemClassificationTitle);
        recyclerViewSystemIncome = headerView.findViewById(R.id.recyclerViewSystem);
        txtUserDefineClassificationTitleIncome = headerView.findViewById(R.id.txtUserDefineClassificationTitle);
        setHeaderRecyclerView(recyclerViewSystemIncome, false);
        classificationIncomeAdp.addHeaderView(headerView);

        recyclerViewIncome.setAdapter(classificationIncomeAdp);
        classificationIncomeAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassificationInfo classificationInfo = incomeUserDefineClassificationInfoList.get(position);
                if (classificationInfo.isCanEditClassification(accountBookInfo)) {
                    startActivity(classificationInfo, ModifyClassificationActivity.class);
                }
            }
        });
        classificationIncomeAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                final ClassificationInfo classificationInfo = incomeUserDefineClassificationInfoList.get(position);
                switch (view.getId()) {
                    case R.id.imgDelete:
                        showRemoveClassificationWarning(classificationInfo);
                        break;
                    case R.id.imgEdit:
                        if (classificationInfo.isCanEditClassification(accountBookInfo)) {
                            startActivity(classificationInfo, ModifyClassificationActivity.class);
                        }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation, showing the category's name. Only the confirm button dismisses the
     * dialog and calls removeClassification; the list is changed only after the server reports
     * success.
     */
    private void showRemoveClassificationWarning(final ClassificationInfo classificationInfo) {
        showWarningAlert("删除类别", "确定要删除“" + classificationInfo.getEtName() + "”吗？", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                removeClassification(classificationInfo);
            }
        });
    }
}

/*
 * Lets the user pick one income or expense classification for an account book and hands it back
 * over EventBus. The ClassificationInfo from the launching intent supplies the book, the starting
 * tab and the item shown as selected. onReloadData fetches every classification for the book and
 * splits them into income and expense lists. initView then either checks the matching radio button
 * on the first load or rebuilds the grid through setData. Tapping an item posts
 * SELECT_CLASSIFICATION_EVENT and closes the screen, while onCommonEvent keeps both lists in step
 * with book choices and with classifications added, edited or deleted while the screen is open.
 */
package com.welvalor.wwaccount.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.ClassificationAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;
import com.welvalor.wwaccount.view.DrawCenterRadioBtn;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectClassificationActivity extends BaseActivity {

    private TextView txtAccountBook;

    private RadioGroup radioGroupType;
    private DrawCenterRadioBtn radioBtnCost;
    private DrawCenterRadioBtn radioBtnIncome;

    private RecyclerView recyclerViewClassification;

    private LinearLayout lltBottomCtrl;
    private LinearLayout lltManageClassification;
    private LinearLayout lltAddClassification;

    /**
     * Current tab, "INCOME" or "EXPEND". The radio listener switches it, and setData reads it to
     * pick which list to show.
     */
    private String type;
    /**
     * Book whose classifications are shown. It starts from the intent item and is replaced when
     * ACCOUNT_BOOK_CHOOSE_IN_CLASSIFICATION_EVENT arrives. While it is null, the add and manage
     * buttons only show a warning.
     */
    private AccountBookInfo accountBookInfo;
    /**
     * True until the first successful load has run initView, so only that load picks the tab from
     * type; later reloads keep the tab the user is on.
     */
    private boolean isFirstLoad;
    /**
     * Item the screen was opened with. setData marks list entries equal to it as checked, and its
     * etBookId is the fallback book id when accountBookInfo is null.
     */
    private ClassificationInfo classificationInfoCondition;
    private ClassificationAdp classificationAdp;
    private List<ClassificationInfo> classificationInfoList;
    /**
     * Both lists are replaced on every successful load. setData passes these same list objects to
     * the adapter, which is why the event handlers edit them and then only call
     * notifyDataSetChanged.
     */
    private List<ClassificationInfo> incomeTypeList;
    private List<ClassificationInfo> costTypeList;

    @Override
    public int onGetChildView() {
        return R.layout.activity_select_classification;
    }

    @Override
    public void onBindChildViews() {
        txtAccountBook = findViewById(R.id.txtAccountBook);

        radioGroupType = findViewById(R.id.radioGroupType);
        radioBtnCost = findViewById(R.id.radioBtnCost);
        radioBtnIncome = findViewById(R.id.radioBtnIncome);

        recyclerViewClassification = findViewById(R.id.recyclerViewClassification);

        lltBottomCtrl = findViewById(R.id.lltBottomCtrl);
        lltManageClassification = findViewById(R.id.lltManageClassification);
        lltAddClassification = findViewById(R.id.lltAddClassification);
    }

    @Override
    public void onChildViewCreated() {

        // A missing extra closes the screen at once, since the book, the tab and the highlighted
        // item all come from it.
        classificationInfoCondition = (ClassificationInfo) getSerializableExtra();
        if (null == classificationInfoCondition) {
            finish();
            return;
        }

        isFirstLoad = true;

        accountBookInfo = classificationInfoCondition.getAccountBookInfo();
        type = classificationInfoCondition.getEtType();

        showBackImgLeft();
        setTitleTxt("选择类别");



        // Registers this activity so onCommonEvent receives book choices and classification
        // changes.
        registEventBus();

        onReloadData(false);

    }

    @Override
    public void onBindChildListeners() {



        // Adding needs, in this order, the isGoldVip check, a chosen book and
        // isCanCtrlClassification for that book; the first check that fails ends the click. The
        // new item carries the current tab's type, the book and its id, so
        // AddClassificationActivity starts with them filled in.
        lltAddClassification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isGoldVip(true)) {
                    return;
                }

                if(null == accountBookInfo) {
                    SZToast.warning("请选择账本后，再进行操作！");
                    return;
                }

                if (!isCanCtrlClassification(true, accountBookInfo)) {
                    return;
                }

                ClassificationInfo classificationInfo = new ClassificationInfo();
                classificationInfo.setEtType(type);
                classificationInfo.setAccountBookInfo(accountBookInfo);
                classificationInfo.setEtBookId(accountBookInfo.getBookId());

                startActivity(classificationInfo, AddClassificationActivity.class);



            }
        });




        // Runs the same three checks as adding; the manage screen receives only the account book.
        lltManageClassification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isGoldVip(true)) {
                    return;
                }

                if(null == accountBookInfo) {
                    SZToast.warning("请选择账本后，再进行操作！");
                    return;
                }

                if (!isCanCtrlClassification(true, accountBookInfo)) {
                    return;
                }

                startActivity(accountBookInfo, ManageClassificationActivity.class);

            }
        });



        txtAccountBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the chooseInClassificationMode flag for AccountBookActivity. When a book
                // arrives as ACCOUNT_BOOK_CHOOSE_IN_CLASSIFICATION_EVENT, onCommonEvent reloads
                // the lists for it.
                Intent intent = new Intent(getActivity(), AccountBookActivity.class);
                intent.putExtra("chooseInClassificationMode", true);
                startActivity(intent);

            }
        });


        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the cost button to "EXPEND" and the income button to "INCOME", then
                // rebuilds the grid for that list. Any other id leaves type and the grid
                // unchanged.
                int radioBtnId = group.getCheckedRadioButtonId();

                switch (radioBtnId) {

                    case R.id.radioBtnCost:
                        type = "EXPEND";
                        setData();
                        break;
                    case R.id.radioBtnIncome:
                        type = "INCOME";
                        setData();
                        break;

                }

            }
        });
    }

    /**
     * Rebuilds the grid from scratch for the current type: a four-column layout, freshly computed
     * check marks, a new adapter and a 10 dp footer spacer. It runs on each tab change and after
     * every reload except the first.
     */
    private void setData() {

        SZIRecyclerViewUtil.setGridLinearLayoutManager(this,
                recyclerViewClassification, 4,
                android.R.color.transparent,
                0);

        switch (type) {

            case "INCOME":

                // Check marks are recomputed on each rebuild, so only entries equal to
                // classificationInfoCondition show as checked, whatever was checked before.
                for (ClassificationInfo classificationInfo : incomeTypeList) {
                    classificationInfo.setCheck(classificationInfo.equals(classificationInfoCondition));
                }

                classificationAdp = new ClassificationAdp(this, incomeTypeList);
                classificationAdp.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                        // The tapped item gets the current book attached before posting, so the
                        // receiver gets the book along with the classification. finish follows, so
                        // one tap ends the selection.
                        ClassificationInfo classificationInfo = (ClassificationInfo) adapter.getData().get(position);
                        classificationInfo.setAccountBookInfo(accountBookInfo);


                        EventBus.getDefault().post(new CommonEvent<>(CommonEvent.SELECT_CLASSIFICATION_EVENT, classificationInfo));

                        finish();


                    }
                });
                break;
            case "EXPEND":

                for (ClassificationInfo classificationInfo : costTypeList) {
                    classificationInfo.setCheck(classificationInfo.equals(classificationInfoCondition));
                }

                classificationAdp = new ClassificationAdp(this, costTypeList);
                classificationAdp.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                        ClassificationInfo classificationInfo = (ClassificationInfo) adapter.getData().get(position);
                        classificationInfo.setAccountBookInfo(accountBookInfo);


                        EventBus.getDefault().post(new CommonEvent<>(CommonEvent.SELECT_CLASSIFICATION_EVENT, classificationInfo));


                        finish();

                    }
                });
                break;
        }

        recyclerViewClassification.setAdapter(classificationAdp);


        // Because the adapter is new on every rebuild, this footer is the only one on it.
        View view = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SZUtil.dip2px(10.0F));
        view.setLayoutParams(layoutParams);
        classificationAdp.addFooterView(view);

    }

    @Override
    public void onReloadData(boolean isRefresh) {

        // Content stays hidden behind the progress bar until the response arrives; an error
        // response switches to the error view instead.
        isShowContent(false);
        showBar();

        // A chosen book takes priority; without one, the book id of the opening item is used.
        String bookId = null;
        if (null != accountBookInfo) {
            bookId = accountBookInfo.getBookId();
        } else {
            bookId =  classificationInfoCondition.getEtBookId();
        }


        request(getCommonRequest().getClassificationList(bookId,
                "WHOLE"),
                new ResponseListener() {
                    @Override
                    public void onResponseError(int errorCode, String errorInfo) {
                        isShowError(true);
                    }

                    @Override
                    public void onResponseSuccess(String result) {

                        isShowContent(true);

                        Gson gson = new Gson();

                        // The lists are replaced rather than cleared, so entries from an earlier
                        // book never mix with new ones. Entries whose etType is neither "INCOME"
                        // nor "EXPEND" go into neither list.
                        costTypeList = new ArrayList<>();
                        incomeTypeList = new ArrayList<>();

                        classificationInfoList = gson.fromJson(result,
                                new TypeToken<List<ClassificationInfo>>() {
                                }.getType());

                        for (ClassificationInfo classificationInfo : classificationInfoList) {

                            switch (classificationInfo.getEtType()) {

                                case "INCOME":
                                    incomeTypeList.add(classificationInfo);
                                    break;
                                case "EXPEND":
                                    costTypeList.add(classificationInfo);
                                    break;

                            }

                        }

                        // On the first load, initView runs while isFirstLoad is still true.
                        // Clearing the flag only afterwards is what lets that first pass select
                        // the tab instead of calling setData.
                        initView();

                        if (isFirstLoad) {

                            isFirstLoad = false;



                        }

                    }
                });

    }

    /**
     * Shows the book name, or empty text when there is no book, and then fills the grid. On the
     * first load it checks the radio button for type, sending anything other than "INCOME" to the
     * cost button, and leaves setData to the group's listener. Later calls go to setData directly,
     * so the current tab stays. Example: opened with "INCOME", the first load checks
     * radioBtnIncome, the listener sets type to "INCOME" and the income grid appears.
     */
    private void initView() {

        if (null != accountBookInfo) {
            txtAccountBook.setText(accountBookInfo.getBookNameShow());
        } else {
            txtAccountBook.setText("");
        }

        if (isFirstLoad) {

            switch (type) {
                case "EXPEND":
                default:
                    radioGroupType.check(R.id.radioBtnCost);
                    break;
                case "INCOME":
                    radioGroupType.check(R.id.radioBtnIncome);
                    break;
            }

        } else {
            setData();
        }

    }

    /**
     * Handles EventBus events while registered; only the four cases below change anything.
     */
    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {

        switch (commonEvent.getEvent()) {

            // ACCOUNT_BOOK_CHOOSE_IN_CLASSIFICATION_EVENT carries an AccountBookInfo. The lists are
            // fetched again for that book, and because isFirstLoad is already false, the current
            // tab is kept.
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_IN_CLASSIFICATION_EVENT:

                accountBookInfo = (AccountBookInfo) commonEvent.getObject();
                onReloadData(false);
                break;
            // ADD_CLASSIFICATION_EVENT appends the item at the end of its list. Util.isCostType
            // decides the list, and anything not cost goes to income. The adapter is only notified,
            // not rebuilt.
            case CommonEvent.ADD_CLASSIFICATION_EVENT:

                ClassificationInfo classificationInfo = (ClassificationInfo) commonEvent.getObject();

                boolean isCostType = Util.isCostType(classificationInfo.getEtType());

                if (isCostType) {

                    costTypeList.add(costTypeList.size(), classificationInfo);

                } else {

                    incomeTypeList.add(incomeTypeList.size(), classificationInfo);
                }


                if (null != classificationAdp) {
                    classificationAdp.notifyDataSetChanged();
                }

                break;
            // The edited item takes the place of the entry with the same etId, at the same
            // position.
            case CommonEvent.MODIFY_CLASSIFICATION_EVENT:

                ClassificationInfo replaceClassification = (ClassificationInfo) commonEvent.getObject();
                replaceClassification(replaceClassification);
                if (null != classificationAdp) {
                    classificationAdp.notifyDataSetChanged();
                }

                break;
            // The deleted item is removed from its list by matching etId.
            case CommonEvent.DEL_CLASSIFICATION_EVENT:

                ClassificationInfo delClassification = (ClassificationInfo) commonEvent.getObject();
                delClassification(delClassification);
                if (null != classificationAdp) {
                    classificationAdp.notifyDataSetChanged();
                }

                break;

        }

    }

    /**
     * Removes the first entry whose etId equals the given one, searching only the list that
     * Util.isCostType selects. If nothing matches, nothing changes. Returning right after remove
     * avoids stepping over the indexes that just shifted.
     */
    private void delClassification(ClassificationInfo classificationInfo) {

        boolean isCostType = Util.isCostType(classificationInfo.getEtType());

        if (isCostType) {

            for (int i = 0; i < costTypeList.size(); i++) {

                ClassificationInfo temp = costTypeList.get(i);

                if (temp.getEtId().equals(classificationInfo.getEtId())) {

                    costTypeList.remove(i);
                    return;

                }

            }

        } else {

            for (int i = 0; i < incomeTypeList.size(); i++) {

                ClassificationInfo temp = incomeTypeList.get(i);

                if (temp.getEtId().equals(classificationInfo.getEtId())) {

                    incomeTypeList.remove(i);
                    return;

                }

            }

        }

    }

    /**
     * Swaps the entry that has the same etId for the new object and keeps its index. Example: cost
     * list [A, B, C] and an edited B' with B's etId give position 1; removal leaves [A, C], and
     * inserting at 1 gives [A, B', C]. If nothing matches, position stays -1 and the list is left
     * as it was, so an unknown item is never added.
     */
    private void replaceClassification(ClassificationInfo classificationInfo) {

        boolean isCostType = Util.isCostType(classificationInfo.getEtType());

        int position = -1;

        if (isCostType) {

            for (int i = 0; i < costTypeList.size(); i++) {

                ClassificationInfo temp = costTypeList.get(i);

                if (temp.getEtId().equals(classificationInfo.getEtId())) {
                    position = i;
                    costTypeList.remove(i);
                    break;
                }

            }

            if (position > -1) {

                costTypeList.add(position, classificationInfo);

            }

        } else {

            for (int i = 0; i < incomeTypeList.size(); i++) {

                ClassificationInfo temp = incomeTypeList.get(i);

                if (temp.getEtId().equals(classificationInfo.getEtId())) {
                    position = i;
                    incomeTypeList.remove(i);
                    break;
                }

            }

            if (position > -1) {

                incomeTypeList.add(position, classificationInfo);

            }

        }

    }


}

/*
 * Shows the operation records of one account book in four tabs, each an
 * AccountOperationRecordFragment given the book and a record type. onChildViewCreated builds the
 * fragments in the order the radio listener indexes them, then checks the first tab. The listener
 * moves the indicator, hides the current fragment, adds the target on first use and shows it,
 * keeping currentFragment in step. The book's owner sees a VIP banner when they lack gold VIP, and
 * onResume hides it once they have it.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cn.quanerel.SZBaseFragment;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.fragment.AccountOperationRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class BookAccountOperationRecordActivity extends BaseActivity {

    private RadioGroup radioGroupType;
    private View viewModifyIndicator, viewRecycleIndicator, viewRevertIndicator, viewDelIndicator;
    /**
     * The fragment now shown; it is null before the first tab is checked, so the first switch has
     * nothing to hide.
     */
    private BaseFragment currentFragment;
    private AccountBookInfo accountBook;
    /**
     * Indexed 0 to 3 by the radio listener, so the order of the adds in onChildViewCreated must
     * match the tabs.
     */
    private List<BaseFragment> fragmentList;
    private TextView txtBuyVip,txtHintVip;
    private View rltVip;

    @Override
    public void onBindChildListeners() {
        txtBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BuyMultiVipActivity.class);
            }
        });
        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SZUtil.logError("选中了：" + checkedId);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                BaseFragment showFragment = null;
                hideAllIndicators();
                // Tab to fragment mapping: modify gives EDITED (0), recycle gives DELETED (1),
                // revert gives RECOVERED (2) and del gives REAL_DELETED (3).
                switch (checkedId) {
                    case R.id.radioBtnModifyType:
                        viewModifyIndicator.setVisibility(View.VISIBLE);
                        showFragment = fragmentList.get(0);
                        break;
                    case R.id.radioBtnRecycleType:
                        viewRecycleIndicator.setVisibility(View.VISIBLE);
                        showFragment = fragmentList.get(1);
                        break;
                    case R.id.radioBtnRevertType:
                        viewRevertIndicator.setVisibility(View.VISIBLE);
                        showFragment = fragmentList.get(2);
                        break;
                    case R.id.radioBtnDelType:
                        viewDelIndicator.setVisibility(View.VISIBLE);
                        showFragment = fragmentList.get(3);
                        break;
                }
                // Checking the tab that is already shown changes nothing except re-showing its
                // indicator.
                if (showFragment == currentFragment) return;
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                // Each fragment is added only on its first visit; later switches just hide and
                // show it, so it keeps its loaded state.
                if (!showFragment.isAdded()) {
                    transaction.add(R.id.frameLayoutOperationRecord, showFragment);
                }
                transaction.show(showFragment);
                currentFragment = showFragment;
                // Commits at once, so the visible fragment and currentFragment agree when the
                // listener returns, even after state has been saved.
                transaction.commitNowAllowingStateLoss();
            }
        });
    }

    private void hideAllIndicators() {
        viewModifyIndicator.setVisibility(View.GONE);
        viewRecycleIndicator.setVisibility(View.GONE);
        viewRevertIndicator.setVisibility(View.GONE);
        viewDelIndicator.setVisibility(View.GONE);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_book_account_operation_record;
    }

    @Override
    public void onBindChildViews() {
        radioGroupType = findViewById(R.id.radioGroupType);
        viewModifyIndicator = findViewById(R.id.viewModifyIndicator);
        viewRecycleIndicator = findViewById(R.id.viewRecycleIndicator);
        viewRevertIndicator = findViewById(R.id.viewRevertIndicator);
        viewDelIndicator = findViewById(R.id.viewDelIndicator);
        txtBuyVip = findViewById(R.id.txtBuyVip);
        txtHintVip = findViewById(R.id.txtHintVip);
        rltVip = findViewById(R.id.rltVip);
    }

    @Override
    public void onChildViewCreated() {
        // The book must come in as the serializable extra; without it the screen closes at once.
        accountBook = (AccountBookInfo) getSerializableExtra();
        if (accountBook == null) {
            finish();
            return;
        }
        showBackImgLeft();
        setTitleTxt("操作记录");
        setTxtTitleRight("高级查询", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advanced search opens only for gold VIP users.
                if (isGoldVip(true)) {
                    startActivity(accountBook, SearchOperationRecordConditionActivity.class);
                }
            }
        });
        fragmentList = new ArrayList<>();
        Bundle editedBundle = new Bundle();
        editedBundle.putSerializable("book", accountBook);
        editedBundle.putString("type", "EDITED");
        fragmentList.add(SZBaseFragment.getInstance(AccountOperationRecordFragment.class, editedBundle));
        Bundle deletedBundle = new Bundle();
        deletedBundle.putSerializable("book", accountBook);
        deletedBundle.putString("type", "DELETED");
        fragmentList.add(SZBaseFragment.getInstance(AccountOperationRecordFragment.class, deletedBundle));
        Bundle recoveredBundle = new Bundle();
        recoveredBundle.putSerializable("book", accountBook);
        recoveredBundle.putString("type", "RECOVERED");
        fragmentList.add(SZBaseFragment.getInstance(AccountOperationRecordFragment.class, recoveredBundle));
        Bundle realDeletedBundle = new Bundle();
        realDeletedBundle.putSerializable("book", accountBook);
        realDeletedBundle.putString("type", "REAL_DELETED");
        fragmentList.add(SZBaseFragment.getInstance(AccountOperationRecordFragment.class, realDeletedBundle));
        // Depends on the listener to add and show the EDITED fragment, so it must come after
        // fragmentList is filled.
        radioGroupType.check(R.id.radioBtnModifyType);
        // the VIP banner is only shown to the book's owner without gold VIP
        if (!isGoldVip() && getUserInfo().getId().equals(accountBook.getBookOwnerId())) {
            rltVip.setVisibility(View.VISIBLE);
            // Five seconds after the banner appears, the hint text takes focus.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtHintVip.requestFocus();
                }
            }, 5000);
        } else {
            rltVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // rltVip is null before the views are bound. Once the user has gold VIP, for example after
        // coming back from the purchase screen, the banner is hidden.
        if (rltVip!=null&&isGoldVip()){
            rltVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }
}

/*
 * Creates a new account book or edits an existing one, depending on whether a book arrives in the
 * intent extra keyed by the AccountBookInfo class name. start builds that extra, and
 * onChildViewCreated fills the form and then builds the cover grid. Tapping a cover keeps exactly
 * one Cover checked. save validates the name and cover, copies the form into accountBook, sends an
 * add or an update request, and on success posts an add or modify event with the book and then
 * closes the screen.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.CoverAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.Cover;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.ToastUtil;
import com.cn.quanerel.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AddAccountBookActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private CoverAdp coverAdp;
    private RecyclerView recyclerView;
    private List<Cover> coverList;
    /**
     * Set once in onChildViewCreated and never changed afterwards, so it decides between the add
     * and update requests for the whole lifetime of the screen.
     */
    private boolean isModify = false;//标记是编辑还是新建
    private ClearEditText edtTxtName;
    private Switch switchModify, switchShare;
    /**
     * The book being edited; for a new book it stays null until save creates it.
     */
    private AccountBookInfo accountBook;

    /**
     * Passing null opens the screen in create mode, because no book extra is read back.
     */
    public static void start(BaseActivity context, AccountBookInfo accountBookInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AccountBookInfo.class.getSimpleName(), accountBookInfo);
        context.startActivity(AddAccountBookActivity.class, bundle, false);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_add_account_book;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
        edtTxtName = findViewById(R.id.edtTxtName);
        switchModify = findViewById(R.id.switchModify);
        switchShare = findViewById(R.id.switchShare);
    }

    @Override
    public void onChildViewCreated() {
        accountBook = (AccountBookInfo) getIntent().getSerializableExtra(AccountBookInfo.class.getSimpleName());
        if (accountBook != null) {
            isModify = true;
        }
        if (isModify) {
            //编辑身份
            setTitleTxt(R.string.txt_modify_account_book);
            edtTxtName.setText(accountBook.getBookName());
            edtTxtName.setSelection(edtTxtName.getText().toString().length());
            switchModify.setChecked(accountBook.isBookIsMemberOperation());
            switchShare.setChecked(accountBook.isBookIsShare());
        } else {
            //新建身份
            setTitleTxt(R.string.txt_add_account_book);
        }
        setTxtTitleRight(R.string.txt_save);
        showBackImgLeft();
        setCoverList();
    }

    @Override
    public void onBindChildListeners() {
        getTxtTitleRight().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitleRight://保存
                save();
                break;
        }
    }

    private void setCoverList() {
        // Three-column grid, using the marginNormal dimension as the gap between covers.
        SZIRecyclerViewUtil.setGridLinearLayoutManager(this, recyclerView, 3, android.R.color.transparent, getResources().getDimensionPixelSize(R.dimen.marginNormal));
        coverList = new ArrayList<>();
        // One Cover per entry of ACCOUNT_COVER_ARRAY, in array order, so list positions match grid
        // positions.
        for (int i = 0; i < Const.ACCOUNT_COVER_ARRAY.length; i++) {
            Cover cover = new Cover();
            cover.setRes(Const.ACCOUNT_COVER_ARRAY[i]);
            // When editing, the cover equal to the book's current image, ignoring case, starts
            // checked; if none matches, nothing is checked and save will ask the user to pick one.
            if (isModify && accountBook != null && Const.ACCOUNT_COVER_ARRAY[i].equalsIgnoreCase(accountBook.getBookCoverImage())) {
                cover.setCheck(true);
            }
            coverList.add(cover);
        }
        coverAdp = new CoverAdp(coverList);
        recyclerView.setAdapter(coverAdp);
        coverAdp.setOnItemClickListener(this);
    }

    private void save() {
        String name = edtTxtName.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is rejected as empty.
        if (!SZValidatorUtil.isValidString(name)) {
            ToastUtil.show(R.string.error_plz_input_account_book_name);
            return;
        }
        String coverImg = null;
        // Takes the first checked cover; onItemClick keeps at most one checked.
        for (Cover cover : coverList) {
            if (cover.isCheck()) {
                coverImg = cover.getRes();
                break;
            }
        }
        if (coverImg == null) {
            ToastUtil.show(R.string.error_plz_choose_cover);
            return;
        }
        // Disabling save blocks duplicate submissions while the request runs; only the error
        // callbacks turn it back on, because success closes the screen.
        getTxtTitleRight().setEnabled(false);
        if (accountBook == null) {
            accountBook = new AccountBookInfo();
        }
        // The owner is only set for a new book, so editing never changes who owns it.
        if (!isModify) {//新增情况才赋值
            accountBook.setBookOwnerId(getUserInfo().getId());
        }
        accountBook.setBookIsMemberOperation(switchModify.isChecked());
        accountBook.setBookIsShare(switchShare.isChecked());
        accountBook.setBookCoverImage(coverImg);
        accountBook.setBookName(name);
        showBar();

        String userId = MyApp.getInstance().getUserInfo().getId();
        if (!isModify) {
            //新建账本
            request(getCommonRequest().addAccountBook(coverImg, name, userId, switchModify.isChecked(), switchShare.isChecked()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    accountBook.setBookOwnerName(getUserInfo().getNickname());
                    // For an add request, the response body is stored as the id of the new book.
                    accountBook.setBookId(response);
                    SZToast.success(getString(R.string.success_save));
                    // isModify is always false inside this callback, so ACCOUNT_BOOK_ADD_EVENT is
                    // always posted.
                    CommonEvent<AccountBookInfo> commonEvent = isModify ? new CommonEvent(CommonEvent.ACCOUNT_BOOK_MODIFY_EVENT, accountBook) : new CommonEvent(CommonEvent.ACCOUNT_BOOK_ADD_EVENT, accountBook);
                    EventBus.getDefault().post(commonEvent);
                    closeBar();
                    finish();
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                    SZToast.error(getString(R.string.error_save));
                    getTxtTitleRight().setEnabled(true);
                }
            });
        } else {
            //修改账本
            request(getCommonRequest().updateAccountBook(accountBook.getBookId(), coverImg, name, switchModify.isChecked(), switchShare.isChecked()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    // The owner name is set to the current user's nickname on update too, before
                    // the modify event is posted.
                    accountBook.setBookOwnerName(getUserInfo().getNickname());
                    ToastUtil.show(getString(R.string.success_save));
                    // isModify is always true inside this callback, so ACCOUNT_BOOK_MODIFY_EVENT is
                    // always posted.
                    CommonEvent<AccountBookInfo> commonEvent = isModify ? new CommonEvent(CommonEvent.ACCOUNT_BOOK_MODIFY_EVENT, accountBook) : new CommonEvent(CommonEvent.ACCOUNT_BOOK_ADD_EVENT, accountBook);
                    EventBus.getDefault().post(commonEvent);
                    closeBar();
                    finish();
                }

                @Override
                public void onResponseError(int errorCode, String errorMsg) {
                    closeBar();
                    ToastUtil.show(getString(R.string.error_save));
                    getTxtTitleRight().setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Checks only the tapped position and unchecks all the others, then redraws the whole
        // grid.
        for (int i = 0; i < coverList.size(); i++) {
            if (position == i) {
                coverList.get(i).setCheck(true);
            } else {
                coverList.get(i).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }
}

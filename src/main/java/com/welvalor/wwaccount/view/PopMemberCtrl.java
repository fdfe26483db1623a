/*
 * Popup that edits three permission flags for one member, starting from the values passed to the
 * constructor. The fields isAdd, isEdit and isDel hold the only state: each checkbox change writes
 * its flag, then setChkAllView redraws all three boxes and the select-all icon from the flags. The
 * select-all image sets all three flags true unless all are already true, in which case it clears
 * them. Save closes the popup and reports userId with the current flags, while Cancel only closes
 * it.
 */
package com.welvalor.wwaccount.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.view.pop.BasePop;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountBookMemberListActivity;

/**
 * 成员权限选择弹窗
 */
public class PopMemberCtrl extends BasePop {
    private OnSaveListener onSaveListener;

    private TextView txtCancel, txtSave;
    private String userId;
    private CheckBox chkAdd, chkEdit, chkDel;
    private boolean isAdd, isEdit, isDel;
    private ImageView chkBoxAll;
    /**
     * The views must be looked up before initView runs, because it attaches listeners to them and
     * applies the starting flags.
     */
    public PopMemberCtrl(AccountBookMemberListActivity activity, String userId, boolean isAdd, boolean isEdit, boolean isDel, OnSaveListener onSaveListener) {
        super(activity, R.layout.pop_member_ctrl, true);
        this.isAdd = isAdd;
        this.isEdit = isEdit;
        this.isDel = isDel;
        this.userId = userId;
        this.onSaveListener = onSaveListener;
        txtCancel = getContentView().findViewById(R.id.txtCancel);
        txtSave = getContentView().findViewById(R.id.txtSave);
        chkAdd = getContentView().findViewById(R.id.chkAdd);
        chkEdit = getContentView().findViewById(R.id.chkEdit);
        chkDel = getContentView().findViewById(R.id.chkDel);
        chkBoxAll = getContentView().findViewById(R.id.chkBoxAll);
        initView();
    }

    private void initView() {
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, and the listener receives the
                // flags as they stand at the moment of the click.
                dismissPop();
                if (onSaveListener != null) {
                    onSaveListener.onSave(userId, isAdd, isEdit, isDel);
                }
            }
        });
        setChkAllView();
    }

    /**
     * Called again after every change, so it registers the listeners again each time. setChecked
     * notifies a listener only when the box state changes, and the listener writes back the value
     * the flag already holds. The nested calls therefore stop once all three boxes match the
     * flags; for example, select-all from none sets every flag true and each box flips once.
     */
    private void setChkAllView() {
        chkAdd.setChecked(isAdd);
        chkEdit.setChecked(isEdit);
        chkDel.setChecked(isDel);
        chkAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAdd = isChecked;
                setChkAllView();
            }
        });
        chkEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isEdit = isChecked;
                setChkAllView();
            }
        });
        chkDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDel = isChecked;
                setChkAllView();
            }
        });
        // The icon shows on only when all three flags are true; any single false shows it off.
        if (isAdd && isEdit && isDel) {
            chkBoxAll.setImageResource(R.mipmap.member_icon_permission_popup_on);
        } else {
            chkBoxAll.setImageResource(R.mipmap.member_icon_permission_popup_off);
        }
        chkBoxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd && isEdit && isDel) {
                    isAdd = false;
                    isEdit = false;
                    isDel = false;
                } else {
                    isAdd = true;
                    isEdit = true;
                    isDel = true;
                }
                setChkAllView();
            }
        });
    }

    public interface OnSaveListener {
        void onSave(String userId, boolean isAdd, boolean isEdit, boolean isDel);
    }
}

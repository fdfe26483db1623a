package com.welvalor.wwaccount.presenters.interfaceview;

import com.welvalor.wwaccount.bean.MemberInfo;

import java.util.List;

public interface AccountMemberPView extends MvpView {
    void onMemberKickOutSuccess(String linkId);

    void onMemberKickOutError(int code, String msg);

    /**
     * Success repeats the member link id and the three flags, while the error form carries none
     * of them.
     */
    void onMemberCtrlSuccess(String linkId, boolean isAdd, boolean isEdit, boolean isDel);

    void onMemberCtrlError(int code, String msg);

    void onGetMemberListSuccess(boolean isLoadMore, List<MemberInfo> memberList, int total);

    void onGetMemberListError(boolean isLoadMore, int code, String msg);


}

/*
 * Sends book-member requests through the shared SZRetrofitManager with the caller's tag: removing
 * a member, fetching a page of members, and setting a member's add, edit and delete rights. Each
 * outcome is reported to the AccountMemberPView given at construction. Every callback checks that
 * view for null first, so with a null view the results are dropped. Success callbacks hand back
 * the request's own arguments, such as linkId and the three flags, rather than reading them from
 * the response.
 */
package com.welvalor.wwaccount.presenters;

import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.bean.MemberInfo;
import com.welvalor.wwaccount.bean.PageData;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.interfaceview.AccountMemberPView;

public class AccountMemberHelper {
    private AccountMemberPView accountMemberPView;

    public AccountMemberHelper(AccountMemberPView accountMemberPView) {
        this.accountMemberPView = accountMemberPView;
    }

    public void kickOutMember(final String linkId, String tag) {
        SZRetrofitManager.getInstance().request(MyApp.getInstance().getCommonRequest().deleteBookMember(linkId), tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMsg) {
                if (accountMemberPView != null) {
                    accountMemberPView.onMemberKickOutError(code, errorMsg);
                }
            }

            @Override
            public void onResponseSuccess(String commonInfo) {
                if (accountMemberPView != null) {
                    accountMemberPView.onMemberKickOutSuccess(linkId);
                }
            }
        });
    }

    /**
     * page == 1 tells the view whether this is the first page, so it can replace rather than
     * append. The response string is parsed with Gson into PageData<MemberInfo> before the null
     * check, and the view gets the items and the total page count.
     */
    public void getMemberList(final int page, String accountBookId, String tag) {
        SZRetrofitManager.getInstance().request(MyApp.getInstance().getCommonRequest().getAccountBookMemberList(accountBookId, page), tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMsg) {
                if (accountMemberPView != null) {
                    accountMemberPView.onGetMemberListError(page == 1, code, errorMsg);
                }
            }

            @Override
            public void onResponseSuccess(String memberListPageStr) {
                PageData<MemberInfo> memberListPageData = new Gson().fromJson(memberListPageStr, new TypeToken<PageData<MemberInfo>>() {
                }.getType());
                if (accountMemberPView != null) {
                    accountMemberPView.onGetMemberListSuccess(page == 1, memberListPageData.getData(), memberListPageData.getRecordsTotalPage());
                }
            }
        });
    }

    /**
     * Sends all three permission flags in one request. On success they are passed back unchanged
     * with linkId, so the view can update that member locally.
     */
    public void ctrlMember(final String linkId, final boolean isAdd, final boolean isEdit, final boolean isDel, String tag) {
        SZRetrofitManager.getInstance().request(MyApp.getInstance().getCommonRequest().ctrlMember(linkId, isAdd, isEdit, isDel), tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMsg) {
                if (accountMemberPView != null) {
                    accountMemberPView.onMemberCtrlError(code, errorMsg);
                }
            }

            @Override
            public void onResponseSuccess(String commonInfo) {
                if (accountMemberPView != null) {
                    accountMemberPView.onMemberCtrlSuccess(linkId, isAdd, isEdit, isDel);
                }
            }
        });
    }
}

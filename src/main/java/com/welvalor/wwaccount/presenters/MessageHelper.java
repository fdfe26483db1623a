/*
 * Sends the user's answer to an application message, agree or refuse, using the message's applyId,
 * through the activity's request helper. The result goes to the MessagePView, or is ignored when
 * that view is null. On success the same MessageInfo is passed back so the view can update that
 * message.
 */
package com.welvalor.wwaccount.presenters;

import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.bean.MessageInfo;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.interfaceview.MessagePView;

public class MessageHelper {
    private MessagePView messagePView;
    private BaseActivity baseActivity;

    public MessageHelper(BaseActivity baseActivity, MessagePView messagePView) {
        this.messagePView = messagePView;
        this.baseActivity = baseActivity;
    }

    public void handleApply(final MessageInfo messageInfo, final boolean agree) {
        baseActivity.request(baseActivity.getCommonRequest().handleApply(messageInfo.getApplyId(), agree), new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMsg) {
                if (messagePView != null) {
                    messagePView.onHandleApplyError(code, errorMsg);
                }
            }

            @Override
            public void onResponseSuccess(String commonInfo) {
                if (messagePView != null) {
                    messagePView.onHandleApplySuccess(messageInfo);
                }
            }
        });
    }
}

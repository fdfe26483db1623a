/*
 * Reports a handled message on success, or an error code and text.
 */
package com.welvalor.wwaccount.presenters.interfaceview;

import com.welvalor.wwaccount.bean.MessageInfo;

public interface MessagePView {
    void onHandleApplySuccess(MessageInfo messageInfo);

    void onHandleApplyError(int code, String msg);
}

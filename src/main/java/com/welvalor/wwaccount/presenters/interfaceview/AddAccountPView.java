/*
 * Gives the view a single confirm callback that takes no data.
 */
package com.welvalor.wwaccount.presenters.interfaceview;

public interface AddAccountPView extends MvpView {
    void onConfirm();
}

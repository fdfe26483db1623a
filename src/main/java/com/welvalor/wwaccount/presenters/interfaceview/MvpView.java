/*
 * Marker type; every view interface here except MessagePView extends it.
 */
package com.welvalor.wwaccount.presenters.interfaceview;

public interface MvpView {
}

/*
 * Receives the outcome of a permission request. Subclasses must handle success and cancellation,
 * and a plain decline is treated as a cancellation unless overridden.
 */
package com.cn.quanerel.permission;

public abstract class RequestPermissionViewP {

    /**
     * 授权成功
     */
    public abstract void onPermissionRequestSuccess(String[] permissions);

    /**
     * 授权被取消（被拒后，自己点击不再询问后，点击弹窗取消按钮 ）
     */
    public abstract void onRequestPermissionAlertCancelled(String[] permissions);

    /**
     * 授权被拒绝
     */
    public void onRequestPermissionDeclined(String[] permissions){
        onRequestPermissionAlertCancelled(permissions);
    }

}

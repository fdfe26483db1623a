/*
 * Outcome callbacks that a permission requester reports to. RequestPermissionHelper turns
 * pre-granted and none-needed into success, a plain decline into a decline report, a permanent
 * decline into a settings alert or cancellation, and an explanation request into an immediate
 * retry.
 */
package com.cn.quanerel.permission.callback;

import androidx.annotation.NonNull;

public interface OnPermissionCallback {

    /**
     * 当前所有权限已开启
     */
    public void onPermissionPreGranted(@NonNull String permissionName);

    /**
     * 申请的权限被授予
     */
    public void onPermissionGranted(@NonNull String[] permissionName);

    /**
     * 申请的权限被普通拒绝的
     */
    public void onPermissionDeclined(@NonNull String[] permissionName);

    /**
     * 申请的权限被永久拒绝的
     */
    public void onPermissionReallyDeclined(@NonNull String[] permissionName);

    /**
     * 在授权之前根据需求显示其他解释配置的Dialog
     */
    public void onPermissionNeedExplanation(@NonNull String permissionName);

    /**
     * 授权的角度而言，所有需要申请的权限都已经有了
     */
    public void onNoPermissionNeeded();

}

package com.cn.quanerel.permission.callback;

/**
 * 处理外部存储管理权限的回调接口
 */
public interface OnExternalStorageManagerPermissionCallback {

    /**
     * 请求外部存储管理权限成功
     * @param permissionRequest
     */
    public void onPermissionRequestSuccess(int permissionRequest);

    /**
     * 请求外部存储管理权限拒绝
     * @param permissionRequest
     */
    public void onPermissionRequestRefuse(int permissionRequest);

}

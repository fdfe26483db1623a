package com.cn.quanerel.permission.callback;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public interface BaseCallback {

    /**
     * 请求权限 点击下一步
     * @param permissionRequest
     * @param isAllNext
     */
    public void onPermissionRequest(@NonNull String permissionRequest, boolean isAllNext);

    /**
     * 请求权限后的下一步
     * @param permissionRequest
     */
    public void onNext(@NonNull String permissionRequest);

    /**
     * 跳过该权限
     * @param permissionRequest
     */
    public void onSkip(@NonNull String permissionRequest);

    /**
     * 改变状态栏颜色
     * @param colorId
     */
    public void onStatusBarColorChange(@ColorInt int colorId);

}

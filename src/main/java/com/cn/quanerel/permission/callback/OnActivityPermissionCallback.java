/*
 * Contract for receiving a system permission result: the requested names, with grant codes at
 * matching indexes.
 */
package com.cn.quanerel.permission.callback;

import androidx.annotation.NonNull;

/**
 * 处理Activity权限请求的返回的回调接口
 */
public interface OnActivityPermissionCallback {

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);

}

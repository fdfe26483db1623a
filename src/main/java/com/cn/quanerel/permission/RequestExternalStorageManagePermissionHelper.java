/*
 * Checks and requests the all-files-access permission on devices where SZUtil.isAndroidR() is
 * true; on other devices both public methods do nothing and no callback fires. checkPermission
 * reports success at once if Environment.isExternalStorageManager() is already true. Otherwise it
 * shows an explanation dialog through the host SZBaseActivity, where confirming opens the settings
 * page for a result and refusing reports refusal. The host must pass its request code to
 * onActivityResult, which reads the grant state again and reports success or refusal.
 */
package com.cn.quanerel.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.permission.callback.OnExternalStorageManagerPermissionCallback;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;

/**
 * <pre>
 * 文件名	: RequestExternalStorageManagePermissionHelper.java
 * 功能		: android.permission.MANAGE_EXTERNAL_STORAGE 权限请求
 *
 * </pre>
 */
public class RequestExternalStorageManagePermissionHelper {
    /**
     * Default request code, kept unless the constructor that takes a requestCode supplies another.
     */
    public static final int CODE_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = 190000;

    private SZBaseActivity activity;

    /**
     * Default dialog texts; constructors that take a title or content replace them with whatever
     * is passed, null included.
     */
    private String title = "开启 “访问所有文件” 权限";//title
    private String content = "需要使用 “访问所有文件” 权限，以进行文件保存！";//弹窗说明
    private int requestCode = CODE_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;//请求码

    private OnExternalStorageManagerPermissionCallback onExternalStorageManagerPermissionCallback;


    public RequestExternalStorageManagePermissionHelper(SZBaseActivity activity, String title, String content, int requestCode,
                                                        OnExternalStorageManagerPermissionCallback onExternalStorageManagerPermissionCallback) {
        this.activity = activity;

        this.title = title;
        this.content = content;
        this.requestCode = requestCode;
        this.onExternalStorageManagerPermissionCallback = onExternalStorageManagerPermissionCallback;
    }

    public RequestExternalStorageManagePermissionHelper(SZBaseActivity activity, String title, String content,
                                                        OnExternalStorageManagerPermissionCallback onExternalStorageManagerPermissionCallback) {
        this.activity = activity;

        this.title = title;
        this.content = content;
        this.onExternalStorageManagerPermissionCallback = onExternalStorageManagerPermissionCallback;
    }

    /**
     * Keeps the default title and request code and replaces only the dialog text.
     */
    public RequestExternalStorageManagePermissionHelper(SZBaseActivity activity, String content,
                                                        OnExternalStorageManagerPermissionCallback onExternalStorageManagerPermissionCallback) {
        this.activity = activity;

        this.content = content;
        this.onExternalStorageManagerPermissionCallback = onExternalStorageManagerPermissionCallback;
    }

    /**
     * Keeps every default: title, text and request code.
     */
    public RequestExternalStorageManagePermissionHelper(SZBaseActivity activity,
                                                        OnExternalStorageManagerPermissionCallback onExternalStorageManagerPermissionCallback) {
        this.activity = activity;
        this.onExternalStorageManagerPermissionCallback = onExternalStorageManagerPermissionCallback;
    }

    private void openExternalStorageManagerPage() {
        final Intent i = new Intent();
        // Opens this package's all-files-access settings page; the outcome returns to the Activity
        // with requestCode, not through any callback here.
        i.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        i.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(i, requestCode);
    }


    public void checkPermission() {
        if (SZUtil.isAndroidR()) {
            // When the permission is already granted, success is reported and nothing is shown.
            if (Environment.isExternalStorageManager()) {//已开启
                if (onExternalStorageManagerPermissionCallback != null) {
                    onExternalStorageManagerPermissionCallback.onPermissionRequestSuccess(requestCode);
                }

            } else {
                //未开启则弹窗说明
                activity.showAlert(SweetAlertDialog.WARNING_TYPE, title, content,
                        "去开启",
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The dialog closes before the settings page opens; the result is
                                // checked later in onActivityResult.
                                sweetAlertDialog.dismissWithAnimation();
                                openExternalStorageManagerPage();
                            }
                        },
                        "拒绝",
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Refusing in the dialog reports refusal with the same
                                // requestCode, and no settings page opens.
                                sweetAlertDialog.dismissWithAnimation();

                                if (onExternalStorageManagerPermissionCallback != null) {
                                    onExternalStorageManagerPermissionCallback.onPermissionRequestRefuse(requestCode);
                                }
                            }
                        }, true);

            }
        }
    }

    public void onActivityResult(int requestCode) {
        // Results with other codes are ignored, so several helpers with distinct codes can share
        // one onActivityResult.
        if (requestCode == this.requestCode) {
            if (SZUtil.isAndroidR()) {
                // Without a callback there is nobody to notify, so the method returns before
                // reading the state.
                if (onExternalStorageManagerPermissionCallback == null) {
                    return;
                }
                // The state is read fresh because only the request code is passed in, with no
                // grant result.
                if (Environment.isExternalStorageManager()) {//已开启
                    onExternalStorageManagerPermissionCallback.onPermissionRequestSuccess(requestCode);
                } else {
                    onExternalStorageManagerPermissionCallback.onPermissionRequestRefuse(requestCode);
                }
            }
        }
    }
}

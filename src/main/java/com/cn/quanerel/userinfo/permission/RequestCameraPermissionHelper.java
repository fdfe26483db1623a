/*
 * Sets up the base permission helper to request only the camera permission, passing one
 * explanation string beside it and true as its final argument.
 */
package com.cn.quanerel.userinfo.permission;

import android.Manifest;
import android.app.Activity;

import com.cn.quanerel.R;
import com.cn.quanerel.permission.RequestPermissionHelper;
import com.cn.quanerel.permission.RequestPermissionViewP;

public class RequestCameraPermissionHelper extends RequestPermissionHelper {

    private static final String[] permissionArrays = new String[]{
            Manifest.permission.CAMERA
    };

    private static final int[] permissionInfo = new int[]{
            R.string.open_camera_permit_account
    };

    public RequestCameraPermissionHelper(Activity context, RequestPermissionViewP requestPermissionViewP) {
        super(context, requestPermissionViewP, permissionArrays, permissionInfo, true);
    }
}

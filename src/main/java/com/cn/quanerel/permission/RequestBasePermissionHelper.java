/*
 * Specialises RequestPermissionHelper to a fixed permission list that holds only READ_PHONE_STATE,
 * and passes that list on with intro string resources, the caller's view and forceAccepting.
 */
package com.cn.quanerel.permission;

import android.app.Activity;

import com.cn.quanerel.R;

public class RequestBasePermissionHelper extends RequestPermissionHelper {

    //基础权限组
    private static final String[] permissionArrays = {"android.permission.READ_PHONE_STATE"};
    private static final int[] permissionInfo = {R.string.open_read_phone_state_permit};

    public RequestBasePermissionHelper(Activity activity, boolean forceAccepting, RequestPermissionViewP
            permissionViewP) {
        super(activity, permissionViewP, permissionArrays, permissionInfo, forceAccepting);
    }

    /**
     * Uses the same fixed permission list, but the caller's string resource ids replace the
     * default intro.
     */
    public RequestBasePermissionHelper(Activity activity, int[] permissionItemIntro, boolean
            forceAccepting, RequestPermissionViewP permissionViewP) {
        super(activity, permissionViewP, permissionArrays, permissionItemIntro, forceAccepting);
    }
}

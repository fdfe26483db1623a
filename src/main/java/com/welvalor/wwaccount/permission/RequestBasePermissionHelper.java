/*
 * Asks for the phone-state and external-storage-write permissions through RequestPermissionHelper.
 * Each permission is paired with an explanatory string resource, and the custom-dialog flag and
 * view callback are passed on unchanged.
 */
package com.welvalor.wwaccount.permission;

import android.Manifest;
import android.app.Activity;

import com.cn.quanerel.permission.RequestPermissionHelper;
import com.cn.quanerel.permission.RequestPermissionViewP;
import com.welvalor.wwaccount.R;

/**
 * 申请基本权限帮助类
 */
public class RequestBasePermissionHelper extends RequestPermissionHelper {



    public RequestBasePermissionHelper(Activity activity, boolean useCustomDialog, RequestPermissionViewP requestPermissionViewP) {
        // The static arrays below are set when the class is initialized, before any constructor
        // runs, so referring to them here before their declaration is legal.
        super(activity, requestPermissionViewP, permissionArrays, permissionInfo, useCustomDialog);
    }

    /**
     * Both arrays are listed in matching order: entry 0 of each is for phone state and entry 1 for
     * storage.
     */
    private static final String[] permissionArrays = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] permissionInfo = new int[]{
            R.string.open_read_phone_state_permit,
            R.string.open_storage_permit};

}

/*
 * Requests READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE together through RequestPermissionHelper,
 * with each permission's alert text at the same index in the message array. The second constructor
 * takes caller-supplied messages instead. Its parameter shadows the static array, so the passed
 * array reaches the superclass, and a shorter array leaves the later permissions out of the
 * settings alert.
 */
package com.cn.quanerel.permission;

import android.Manifest;
import android.app.Activity;

import com.cn.quanerel.R;

public class RequestPhoneAndWritePermissionHelper extends RequestPermissionHelper{

    private static final String[] permissionArrays = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int[] permissionInfo = new int[]{
            R.string.open_read_phone_state_permit,
            R.string.open_storage_permit
    };

    public RequestPhoneAndWritePermissionHelper(Activity context,boolean isAlertOnPermissionReallyDeclined,
                                                RequestPermissionViewP requestPermissionViewP) {
        super(context,requestPermissionViewP,permissionArrays,permissionInfo,isAlertOnPermissionReallyDeclined);
    }

    public RequestPhoneAndWritePermissionHelper(Activity context, int[] permissionInfo, boolean isAlertOnPermissionReallyDeclined,
                                                RequestPermissionViewP requestPermissionViewP) {
        super(context,requestPermissionViewP,permissionArrays,permissionInfo,isAlertOnPermissionReallyDeclined);
    }

}

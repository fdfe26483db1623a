/*
 * Requests only READ_PHONE_STATE through RequestPermissionHelper, taking its alert text from the
 * one-entry message array. The second constructor passes a caller-supplied message array instead,
 * because its parameter shadows the static field. An empty array leaves the permission without a
 * line in the settings alert.
 */
package com.cn.quanerel.permission;

import android.Manifest;
import android.app.Activity;

import com.cn.quanerel.R;

public class RequestPhonePermissionHelper extends RequestPermissionHelper{

    private static final String[] permissionArrays = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    private static final int[] permissionInfo = new int[]{
            R.string.open_read_phone_state_permit
    };

    public RequestPhonePermissionHelper(Activity context, boolean isAlertOnPermissionReallyDeclined,
                                        RequestPermissionViewP requestPermissionViewP) {
        super(context, requestPermissionViewP,permissionArrays,permissionInfo,isAlertOnPermissionReallyDeclined);
    }

    public RequestPhonePermissionHelper(Activity context, int[] permissionInfo, boolean isAlertOnPermissionReallyDeclined,
                                        RequestPermissionViewP requestPermissionViewP) {
        super(context,requestPermissionViewP,permissionArrays,permissionInfo,isAlertOnPermissionReallyDeclined);

    }
}

/*
 * Drives one runtime-permission request for a fixed list of permissions and turns
 * PermissionHelper's outcomes into calls on a RequestPermissionViewP. checkPermissions starts the
 * request. The host activity must forward onRequestPermissionsResult and onActivityResult here,
 * and PermissionHelper reports back through the OnPermissionCallback methods. A permanent decline
 * either opens a settings alert or is reported as cancelled, and returning from settings runs the
 * request again. On success the helper can ask an SZBaseActivity host to drop it.
 */
package com.cn.quanerel.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.cn.quanerel.R;
import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.permission.callback.OnPermissionCallback;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.view.AlertWidget;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionHelper implements OnPermissionCallback {

    private Activity context;
    private RequestPermissionViewP requestPermissionViewP;
    private String[] permissionArrays;
    /**
     * Message string resource ids, aligned by index with permissionArrays; a permission whose
     * index is past the end of this array gets no line in the settings alert.
     */
    private int[] permissionInfo;
    private boolean isForceAccepting;
    /**
     * When true, success callbacks ask an SZBaseActivity host to remove this helper; a success
     * with a null view callback removes nothing.
     */
    private boolean isRemoveRequestPermissionViewP = true;
    private boolean isAlertOnPermissionReallyDeclined;
    private PermissionHelper permissionHelper;

    private AlertWidget alertWidgetPermission;

    public RequestPermissionHelper(Activity context,RequestPermissionViewP requestPermissionViewP,
                                   String[] permissionArrays,int[] permissionInfo,boolean isAlertOnPermissionReallyDeclined) {
        this.context = context;
        this.requestPermissionViewP = requestPermissionViewP;
        this.permissionArrays = permissionArrays;
        this.permissionInfo = permissionInfo;
        this.isAlertOnPermissionReallyDeclined = isAlertOnPermissionReallyDeclined;
        permissionHelper = PermissionHelper.getInstance(context,this);
        // Forcing is on by default. Only checkPermissionsWithoutForceAccepting turns it off, and
        // it then stays off for every later checkPermissions call, including the retries after
        // settings or after a partial grant.
        isForceAccepting = true;
    }

    public static Intent getAppSettingIntent() {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", SZApp.getInstance().getPackageName(),null));
        return localIntent;
    }

    /**
     * 权限弹窗显示
     */
    private void showRequestPermissionAlert(String content, final String[] permissionsName){
        alertWidgetPermission = new AlertWidget(context);
        // Not cancellable, so the dialog closes only through its two buttons: open settings, or
        // report the listed permissions as cancelled.
        alertWidgetPermission.setCancelable(false);
        alertWidgetPermission.setTitle(context.getString(R.string.txt_hint_permissions_need));
        alertWidgetPermission.setOKListener(context.getString(R.string.txt_to_open), 
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toAppSetting();
            }
        });
        alertWidgetPermission.setCancelListener(context.getString(R.string.txt_to_no_open), 
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(requestPermissionViewP != null){requestPermissionViewP.onRequestPermissionAlertCancelled(permissionsName);}
            }
        });
        alertWidgetPermission.setContent(content);
        alertWidgetPermission.show();
    }

    /**
     * 跳转到设置页面
     */
    private void toAppSetting(){
        if(context != null){
            // This request code must match the check in onActivityResult. The host activity must
            // forward its onActivityResult here.
            context.startActivityForResult(getAppSettingIntent(), PermissionHelper.REQUEST_APP_DETAILS_SETTING);
        }
    }

    public void checkPermissions(){
        permissionHelper.setForceAccepting(isForceAccepting).request(permissionArrays);
    }

    public void checkPermissionsWithoutForceAccepting(){
        isForceAccepting = false;
        permissionHelper.setForceAccepting(isForceAccepting).request(permissionArrays);
    }

    public Activity getContext() {
        return context;
    }

    public String[] getPermissionArrays() {
        return permissionArrays;
    }

    public int[] getPermissionInfo() {
        return permissionInfo;
    }

    public boolean hasPermission() {
        // Checks the current grant state directly, without going through any callback.
        return SZUtil.hasPermissions(context,permissionArrays);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings screen runs the request again, so the new outcome arrives
        // through the callbacks rather than here.
        if(requestCode == PermissionHelper.REQUEST_APP_DETAILS_SETTING){
            checkPermissions();
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        if(requestPermissionViewP != null){
            // Reports the whole requested list, since nothing had to be asked.
            requestPermissionViewP.onPermissionRequestSuccess(permissionArrays);
            if(isRemoveRequestPermissionViewP && getContext() instanceof SZBaseActivity){
                ((SZBaseActivity)getContext()).removeRequestPermissionHelper();
            }
        }
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissions) {
        if(requestPermissionViewP != null){
            // RequestPermissionViewP's default handling treats a plain decline the same as a
            // cancelled alert.
            requestPermissionViewP.onRequestPermissionDeclined(permissions);
        }
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissions) {
        // A grant counts as complete only when the last granted name equals the last requested
        // one; otherwise the request runs again. Example: requesting {READ_PHONE_STATE,
        // WRITE_EXTERNAL_STORAGE} and being granted {READ_PHONE_STATE} compares
        // WRITE_EXTERNAL_STORAGE with READ_PHONE_STATE, finds them different and calls
        // checkPermissions.
        if(!permissions[permissions.length-1].equals(
                permissionArrays[permissionArrays.length-1])){checkPermissions();return;}
        if(requestPermissionViewP != null){
            // Success here reports the granted names that were passed in, not the full requested
            // list.
            requestPermissionViewP.onPermissionRequestSuccess(permissions);
            if(isRemoveRequestPermissionViewP && getContext() instanceof SZBaseActivity){
                ((SZBaseActivity)getContext()).removeRequestPermissionHelper();
            }
        }
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        // No explanation is shown; the permission is requested again at once.
        permissionHelper.requestAfterExplanation(permission);
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permission) {
        if(requestPermissionViewP != null){
            requestPermissionViewP.onPermissionRequestSuccess(permissionArrays);
            if(isRemoveRequestPermissionViewP && getContext() instanceof SZBaseActivity){
                ((SZBaseActivity)getContext()).removeRequestPermissionHelper();
            }
        }
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String[] permissions) {
        StringBuilder errorPermissionBuilder = new StringBuilder();
        List<String> errorPermissionsList = new ArrayList<>();
        int errorIndex = 1;
        // The outer loop walks permissionArrays, so entries are numbered in request order whatever
        // the order of the declined array. Example: with {READ_PHONE_STATE,
        // WRITE_EXTERNAL_STORAGE} requested and both declined, the text is "1：" plus the phone
        // message, a line break, then "2：" plus the storage message; with only the second declined
        // it is "1：" plus the storage message.
        for(int i=0;i<permissionArrays.length;i++){
            for (String permission: permissions){
                if(permissionArrays[i].equals(permission) && i <permissionInfo.length){
                    // A line break goes before every entry except the first.
                    if(!"".equals(errorPermissionBuilder.toString())){
                        errorPermissionBuilder.append("\n");
                    }
                    errorPermissionBuilder.append(errorIndex+"："+ SZApp.getInstance().getString(permissionInfo[i]));
                    errorPermissionsList.add(permissionArrays[i]);
                    errorIndex++;
                }
            }
        }

        // With alerts on, the listed permissions go to the settings dialog, but nothing happens if
        // the context is null; with alerts off, they are reported as cancelled at once.
        if(isAlertOnPermissionReallyDeclined){
            if(context != null){
                showRequestPermissionAlert(errorPermissionBuilder.toString(),
                        errorPermissionsList.toArray(new String[errorPermissionsList.size()]));
            }
        }else{
            if(requestPermissionViewP != null){
                requestPermissionViewP.onRequestPermissionAlertCancelled(
                        errorPermissionsList.toArray(new String[errorPermissionsList.size()]));
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, 
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the host activity's permission result on to PermissionHelper unchanged.
        permissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public RequestPermissionHelper setRemoveRequestPermissionViewP(boolean removeRequestPermissionViewP) {
        isRemoveRequestPermissionViewP = removeRequestPermissionViewP;
        // Returns this so the setting can be chained after construction.
        return this;
    }
}

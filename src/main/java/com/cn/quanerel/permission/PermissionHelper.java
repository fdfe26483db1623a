/*
 * Wraps Android runtime permission requests for one Activity and reports outcomes through an
 * OnPermissionCallback. request() sends a single permission to handleSingle and an array to
 * handleMulti. Those methods either answer through the callback at once or open the system dialog
 * with REQUEST_PERMISSIONS and remember the set in permissionsRequest. The host must forward
 * onRequestPermissionsResult, and onActivityForResult for the overlay screen, to this same
 * instance, because result handling reads permissionsRequest and the declinePermissionList
 * gathered from earlier results. With forceAccepting set, a declined result goes through a retry
 * and classification step instead of a plain decline callback.
 */
package com.cn.quanerel.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cn.quanerel.SZApp;
import com.cn.quanerel.permission.callback.OnActivityPermissionCallback;
import com.cn.quanerel.permission.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Permission helper, help to request
 * permissions with less code.
 */
public class PermissionHelper implements OnActivityPermissionCallback {

    /**
     * Code attached to every runtime permission dialog opened here; onRequestPermissionsResult
     * ignores results that carry any other code.
     */
    public static final int REQUEST_PERMISSIONS = 3001;
    /**
     * Code used when opening the overlay settings screen; onActivityForResult acts only on this
     * value.
     */
    public static final int OVERLAY_PERMISSION_REQ_CODE = 3002;
    public static final int REQUEST_APP_DETAILS_SETTING = 3003;
    public Activity context;
    public OnPermissionCallback permissionCallback;
    /**
     * Set through setForceAccepting; decides which branch a declined result takes in
     * onRequestPermissionsResult.
     */
    public boolean forceAccepting;
    /**
     * Permissions seen denied in earlier results of this instance; nothing in this class removes
     * entries, and with forceAccepting they are left out of any retry.
     */
    public List<String> declinePermissionList;
    /**
     * The last set passed to request(), read when results arrive, so request() has to run before a
     * result is forwarded here.
     */
    private String[] permissionsRequest;

    /**
     * This form uses the Activity itself as the callback and throws IllegalArgumentException if it
     * does not implement OnPermissionCallback.
     */
    private PermissionHelper(@androidx.annotation.NonNull Activity context) {
        this.context = context;
        declinePermissionList = new ArrayList<>();

        if (context instanceof OnPermissionCallback) {
            this.permissionCallback = (OnPermissionCallback) context;
        } else {
            throw new IllegalArgumentException("Activity must implement (OnPermissionCallback)");
        }
    }

    private PermissionHelper(@androidx.annotation.NonNull Activity context, @androidx.annotation.NonNull OnPermissionCallback permissionCallback) {
        this.context = context;
        this.permissionCallback = permissionCallback;
        declinePermissionList = new ArrayList<>();
    }

    /**
     * Returns the first permission, in array order, that is not granted, or null when all are
     * granted or the array is empty.
     */
    public static String declinedPermission(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String[] permission) {
        for (String temp : permission) {
            if (ContextCompat.checkSelfPermission(context, temp
            ) != PackageManager.PERMISSION_GRANTED) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Keeps input order: for {CAMERA, RECORD_AUDIO} with only CAMERA granted, the result is
     * {RECORD_AUDIO}; when all are granted the result is an empty array, never null.
     */
    public static String[] declinedPermissions(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String[] permission) {
        List<String> result = new ArrayList<>();

        for (String temp : permission) {
            if (ContextCompat.checkSelfPermission(context, temp
            ) != PackageManager.PERMISSION_GRANTED) {
                result.add(temp);
            }
        }

        String[] temp = new String[result.size()];
        return result.toArray(temp);
    }

    /**
     * Create new instance of permissionHelper
     *
     * @param context Any Activity
     */
    public static PermissionHelper getInstance(@androidx.annotation.NonNull Activity context) {
        return new PermissionHelper(context);
    }

    /**
     * Create new instance of permissionHelper
     *
     * @param context            Any Activity
     * @param permissionCallback {@link OnPermissionCallback} that handel request result
     */
    public static PermissionHelper getInstance(@androidx.annotation.NonNull Activity context, @androidx.annotation.NonNull OnPermissionCallback permissionCallback) {
        return new PermissionHelper(context, permissionCallback);
    }

    /**
     * Check if Explanation dialog needed. This prevent user
     * to deny app (! ask never again) for the permission.
     * <p>
     * this method need to be called before requesting permission
     * <p>
     * first time  = false
     * user denied = true
     * user denied and check (Ask never) = false
     */
    public static boolean isExplanationNeeded(@androidx.annotation.NonNull Activity context, @androidx.annotation.NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    public static boolean isPermissionDeclined(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String permission) {
        // Any state other than PERMISSION_GRANTED counts as declined.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission that is not granted; an empty array gives true.
     */
    public static boolean isPermissionGranted(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String[] permissions) {

        boolean result = true;

        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * True when the permission is not granted and no rationale is expected; the rationale check is
     * also false before the first request, so a never-asked permission counts as permanently
     * denied too.
     */
    public static boolean isPermissionPermanentlyDenied(@androidx.annotation.NonNull Activity context, @androidx.annotation.NonNull String permission) {
        return isPermissionDeclined(context, permission) && !isExplanationNeeded(context, permission);
    }

    public static boolean isSystemAlertGranted(@androidx.annotation.NonNull Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Open app's detail page using settings
     *
     * @param context context
     */
    public static void openSettingsScreen(@androidx.annotation.NonNull Context context) {

        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(i);
    }

    /**
     * Check if permission exist in package manifest
     *
     * @param context    context
     * @param permission permission
     */
    public static boolean permissionExists(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String permission) {

        try {
            // Reads the app's own manifest; only a listed permission returns true, and a lookup
            // failure is printed and returns false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName()
                    , PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;//This array contains the requested permissions.
            if (permissions != null) {
                for (String p : permissions) {
                    if (p.equals(permission))
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Handle Multi permission request
     * <p>
     * First check if request permission is already accepted.
     * If one or more not granted then it will request
     * all the given permissions
     *
     * @param permission Permission that need to be request
     */
    private void handleMulti(@NonNull String[] permission) {
        this.permissionsRequest = permission;
        // If even one permission is missing, the dialog opens for the whole array, granted ones
        // included; if none is missing, the callback gets the full array and no dialog opens.
        if (declinedPermissions(context, permission).length == 0) {
            permissionCallback.onPermissionGranted(permission);
        } else {
            ActivityCompat.requestPermissions(context, permission, REQUEST_PERMISSIONS);
        }
    }

    /**
     * Handle single permission request
     *
     * @param permission single permission
     */
    private void handleSingle(@NonNull String permission) {
        this.permissionsRequest = new String[]{permission};
        // A permission the manifest does not declare is reported as pre-granted rather than
        // requested.
        if (permissionExists(permission)) {
            // The overlay permission has no runtime dialog, so it goes to the settings screen
            // through requestSystemAlertPermission.
            if (!permission.equalsIgnoreCase(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (isPermissionDeclined(permission)) {
                    // When a rationale is due, no dialog opens here; the callback is expected to
                    // explain and then call requestAfterExplanation.
                    if (isExplanationNeeded(permission)) {
                        permissionCallback.onPermissionNeedExplanation(permission);
                    } else {
                        ActivityCompat.requestPermissions(context, new String[]{permission}, REQUEST_PERMISSIONS);
                    }
                } else {
                    permissionCallback.onPermissionPreGranted(permission);
                }
            } else requestSystemAlertPermission();
        } else {
            permissionCallback.onPermissionPreGranted(permission);
        }
    }



    /**
     * Check if an explanation should be shown before
     * requesting the permission again.
     */
    public boolean isExplanationNeeded(@NonNull String permission) {
        // These instance forms delegate to the static checks, using the stored Activity.
        return isExplanationNeeded(context, permission);
    }

    public boolean isPermissionDeclined(@androidx.annotation.NonNull String permission) {
        return isPermissionDeclined(context, permission);
    }

    public boolean isPermissionGranted(@androidx.annotation.NonNull String permission) {
        return isPermissionGranted(context, permission);
    }

    public boolean isPermissionPermanentlyDenied(@androidx.annotation.NonNull String permission) {
        return isPermissionPermanentlyDenied(context, permission);
    }

    public boolean isSystemAlertGranted() {
        return isSystemAlertGranted(context);
    }

    /**
     * Handles the return from the overlay permission settings screen
     *
     * @param requestCode which activity code is requesting this permission
     */
    public void onActivityForResult(int requestCode) {
        // Any code other than OVERLAY_PERMISSION_REQ_CODE is ignored; the grant is read again from
        // Settings rather than taken from the result.
        switch (requestCode) {
            case OVERLAY_PERMISSION_REQ_CODE: {
                if (isSystemAlertGranted())
                    permissionCallback.onPermissionGranted(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
                else permissionCallback.onPermissionDeclined(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW});
                break;
            }
        }
    }

    /**
     * Outcome of the permission request.
     *
     * @param requestCode  PERMISSION_REQ_CODE
     * @param permissions  permissions
     * @param grantResults results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {

            // Android delivers empty arrays when the request was interrupted, and nothing is
            // reported in that case.
            if (permissions.length == 0) {
                return;
            }

            // verifyPermissions returns false for an empty grant array, so only a non-empty, fully
            // granted result takes this branch.
            if (verifyPermissions(grantResults)) {
                permissionCallback.onPermissionGranted(permissions);
            } else {
                // The declined set is read again from the current grant state rather than from
                // grantResults.
                String[] declinedPermissions = declinedPermissions(context, permissions);
                for (String temp : declinedPermissions) {
                    // Adds each still-denied permission only once, so repeated results do not
                    // create duplicate entries.
                    if (isLackPermission(temp) && !declinePermissionList.contains(temp)) {
                        declinePermissionList.add(temp);
                    }
                }


                // Classification uses the whole last request, not only the permissions named in
                // this result.
                String[] declinedRequestPermissions = declinedPermissions(context, permissionsRequest);
                List<String> permanentlyDeclined = new ArrayList<>();
                for (String temp : declinedRequestPermissions) {
                    if (temp != null && isPermissionPermanentlyDenied(temp)) {
                        permanentlyDeclined.add(temp);
                    }
                }

                if (forceAccepting) {
                    //Case when user permanently declined the must access permission
                    if ((permanentlyDeclined.size() > 0) && (permanentlyDeclined.size() == declinedRequestPermissions.length)) {
                        // Reached when at least one permission is declined and every declined one
                        // is permanently denied, so asking again cannot change the outcome.
                        permissionCallback.onPermissionReallyDeclined(declinedRequestPermissions);
                    } else {
                        // The retry list is the last request minus the permanently denied ones and
                        // minus everything in declinePermissionList. Example: for request {A, B},
                        // the user denies A without choosing never-ask and grants B; A lands in
                        // declinePermissionList, the list becomes {B}, and requestAfterExplanation
                        // reports B through onPermissionPreGranted without opening a dialog.
                        List<String> tempPermission = new ArrayList<>();
                        Collections.addAll(tempPermission, permissionsRequest);

                        for (String declined : permanentlyDeclined) {
                            for (String requested : tempPermission) {
                                if (requested.equals(declined)) {
                                    // Each removal inside the loop is followed at once by break,
                                    // so iteration never continues over the changed list.
                                    tempPermission.remove(requested);
                                    break;
                                }
                            }
                        }

                        for (String declined : declinePermissionList) {
                            for (String requested : tempPermission) {
                                if (requested.equals(declined)) {
                                    tempPermission.remove(requested);
                                    break;
                                }
                            }
                        }


                        // A non-empty remainder goes to requestAfterExplanation, which asks again
                        // only for entries that are still denied.
                        if (tempPermission.size() > 0) {
                            String[] temp = new String[tempPermission.size()];
                            tempPermission.toArray(temp);
                            requestAfterExplanation(temp);
                        } else if (tempPermission.size() == 0) {
                            // With nothing left to retry, permanently denied permissions are
                            // reported first; otherwise the result's declined set is passed to
                            // onPermissionDeclined.
                            if (permanentlyDeclined.size() > 0) {
                                String[] temp = new String[permanentlyDeclined.size()];
                                permanentlyDeclined.toArray(temp);
                                permissionCallback.onPermissionReallyDeclined(temp);
                            } else {
                                permissionCallback.onPermissionDeclined(declinedPermissions);
                            }
                        }
                    }
                } else {
                    // Without forceAccepting, the declined permissions from this result are
                    // reported directly, with no retry.
                    permissionCallback.onPermissionDeclined(declinedPermissions);
                }
            }
        }
    }

    /**
     * Same as the static openSettingsScreen, but uses the stored Activity.
     */
    public void openSettingsScreen() {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(i);
    }

    /**
     * Check if permission exist in package manifest
     *
     * @param permission permission
     */
    public boolean permissionExists(@androidx.annotation.NonNull String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName()
                    , PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;//This array contains the requested permissions.
            if (permissions != null) {
                for (String p : permissions) {
                    if (p.equals(permission))
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Request for permissions
     *
     * @param permissions String or String[]
     */
    public PermissionHelper request(@androidx.annotation.NonNull Object permissions) {
        // Dispatches on runtime type: a String goes to handleSingle, a String[] goes to
        // handleMulti and anything else throws; returns this so calls can chain after
        // setForceAccepting.
        if (permissions instanceof String) {
            String permission = (String) permissions;
            handleSingle(permission);
        } else if (permissions instanceof String[]) {
            String[] permission = (String[]) permissions;
            handleMulti(permission);
        } else {
            throw new IllegalArgumentException("Permissions can only be one of these types (String)" +
                    " or (String[]). given type is " + permissions.getClass().getSimpleName());
        }

        return this;
    }

    public void requestAfterExplanation(@NonNull String permission) {
        // Opens the dialog only if the permission is still denied; a permission granted in the
        // meantime is reported as pre-granted.
        if (isPermissionDeclined(permission)) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, REQUEST_PERMISSIONS);
        } else {
            permissionCallback.onPermissionPreGranted(permission);
        }
    }

    public void requestAfterExplanation(@NonNull String[] permissions) {
        ArrayList<String> requestPermissions = new ArrayList<>();
        // Each permission that is already granted gets its own onPermissionPreGranted call; the
        // denied ones are collected for a single dialog.
        for (String permission : permissions) {

            if (isPermissionDeclined(permission))
                requestPermissions.add(permission);
            else
                permissionCallback.onPermissionPreGranted(permission);
        }

        // When every permission is already granted, no dialog opens and no further callback
        // follows.
        if (requestPermissions.isEmpty()) return;


        String[] temp = new String[requestPermissions.size()];
        requestPermissions.toArray(temp);

        ActivityCompat.requestPermissions(context, temp, REQUEST_PERMISSIONS);
    }

    public void requestSystemAlertPermission() {
        try {
            // If the permission is not yet granted, opens the overlay settings screen for a
            // result; the answer comes back through onActivityForResult with
            // OVERLAY_PERMISSION_REQ_CODE.
            if (!isSystemAlertGranted()) {
                final Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(i, OVERLAY_PERMISSION_REQ_CODE);
            } else {
                permissionCallback.onPermissionPreGranted(Manifest.permission.SYSTEM_ALERT_WINDOW);
            }
        } catch (Exception e) {
            // A failure to open the screen, such as no Activity handling the intent, is only
            // logged and reaches no callback.
            Log.e("SystemAlertPermission", "Failed. How? god only know", e);
        }
    }

    /**
     * When set, declined permissions are requested again
     * until only permanently denied ones remain.
     */
    public PermissionHelper setForceAccepting(boolean forceAccepting) {
        // Returns this for chaining; it must be set before the result arrives, because it is read
        // only in onRequestPermissionsResult.
        this.forceAccepting = forceAccepting;
        return this;
    }

    /**
     * Verify permissions request result
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grant array counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean isLackPermission(String permission) {
        // Checks against the application instance from SZApp rather than the stored Activity, and
        // returns true only for PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(SZApp.getInstance(),
                permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean isLackPermissions(String... permissions) {
        // Returns true as soon as one permission is denied; calling with no arguments gives false.
        for (String temp : permissions) {
            if (isLackPermission(temp)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Shows the user's nickname and avatar and lets the user edit both; each concrete screen supplies
 * the user id, current values, placeholder, URL building and update hooks through the abstract
 * methods. Tapping the nickname row opens an edit dialog, and a valid entry goes to
 * modifyNickname. Tapping the avatar row opens the inherited photo popup, and the chosen photo
 * starts a chain: onTakePhotoSuccess, then getSign, then uploadOSSFile, then save. That chain
 * passes its data through the fields path and objNameAvatar. The progress bar shown at the start
 * of either edit is closed by each success or error callback that ends it.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cn.quanerel.R;
import com.cn.quanerel.SZApp;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.userinfo.BasePhotoActivity;
import com.cn.quanerel.userinfo.bean.OSSTokenInfo;
import com.cn.quanerel.userinfo.common.OSSManager;
import com.cn.quanerel.util.SZImageLoader;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.AlertWidget;
import com.cn.quanerel.view.shape_imgview.CustomShapeImageView;
import com.google.gson.Gson;

import org.devio.takephoto.model.TResult;

public abstract class SZUserInfoActivity extends BasePhotoActivity implements SZInterfaceActivity {
    private AlertWidget alertWidgetNickname;
    protected RelativeLayout rltNickname;
    protected TextView txtNickname;

    protected RelativeLayout rltHeadPortrait;
    protected CustomShapeImageView imgHeadPortrait;
    protected SZImageLoader imageLoader;
    /**
     * Compressed local path of the chosen photo, written by onTakePhotoSuccess and read later by
     * uploadOSSFile.
     */
    private String path;
    /**
     * Storage object name returned by the last successful upload, or null after a failed one; save
     * reads it to build the avatar URL.
     */
    private String objNameAvatar;

    /**
     * Closes any earlier nickname dialog before building a new one, so only one is ever open; the
     * edit box starts with the current getNickname value.
     */
    public void alertNickname() {
        if (null != alertWidgetNickname) {
            alertWidgetNickname.close();
        }
        alertWidgetNickname = new AlertWidget(this);
        alertWidgetNickname.showCustomEdit(getString(R.string.txt_user_info)
                , getString(R.string.txt_nickname)
                , null
                , getNickname()
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText edtTxtContent = alertWidgetNickname.getWindow().findViewById(R.id.edtTxtContent);
                        // The input is trimmed before validation, so surrounding spaces are never
                        // sent; on failure the dialog stays open and a warning toast appears.
                        String content = edtTxtContent.getText().toString().trim();
                        if (SZValidatorUtil.isValidString(content)) {
                            alertWidgetNickname.close();
                            modifyNickname(content);
                        } else {
                            SZToast.warning("昵称不能为空！");
                        }
                    }
                });
        // Shows the new dialog only if it is not already showing.
        if (!alertWidgetNickname.isDialogShow()) {
            alertWidgetNickname.show();
        }
    }

    @Override
    public void onChildViewCreated() {
        // The subclass hook runs first; imageLoader must exist before loadView, which also needs
        // the views found in onBindChildViews.
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.txt_user_info);

        imageLoader = new SZImageLoader(this);
        loadView();
    }

    /**
     * Re-reads the name and avatar from the abstract getters, so it shows whatever the subclass
     * currently holds; save calls it again after an avatar change.
     */
    public void loadView() {
        txtNickname.setText(getNickname());
        imageLoader.load(imgHeadPortrait, getAvatar(), getAvatarPlaceHolder());
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onBindChildListeners() {
        rltNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertNickname();
            }
        });
        rltHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A photo chosen here comes back through onTakePhotoSuccess, which starts the
                // avatar upload.
                showNormalPop(true, true);
            }
        });
    }

    @Override
    public void onBindChildViews() {
        rltHeadPortrait = findViewById(R.id.rltHeadPortrait);
        imgHeadPortrait = findViewById(R.id.imgHeadPortrait);
        rltNickname = findViewById(R.id.rltNickname);
        txtNickname = findViewById(R.id.txtNickname);
    }

    /**
     * Sends only the nickname, passing null for the avatar argument. On success it clears the sync
     * flag, asks the app to re-sync user info, and then calls onModifyNickname before reading
     * getNickname back into the view. If the subclass does not update the value getNickname
     * returns, the old name is shown again.
     */
    public void modifyNickname(String nickname) {
        showBar();
        request(SZRetrofitManager.getInstance().getSZRequest().updateUserInfo(getUserId_2(), nickname, null)
                , new SZCommonResponseListener() {
                    @Override
                    public void onResponseError(int code, String errorMsg) {
                        // Errors only hide the progress bar; this callback shows no message of its
                        // own.
                        closeBar();
                    }

                    @Override
                    public void onResponseSuccess(String message) {
                        SZUtil.setSynchronizationUserInfo(false);
                        SZApp.getInstance().synchronizationUserInfo();
                        closeBar();
                        SZToast.success("昵称修改成功！");
                        onModifyNickname(nickname);
                        txtNickname.setText(getNickname());
                    }
                });
    }

    /**
     * Fetches temporary storage credentials as JSON, parses them with Gson into OSSTokenInfo and
     * hands the three values to uploadOSSFile. On success the progress bar stays open, because the
     * upload callbacks close it.
     */
    public void getSign() {
        request(SZRetrofitManager.getInstance().getSZRequest().getSTSSign(), new SZCommonResponseListener() {
            @Override
            public void onResponseError(int code, String errorMsg) {
                closeBar();
            }

            @Override
            public void onResponseSuccess(String message) {
                Gson gson = new Gson();
                OSSTokenInfo info = gson.fromJson(message, OSSTokenInfo.class);
                uploadOSSFile(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken());
            }
        });
    }


    @Override
    public void onTakePhotoSuccess(TResult result) {
        showBar();
        // Stored in a field before getSign runs, because the upload starts later from an
        // asynchronous callback and reads path then.
        path = result.getImage().getCompressPath();
        getSign();
    }

    public abstract String getUserId_2();

    public abstract String getNickname();

    public abstract String getAvatar();

    public abstract int getAvatarPlaceHolder();

    public abstract void onModifyAvatar(String avatarUrl);

    public abstract String getAvatarUrlByObjName(String objName);

    public abstract void onModifyNickname(String nickname);

    /**
     * Builds a new OSSManager from the temporary credentials for each upload and uploads the file
     * at path with MD5 verification. Progress updates are ignored. Success and failure are passed
     * to the UI thread with runOnUiThread before the code touches views or sends the save request.
     */
    public void uploadOSSFile(String accessKeyId, String accessKeySecret, String securityToken) {
        OSSManager manager = new OSSManager(accessKeyId, accessKeySecret, securityToken);
        manager.uploadWithMD5Verify(path, new OSSManager.OSSUploadProgressListener() {
            @Override
            public void onUpload(String objName, PutObjectRequest putObjectRequest, long value, long total) {

            }

            @Override
            public void onSuccess(String bucketName, String objName, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                // Set before posting save, which reads objNameAvatar to build the avatar URL.
                objNameAvatar = objName;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        save();
                    }
                });
            }

            @Override
            public void onFailure(String objName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeBar();
                        SZUtil.log("上传失败了！");
                        // Cleared so that a later save cannot reuse the object name from an
                        // earlier upload.
                        objNameAvatar = null;
                        SZToast.error(getString(R.string.error_net_work));
                    }
                });

            }
        });
    }

    /**
     * With no uploaded object it only closes the progress bar. Otherwise it converts the object
     * name to a URL through getAvatarUrlByObjName and sends it, passing null for the nickname.
     */
    public void save() {
        if (null == objNameAvatar) {
            closeBar();
            return;
        }

        request(SZRetrofitManager.getInstance().getSZRequest().updateUserInfo(getUserId_2(), null, getAvatarUrlByObjName(objNameAvatar))
                , new SZCommonResponseListener() {
                    @Override
                    public void onResponseError(int code, String errorMsg) {
                        closeBar();
                    }

                    @Override
                    public void onResponseSuccess(String message) {
                        SZUtil.setSynchronizationUserInfo(false);
                        SZApp.getInstance().synchronizationUserInfo();
                        closeBar();
                        // The subclass records the new URL before loadView, which reads getAvatar,
                        // redraws the avatar.
                        onModifyAvatar(getAvatarUrlByObjName(objNameAvatar));
                        loadView();
                    }
                });
    }
}

/*
 * Wires the TakePhoto picker into the activity lifecycle. Its helper receives the saved state,
 * activity results and permission results. Its success, failure and cancel callbacks end in
 * onTakePhotoSuccess, an error toast, or nothing. The helper is wrapped so that each call first
 * passes through invoke, which checks the needed permission. When the answer must wait for the
 * user, the pending call is kept and handled from onRequestPermissionsResult.
 */
package com.cn.quanerel.userinfo;

import android.content.Intent;
import android.os.Bundle;

import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.view.pop.common.CtrlItem;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import java.util.Collections;

/**
 * 选取一张照片（相册），结果交给 onTakePhotoSuccess。
 */
public abstract class BasePhotoActivity extends SZBaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    public abstract void onTakePhotoSuccess(TResult result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling getTakePhoto here also creates the helper before the base activity's onCreate
        // runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /** 选择照片的底部菜单；裁剪和压缩由选图组件按其默认处理 */
    public void showNormalPop(boolean crop, boolean compress) {
        // The menu has one entry, so any tap starts gallery picking.
        showBottomCtrl(Collections.singletonList(new CtrlItem("从相册选择")), (position, item) -> getTakePhoto().onPickFromGallery(), null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result, whatever its request code, before the base activity does.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (type == PermissionManager.TPermissionType.WAIT) {
            // Kept only for WAIT, so that handlePermissionsResult can later act on the call that
            // was waiting for the permission answer.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        onTakePhotoSuccess(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        SZToast.error(msg);
    }

    @Override
    public void takeCancel() {
    }
}

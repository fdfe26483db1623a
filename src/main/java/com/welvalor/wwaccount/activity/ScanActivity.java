/*
 * Reads a QR code either live from the camera through ZXingView or from a gallery image picked
 * with TakePhoto, and turns a code whose URI carries a bookId query parameter into a JoinBook deep
 * link. Live scanning starts once camera permission is granted, restarts in onStart after the
 * screen is prepared, and stops in onStop. Tapping the title's right text asks for storage
 * permission and then opens the gallery, and takeSuccess decodes the picked image. Both paths end
 * in onQRResult, which either launches the join link and finishes, or shows a toast and returns
 * false so that live scanning resumes.
 */
package com.welvalor.wwaccount.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cn.quanerel.permission.RequestPermissionViewP;
import com.cn.quanerel.permission.RequestWritePermissionHelper;
import com.cn.quanerel.userinfo.permission.RequestCameraPermissionHelper;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.utils.ToastUtil;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class ScanActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, QRCodeView.Delegate, View.OnClickListener {
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a runtime permission. It is set in invoke and
     * handed back to PermissionManager in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private ZXingView mZXingView;

    @Override
    public void onBindChildListeners() {
        mZXingView.setDelegate(this);
    }

    @Override
    public void onBindChildViews() {
        mZXingView = findViewById(R.id.zxingview);
        getTxtTitleRight().setOnClickListener(this);
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(R.string.txt_scan);
        setTxtTitleRight(R.string.txt_album);

        // Scanning cannot work without the camera, so a cancelled permission prompt shows a
        // warning and closes the screen.
        requestPermission(getString(R.string.open_camera_permit_account), new RequestCameraPermissionHelper(this, new RequestPermissionViewP() {
            @Override
            public void onPermissionRequestSuccess(String[] permissions) {
                mZXingView.changeToScanQRCodeStyle();
                // Limits decoding to two-dimensional codes, with no extra decode hints.
                mZXingView.setType(BarcodeType.TWO_DIMENSION, null);
                startCameraAndScan();
            }

            @Override
            public void onRequestPermissionAlertCancelled(String[] permissions) {
                SZToast.warningLong("请开启相机摄像头权限！");
                finish();
            }
        }));
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_scan;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily. The proxy returned by TakePhotoInvocationHandler routes TakePhoto
            // calls through invoke(), so permissions are checked before TakePhoto acts.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the call is kept for replay once the user
        // answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first, which is how a gallery pick reaches takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReloadData(boolean reload) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before the base activity's creation runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try block keeps a failure while releasing the scanner view from escaping onDestroy.
        try {
            mZXingView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes any TakePhoto call parked by invoke, using the stored invokeParam.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtTitleRight) {
            requestPermission(getString(R.string.open_write_permit_account), new RequestWritePermissionHelper(getActivity(), true, new RequestPermissionViewP() {
                @Override
                public void onPermissionRequestSuccess(String[] permissions) {
                    // The picked image comes back through onActivityResult and then takeSuccess.
                    getTakePhoto().onPickFromGallery();
                }

                @Override
                public void onRequestPermissionAlertCancelled(String[] permissions) {
                    SZToast.error("请开启读写权限后再操作！");
                }
            }));
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        try {
            // Decoding runs synchronously on the current thread. A null or empty result, or an
            // exception, falls through to the failure toast below.
            String content = QRCodeDecoder.syncDecodeQRCode(result.getImage().getOriginalPath());
            SZUtil.log("content:" + content);
            SZUtil.log("图片路径:" + result.getImage().getOriginalPath());

            // A valid string returns early, whether or not onQRResult accepts it, so the failure
            // toast appears only when decoding yields nothing.
            if (SZValidatorUtil.isValidString(content)) {
                onQRResult(content);
                return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SZToast.warning("解析失败！");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void takeCancel() {
        SZUtil.log(getString(R.string.msg_operation_canceled));
    }

    private void startCameraAndScan() {
        if (mZXingView != null) {
            try {
                SZUtil.log("开始扫描");
                mZXingView.startSpotAndShowRect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the screen becomes visible again after onStop. The first start
        // comes from the permission callback, and isPrepared keeps this restart from running too
        // early.
        if (isPrepared()) {
            startCameraAndScan();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Releases the camera while the screen is hidden, and onStart turns it back on.
            mZXingView.stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        SZUtil.log("扫描结果为：" + result);
        // A rejected code restarts spotting so the camera keeps looking. An accepted one has
        // already stopped spotting and finished the activity.
        if (!onQRResult(result)) {
            mZXingView.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    private boolean onQRResult(String uri) {
        SZUtil.log("result:" + uri);
        try {
            // For example, a code whose query is bookId=42 yields "42", which is forwarded
            // unchanged. An opaque URI makes getQueryParameter throw, and the catch below turns
            // that into the same unsupported-code toast.
            String bookId = Uri.parse(uri).getQueryParameter("bookId");
            if (TextUtils.isEmpty(bookId)) {
                SZToast.warning("暂不支持该二维码！");
                return false;
            }

            // Spotting stops before leaving so that no second result fires while the link is
            // launching.
            mZXingView.stopSpot();
            // Uri.encode escapes the id, so characters such as & or spaces cannot change the deep
            // link's query.
            Uri joinUri = Uri.parse("rzab://com.welvalor.cn/JoinBook?bookId=" + Uri.encode(bookId));
            Intent intent = new Intent(Intent.ACTION_VIEW, joinUri);
            this.startActivity(intent);

            finish();

        } catch (Exception e) {
            SZToast.warning("暂不支持该二维码！");
            e.printStackTrace();
            return false;
        }

        return true;
    }
}

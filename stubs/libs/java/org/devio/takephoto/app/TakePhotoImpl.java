// Stand-in for TakePhoto 4.x (org.devio.takephoto): gallery pick through an Intent, the picked Uri turned into a file path.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_PICTURE_FROM_GALLERY = 1005;
    private final Activity activity;
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Nothing outlives a pick here, so there is no state to restore or save. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPickFromGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(pick, RC_PICK_PICTURE_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_GALLERY) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = data == null ? null : data.getData();
        String path = uri == null ? null : toPath(uri);
        if (path == null) {
            listener.takeFail(TResult.of(TImage.of(null)), "没有获取到照片");
            return;
        }
        TImage image = TImage.of(path);
        // In TakePhoto the compress path is filled only after compressing with a configured
        // CompressConfig; this stub never compresses, so it sets the compress path to the picked
        // file itself, and a successful pick never has a null compress path.
        image.setCompressPath(path);
        listener.takeSuccess(TResult.of(image));
    }

    /** file: Uris give their path; content: Uris are copied into the cache. */
    private String toPath(Uri uri) {
        if (!"content".equals(uri.getScheme())) return uri.getPath();
        File out = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}

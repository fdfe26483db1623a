// Stand-in for TakePhoto 4.x (org.devio.takephoto): picks a photo and hands back its file.
package org.devio.takephoto.app;

import android.content.Intent;
import android.os.Bundle;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    /** Opens the gallery; the result arrives through onActivityResult. */
    void onPickFromGallery();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

/*
 * Thin subclass of SZImageLoader whose constructors forward each supported host (an activity, a
 * framework or androidx fragment, or a plain context) to the parent. Its loadAvatar calls the
 * inherited load with the app's default avatar mipmap as the third argument.
 */
package com.welvalor.wwaccount.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.cn.quanerel.util.SZImageLoader;
import com.welvalor.wwaccount.R;

public class ImageLoader extends SZImageLoader {
    public ImageLoader(Activity context) {
        super(context);
    }

    public ImageLoader(FragmentActivity context) {
        super(context);
    }

    public ImageLoader(Fragment context) {
        super(context);
    }

    public ImageLoader(androidx.fragment.app.Fragment context) {
        super(context);
    }

    public ImageLoader(Context context) {
        super(context);
    }

    public void loadAvatar(ImageView view, String uri) {
        load(view, uri, R.mipmap.ic_avatar_default);
    }
}

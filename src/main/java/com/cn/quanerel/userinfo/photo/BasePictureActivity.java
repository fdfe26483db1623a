/*
 * Manages a grid of pictures and their upload before a submit. uploadInfoList holds the pictures;
 * refresh copies it into the adapter's data and adds a null entry as the add cell while fewer than
 * MAX_COUNT are held. init must be called first; new pictures come from the system content picker
 * as content URIs. uploadFile fetches an upload token, PUTs each pending picture's bytes on an io
 * thread, then calls onSubmit on the main thread. getUploadImages turns the list into JSON for the
 * request.
 */
package com.cn.quanerel.userinfo.photo;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.adp.SZBaseAdp;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.userinfo.bean.OSSTokenInfo;
import com.cn.quanerel.userinfo.bean.PictureInfo;
import com.cn.quanerel.userinfo.bean.UploadInfo;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/**
 * A grid of up to MAX_COUNT pictures with a last "add" cell: pictures are picked from the album,
 * uploaded to the object store with the signature from getSignObservable(), then onSubmit() runs.
 */
public abstract class BasePictureActivity extends SZBaseActivity {
    private static final int REQUEST_PICK = 2001;
    private static final int MAX_COUNT = 9;

    /**
     * Pictures in display order. The adapter data mirrors this list with the add cell appended at
     * the end, so a picture's position is the same in both lists.
     */
    private final List<UploadInfo> uploadInfoList = new ArrayList<>();
    private PictureAdp pictureAdp;

    public void init(RecyclerView recyclerView) {
        init(recyclerView, null);
    }

    public void init(RecyclerView recyclerView, List<PictureInfo> pictureInfoList) {
        // A null list starts with an empty grid.
        if (pictureInfoList != null) {
            for (PictureInfo info : pictureInfoList) {
                uploadInfoList.add(new UploadInfo(info.getCompressUrl(), info.getCompressUrl(), true, info.getOriginalUrl()));
            }
        }
        pictureAdp = new PictureAdp();
        // Four columns; with MAX_COUNT of 9 the grid has at most nine cells, which is three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(pictureAdp);
        pictureAdp.setOnItemClickListener((adapter, view, position) -> {
            // Only the null add cell reacts to an item click; a tap on a picture does nothing
            // here.
            if (pictureAdp.getItem(position) == null) {
                addPicture();
            }
        });
        pictureAdp.addChildClickViewIds(R.id.sz_img_picture_del);
        pictureAdp.setOnItemChildClickListener((adapter, view, position) -> {
            // The delete button is hidden on the add cell, so the position points at a picture in
            // uploadInfoList.
            uploadInfoList.remove(position);
            refresh();
        });
        refresh();
    }

    private void refresh() {
        List<UploadInfo> data = pictureAdp.getData();
        data.clear();
        data.addAll(uploadInfoList);
        // At exactly MAX_COUNT the add cell is left out: nine pictures give nine cells, and eight
        // pictures also give nine cells with the add cell.
        if (uploadInfoList.size() < MAX_COUNT) {
            data.add(null);
        }
        pictureAdp.notifyDataSetChanged();
    }

    /**
     * Pictures are for paid members: others get the offer to buy.
     */
    private void addPicture() {
        // Non-members get the buy offer instead of the picker; isShowBuyGoldVipAlert only changes
        // its wording.
        if (isShowBuyVipAlert()) {
            showWarningAlert("温馨提示", isShowBuyGoldVipAlert() ? "添加图片为“黄金会员”专属功能，开通后即可使用" : "添加图片为会员专属功能，开通后即可使用",
                    "去开通", "取消", dialog -> {
                        dialog.dismissWithAnimation();
                        startActivity(getVipActivity());
                    });
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, MAX_COUNT - uploadInfoList.size() > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancel, or an empty result leave the list unchanged.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        ClipData clip = data.getClipData();
        // A multi-pick answer arrives as ClipData and a single pick through getData; when neither
        // is present, nothing is added.
        int count = clip != null ? clip.getItemCount() : data.getData() != null ? 1 : 0;
        // The size check stops at MAX_COUNT even if the picker returned more; for example, seven
        // held and four picked adds only two.
        for (int i = 0; i < count && uploadInfoList.size() < MAX_COUNT; i++) {
            String uri = (clip != null ? clip.getItemAt(i).getUri() : data.getData()).toString();
            // New picks hold only their content URI until uploadFile sets an object path for them.
            uploadInfoList.add(new UploadInfo(uri, null, uri));
        }
        refresh();
    }

    /**
     * Uploads the pictures not yet uploaded, then calls onSubmit(); a failure closes the bar.
     */
    public void uploadFile() {
        boolean allUploaded = true;
        for (UploadInfo info : uploadInfoList) {
            // An empty list counts as all uploaded, so onSubmit runs at once without any request.
            allUploaded &= info.isUploaded();
        }
        if (allUploaded) {
            onSubmit();
            return;
        }
        // A token is requested even if only one picture is pending.
        request(getSignObservable(), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                OSSTokenInfo token = new Gson().fromJson(response, OSSTokenInfo.class);
                // Pictures upload one at a time in list order. The first failure throws and skips
                // the rest, but each picture already sent keeps its uploaded flag, so a later call
                // sends only what is left.
                Observable.fromCallable(() -> {
                    OkHttpClient client = new OkHttpClient();
                    for (UploadInfo info : uploadInfoList) {
                        if (info.isUploaded()) {
                            continue;
                        }
                        byte[] bytes;
                        // Reads the whole picture into memory from its content URI;
                        // try-with-resources closes the stream.
                        try (InputStream in = getContentResolver().openInputStream(Uri.parse(info.getRealFilePath()))) {
                            bytes = Okio.buffer(Okio.source(in)).readByteArray();
                        }
                        // The object name is the token's file path followed by a random hex name
                        // and .jpg, giving a URL of baseURL + bucket + "/" + objName.
                        info.setObjName(token.getFilePath() + UUID.randomUUID().toString().replace("-", "") + ".jpg");
                        String url = token.getBaseURL() + token.getBucket() + "/" + info.getObjName();
                        Request request = new Request.Builder().url(url)
                                .put(RequestBody.create(MediaType.parse("image/jpeg"), bytes)).build();
                        // Any answer outside the 2xx range becomes an IOException, so the error
                        // branch runs.
                        try (Response answer = client.newCall(request).execute()) {
                            if (!answer.isSuccessful()) {
                                throw new IOException("upload failed: " + answer.code());
                            }
                        }
                        // The full URL becomes the object path that the grid and getUploadImages
                        // use.
                        info.setObjPath(url);
                        info.setUploaded(true);
                    }
                    return true;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(done -> onSubmit(), e -> {
                            SZUtil.logError("upload failed: " + e);
                            closeBar();
                            SZToast.error(getString(R.string.error_net_work));
                        });
            }

            @Override
            public void onResponseError(int code, String msg) {
                closeBar();
            }
        });
    }

    /**
     * @return the uploaded pictures as the JSON list of PictureInfo, null when there is none
     */
    public String getUploadImages() {
        // Each entry uses the object path for both URLs and 0 for the last two fields; an empty
        // list gives null rather than an empty JSON array.
        List<PictureInfo> list = new ArrayList<>();
        for (UploadInfo info : uploadInfoList) {
            list.add(new PictureInfo(info.getObjPath(), info.getObjPath(), 0, 0));
        }
        return list.isEmpty() ? null : new Gson().toJson(list);
    }

    public abstract boolean isShowBuyVipAlert();

    public abstract boolean isShowBuyGoldVipAlert();

    public abstract PictureSelectorUIStyle getNumUIStyle();

    public abstract Observable getSignObservable();

    public abstract Class getVipActivity();

    public abstract void onSubmit();

    private class PictureAdp extends SZBaseAdp<UploadInfo> {
        PictureAdp() {
            super(BasePictureActivity.this, R.layout.sz_item_picture, new ArrayList<>());
        }

        @Override
        public void convertView(BaseViewHolder holder, UploadInfo item) {
            ImageView img = holder.getView(R.id.sz_img_picture);
            // null marks the add cell.
            if (item == null) {
                img.setImageResource(R.drawable.ic_key_add);
            } else if (item.isUploaded()) {
                // Uploaded pictures load from their URL. Pending ones are decoded from their
                // content URI on the calling thread, and one that cannot be opened shows an empty
                // image.
                BasePictureActivity.this.loadImg(img, item.getObjPath());
            } else {
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(item.getRealFilePath()))) {
                    img.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    img.setImageDrawable(null);
                }
            }
            holder.getView(R.id.sz_img_picture_del).setVisibility(item == null ? View.GONE : View.VISIBLE);
        }
    }
}

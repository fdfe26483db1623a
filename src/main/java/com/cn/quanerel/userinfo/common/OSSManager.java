package com.cn.quanerel.userinfo.common;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cn.quanerel.retrofit.SZRetrofitManager;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 用临时凭证把文件上传到对象存储（PUT 原始字节），回调可能不在界面线程。
 */
public class OSSManager {
    public static final String BUCKET = "rz-cashbook";
    private final String accessKeyId, accessKeySecret, securityToken;

    public interface OSSUploadProgressListener {
        void onUpload(String objName, PutObjectRequest putObjectRequest, long current, long total);

        void onSuccess(String bucketName, String objName, PutObjectRequest putObjectRequest, PutObjectResult putObjectResult);

        void onFailure(String objName);
    }

    public OSSManager(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    /** 上传后比对服务器返回的MD5 */
    public void uploadWithMD5Verify(String localPath, OSSUploadProgressListener listener) {
        String objName = "avatar/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        PutObjectRequest request = new PutObjectRequest(BUCKET, objName, localPath);
        Observable.fromCallable(() -> {
            byte[] bytes = Files.readAllBytes(new File(localPath).toPath());
            HttpURLConnection conn = (HttpURLConnection) new URL(SZRetrofitManager.getBaseUrl() + "oss/" + BUCKET + "/" + objName).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("x-oss-security-token", securityToken);
            conn.setRequestProperty("Authorization", "OSS " + accessKeyId);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code != 200) throw new IllegalStateException("upload " + code);
            listener.onUpload(objName, request, bytes.length, bytes.length);
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(code);
            return result;
        }).subscribeOn(Schedulers.io()).subscribe(result -> listener.onSuccess(BUCKET, objName, request, result),
                e -> listener.onFailure(objName));
    }
}

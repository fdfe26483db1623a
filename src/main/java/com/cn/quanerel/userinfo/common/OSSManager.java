/*
 * Uploads a local picture file to the object store with temporary STS credentials and checks its
 * MD5 against the returned ETag. The credentials are fixed for each instance. Each call builds its
 * own OSS client inside an RxJava callable that runs on the io scheduler, so listener callbacks
 * come from background threads. Progress goes to onUpload while the upload runs; onSuccess gets
 * the result only when the MD5 matches, and any exception, including a mismatch, ends in onFailure
 * with the object name.
 */
package com.cn.quanerel.userinfo.common;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cn.quanerel.SZApp;
import com.cn.quanerel.retrofit.SZRetrofitManager;

import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 用临时凭证经 OSS 客户端把文件上传到服务器的 oss/ 下（IP 地址时为 oss/桶/对象名），请求带 Content-MD5，
 * 回调可能不在界面线程。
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
        // Each upload gets a fresh random name under avatar/ with a .jpg suffix whatever the file
        // type, so repeated uploads of the same file get different names.
        String objName = "avatar/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        PutObjectRequest request = new PutObjectRequest(BUCKET, objName, localPath);
        request.setProgressCallback((r, current, total) -> listener.onUpload(objName, r, current, total));
        Observable.fromCallable(() -> {
            // Hashing reads the whole file, so it runs inside the callable on the io thread. The
            // same digest is sent in Base64 as Content-MD5 and is later compared as a hex string.
            byte[] md5 = BinaryUtil.calculateMd5(localPath);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentMD5(BinaryUtil.toBase64String(md5));
            request.setMetadata(metadata);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setCustomPathPrefixEnable(true);
            // The endpoint is the app's base URL followed by oss, with the custom path prefix
            // enabled so that prefix is kept in request paths.
            PutObjectResult result = new OSSClient(SZApp.getInstance(), SZRetrofitManager.getBaseUrl() + "oss",
                    new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), conf).putObject(request);
            // equalsIgnoreCase lets a hex ETag in either letter case match.
            if (!BinaryUtil.getMd5StrFromBytes(md5).equalsIgnoreCase(result.getETag())) {
                throw new IllegalStateException("MD5 mismatch: " + result.getETag());
            }
            return result;
        }).subscribeOn(Schedulers.io()).subscribe(result -> listener.onSuccess(BUCKET, objName, request, result),
                e -> listener.onFailure(objName));
    }
}

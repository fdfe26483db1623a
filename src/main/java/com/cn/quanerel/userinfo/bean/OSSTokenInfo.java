/*
 * Bundles an upload target (base URL, bucket and file path), a request id and a nested set of
 * temporary credentials, and flattens the credential fields into top-level getters.
 */
package com.cn.quanerel.userinfo.bean;

public class OSSTokenInfo {

    private String baseURL;
    private String bucket;
    private String filePath;
    private String requestId;

    private Credentials credentials;

    /**
     * Each credential getter reads through credentials, so credentials must be non-null before any
     * of them is called.
     */
    public String getAccessKeyId(){
        return credentials.accessKeyId;
    }
    public String getAccessKeySecret(){
        return credentials.accessKeySecret;
    }
    public String getBaseURL() {
        return baseURL;
    }
    public String getBucket() {
        return bucket;
    }
    public String getFilePath() {
        return filePath;
    }
    public String getRequestId() {
        return requestId;
    }
    public String getSecurityToken(){
        return credentials.securityToken;
    }

    public class Credentials{
        private String expiration;
        private String accessKeySecret;
        private String accessKeyId;
        private String securityToken;
    }
}

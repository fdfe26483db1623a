/*
 * Tracks one file upload: the local path to upload, the object path to store it under, a real file
 * path, an object name and an uploaded flag. The constructors cover growing subsets of these
 * fields. objName changes only through its setter, and the flag changes only through its setter or
 * the four-argument constructor.
 */
package com.cn.quanerel.userinfo.bean;

import java.io.Serializable;

public class UploadInfo implements Serializable {

    private String uploadFilePath;
    private String objPath;
    /**
     * Defaults to false, and only the four-argument constructor and setUploaded change it.
     */
    private boolean isUploaded;
    private String realFilePath;
    /**
     * No constructor sets this field, so it stays null until setObjName is called.
     */
    private String objName;

    public UploadInfo(){}

    /**
     * realFilePath and objName stay null, and isUploaded stays false.
     */
    public UploadInfo(String uploadFilePath, String objPath){
        this.uploadFilePath = uploadFilePath;
        this.objPath = objPath;
    }

    public UploadInfo(String uploadFilePath, String objPath, String realFilePath){
        this.uploadFilePath = uploadFilePath;
        this.objPath = objPath;
        this.realFilePath = realFilePath;
    }

    public UploadInfo(String uploadFilePath, String objPath, boolean isUploaded,String realFilePath){
        this.uploadFilePath = uploadFilePath;
        this.objPath = objPath;
        this.isUploaded = isUploaded;
        this.realFilePath = realFilePath;
    }

    public String getObjName() {
        return objName;
    }

    public String getObjPath() {
        return objPath;
    }

    public String getRealFilePath() {
        return realFilePath;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjPath(String objPath) {
        this.objPath = objPath;
    }

    public void setRealFilePath(String realFilePath) {
        this.realFilePath = realFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    @Override
    public String toString() {
        return "UploadInfo{" +
                "uploadFilePath='" + uploadFilePath + '\'' +
                ", objPath='" + objPath + '\'' +
                ", isUploaded=" + isUploaded +
                ", realFilePath='" + realFilePath + '\'' +
                ", objName='" + objName + '\'' +
                '}';
    }
}

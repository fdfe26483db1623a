/*
 * Describes one picture by a compressed URL, an optional original URL and its pixel size. The
 * constructors fill more of these fields in turn, and setters change any of them.
 */
package com.cn.quanerel.userinfo.bean;

import java.io.Serializable;

public class PictureInfo implements Serializable {

    private String compressUrl;
    private String originalUrl;
    /**
     * These are plain ints, so a picture built without sizes reports width and height as 0 rather
     * than as unknown.
     */
    private int width,height;

    public PictureInfo(){}

    public PictureInfo(String compressUrl){
        this.compressUrl = compressUrl;
    }

    /**
     * Leaves originalUrl null; for example, new PictureInfo("a.jpg", 100, 50) gives width 100,
     * height 50 and originalUrl null.
     */
    public PictureInfo(String compressUrl, int width, int height){
        this.compressUrl = compressUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * The order is compressed URL, original URL, width, height; swapping the two strings still
     * compiles but stores each URL in the other field.
     */
    public PictureInfo(String compressUrl, String originalUrl, int width, int height) {
        this.compressUrl = compressUrl;
        this.originalUrl = originalUrl;
        this.width = width;
        this.height = height;
    }

    public String getCompressUrl() {
        return compressUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "PictureInfo{" +
                "compressUrl='" + compressUrl + '\'' +
                ", originalUrl='" + originalUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}

/*
 * Read-only view of one apply message: book cover and name, the applicant's avatar and nickname,
 * the creation time and the apply id. It has no setters, so values come only from however the
 * object is populated.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String bookCoverImage,bookName;
    private String userAvatarUrl,userNickName;
    private long applyCreateTime;
    private String applyId;

    public long getApplyCreateTime() {
        return applyCreateTime;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getBookCoverImage() {
        return bookCoverImage;
    }

    public String getBookName() {
        return bookName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserNickName() {
        return userNickName;
    }
}

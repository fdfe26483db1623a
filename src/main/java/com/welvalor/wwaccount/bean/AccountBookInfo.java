/*
 * Holds one account book's identity, owner, cover and status flags, and builds display text from
 * them. Most members are plain accessors. getBookOwnerId falls back from the direct owner ID to
 * the nested owner record. The display getters wrap the cover and the name in fixed text.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

public class AccountBookInfo implements Serializable {

    private String bookCoverImage;
    private String bookOwnerName;
    private String bookId;
    private String bookName;
    private String bookOwnerId;
    private String bookUserAvatarUrl;

    /**
     * Second source of the owner ID. getBookOwnerId reads it only when bookOwnerId is null.
     */
    private OwnerInfo ownerData;//The owner information of the account book

    private boolean bookIsArchive; // Whether the account book is archived
    private boolean bookIsDelete; // Whether the account book is deleted.
    private boolean bookIsShare; // Whether the account book is shared.
    private boolean bookIsMemberOperation; // Whether members may operate on the account book.
    /**
     * Kept apart from bookIsShare: each has its own getter and setter, and neither one updates the
     * other.
     */
    private boolean book_is_share;

    public String getBookCoverImage() {
        return bookCoverImage;
    }

    // Cover image prefixed with "#".
    public String getBookCoverImageShow() {
        // There is no null check here, so a null cover gives the text "#null".
        return "#" + bookCoverImage;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    // Book name in brackets followed by "账本".
    public String getBookNameShow() {
        // For example, the name 旅行 gives 《旅行》账本, and a null name is shown as "null" inside the
        // brackets.
        return "《" + bookName + "》账本";
    }

    // Use brackets to mark the account name.
    public String getBookNameWithSymbol() {
        return "《" + bookName + "》";
    }

    // Return the owner's user ID of the account book.
    public String getBookOwnerId() {
        // The direct ID wins even when ownerData is also set. The nested record is read only when
        // the direct ID is null, and the result is null when both are absent.
        if (bookOwnerId != null) {
            return bookOwnerId;
        }

        if (ownerData != null) {
            return ownerData.getConsumerId();
        }

        return null;
    }

    public String getBookOwnerName() {
        return bookOwnerName;
    }

    // The avatar URL of the owner of the bill book
    public String getBookUserAvatarUrl() {
        return bookUserAvatarUrl;
    }

    public OwnerInfo getOwnerData() {
        return ownerData;
    }

    public boolean isBookIsArchive() {
        return bookIsArchive;
    }

    public boolean isBookIsDelete() {
        return bookIsDelete;
    }

    public boolean isBookIsMemberOperation() {
        return bookIsMemberOperation;
    }

    public boolean isBookIsShare() {
        return bookIsShare;
    }

    public boolean isBook_is_share() {
        return book_is_share;
    }

    public void setBookCoverImage(String bookCoverImage) {
        this.bookCoverImage = bookCoverImage;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookIsArchive(boolean bookIsArchive) {
        this.bookIsArchive = bookIsArchive;
    }

    public void setBookIsMemberOperation(boolean bookIsMemberOperation) {
        this.bookIsMemberOperation = bookIsMemberOperation;
    }

    public void setBookIsShare(boolean bookIsShare) {
        this.bookIsShare = bookIsShare;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookOwnerId(String bookOwnerId) {
        this.bookOwnerId = bookOwnerId;
    }

    public void setBookOwnerName(String bookOwnerName) {
        this.bookOwnerName = bookOwnerName;
    }

    public void setBookUserAvatarUrl(String bookUserAvatarUrl) {
        this.bookUserAvatarUrl = bookUserAvatarUrl;
    }

    public void setBook_is_share(boolean book_is_share) {
        this.book_is_share = book_is_share;
    }

    @Override
    public String toString() {
        // Lists seven of the fields. ownerData and every flag except bookIsMemberOperation are
        // left out of the text.
        return "AccountBookInfo{" +
                "bookOwnerName='" + bookOwnerName + '\'' +
                ", bookCoverImage='" + bookCoverImage + '\'' +
                ", bookOwnerId='" + bookOwnerId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookUserAvatarUrl='" + bookUserAvatarUrl + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookIsMemberOperation=" + bookIsMemberOperation +
                '}';
    }

}

package com.welvalor.wwaccount.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.cn.quanerel.userinfo.bean.PictureInfo;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.utils.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * getItemType returns the same value, 2, for every entry.
 */
public class AccountInfo implements  MultiItemEntity, Serializable {

    private long entryRecordTime; // Record time (timestamp)
    private String entryAmount; // Amount as a string
    private String entryUserId; // User Id who recorded this amount
    private String entryNote; // Remark
    private String entryId; // Amount ID
    private boolean entryIsDeleted;  // Whether the entry is deleted

    private List<AccountOperationRecordInfo> entryActionLogList; // Historical operation records of accounting
    private String entryImageList;

    private AccountBookInfo accountBookInfo;

    private AccountBookInfo bookData; //The account book information of the amount.
    private ClassificationInfo entryTypeData;
    private OwnerInfo ownerData;

    private Date recordDate; // Built from entryRecordTime on first use.

    public AccountBookInfo getBookData() {
        return bookData;
    }

    public Date getDate() {
        // Cached after the first call; a later setEntryRecordTime has no effect until
        // setRecordDate(null) clears the cache.
        if (recordDate == null) {
            recordDate = new Date(entryRecordTime);
        }
        return recordDate;
    }

    public List<AccountOperationRecordInfo> getEntryActionLogList() {
        return entryActionLogList;
    }

    // Return the ID of the account book to which the amount belongs.
    public String getEntryBookId() {
        // The book getters return null when the entry has no book, for example after setNoBook.
        if (bookData == null) {
            return null;
        }
        return bookData.getBookId();
    }

    // Return the name of the account book that the amount belongs to.
    public String getEntryBookName() {
        if (bookData == null) {
            return null;
        }
        return bookData.getBookName();
    }

    // Return the user ID of the owner of the account book that the amount belongs to.
    public String getEntryBookOwnerId() {
        if (bookData == null) {
            return null;
        }
        return bookData.getBookOwnerId();
    }

    public String getEntryId() {
        return entryId;
    }

    public List<PictureInfo> getEntryImageList() {
        // The JSON array is parsed again on every call, with no cache; an invalid or empty string
        // returns null.
        if (SZValidatorUtil.isValidString(entryImageList)) {
            return new Gson().fromJson(entryImageList, new TypeToken<List<PictureInfo>>() {
            }.getType());
        }
        return null;
    }

    public ClassificationInfo getEntryTypeData() {
        return entryTypeData;
    }

    /**
     * entryTypeData must be set before this and the other type getters, which dereference it
     * directly.
     */
    public String getEntryTypeImageUrl() {
        return entryTypeData.getEtImageUrl();
    }

    public String getEntryTypeName() {
        return entryTypeData.getEtName();
    }

    // Return the nickname of the user who recorded it.
    public String getEntryUserName() {
        // ownerData must be set before this, getOwner and getUserNickName, which dereference it
        // directly.
        return ownerData.getConsumerNickName();
    }

    // Return the amount amount: convert the string of the amount to the corresponding double type.
    public double getMoney() {
        try {
            // A non-numeric amount logs the trace and yields 0; a null amount throws
            // NullPointerException, which this catch does not handle.
            return Double.parseDouble(entryAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return  0D;
    }

    // Return the user ID of the owner of the amount.
    public String getOwner() {
        return ownerData.getConsumerId();
    }

    public OwnerInfo getOwnerData() {
        return ownerData;
    }

    public String getRecordTimeShow() {
        return DateUtil.getDateWithYearMonthDateToString(getDate()) + " " + DateUtil.getWeek(getDate());
    }

    // Return the note of the amount.
    public String getRemarkDesc() {
        return entryNote;
    }

    public String getRemarkName() {
        return entryTypeData.getEtName();
    }

    // The type of the amount: income, expenditure
    public String getType() {
        // AccountHeader compares this with "EXPEND" and "INCOME" to build the daily totals.
        return entryTypeData.getEtType();
    }

    // Return the user nickname of the recorder of the amount.
    public String getUserNickName() {
        return ownerData.getConsumerNickName();
    }

    public boolean isEntryBookIsMemberOperation() {
        // Without a book, member operation is treated as allowed.
        if (getBookData() != null) {
            return getBookData().isBookIsMemberOperation();
        }
        return true;
    }


    public boolean isEntryIsDeleted() {
        return entryIsDeleted;
    }

    public void setEntryAmount(String entryAmount) {
        this.entryAmount = entryAmount;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public void setEntryNote(String entryNote) {
        this.entryNote = entryNote;
    }

    public void setEntryRecordTime(long entryRecordTime) {
        this.entryRecordTime = entryRecordTime;
    }

    public void setEntryTypeData(ClassificationInfo entryTypeData) {
        this.entryTypeData = entryTypeData;
    }

    public void setEntryUserId(String entryUserId) {
        this.entryUserId = entryUserId;
    }

    /**
     * The book getters then return null, and isEntryBookIsMemberOperation returns true.
     */
    public void setNoBook() {
        this.bookData = null;
    }

    /**
     * Writes entryUserId only; getOwner still reads ownerData.
     */
    public void setOwner(String userId) {
        this.entryUserId = userId;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "entryRecordTime=" + entryRecordTime +
                ", entryAmount='" + entryAmount + '\'' +
                ", entryUserId='" + entryUserId + '\'' +
                ", entryNote='" + entryNote + '\'' +
                ", entryId='" + entryId + '\'' +
                ", recordDate=" + recordDate +
                ", accountBookInfo=" + accountBookInfo +
                ", bookData=" + bookData +
                ", ownerData=" + ownerData +
                ", entryTypeData=" + entryTypeData +
                '}';
    }


    @Override
    public int getItemType() {
        return 2;
    }


}

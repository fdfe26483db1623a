/*
 * Holds one bill entry shown in the recycle bin with its book, category, owner and action log, and
 * turns raw fields into display text. Record and deletion times are converted to Date lazily and
 * cached in fields, so the first conversion fixes each value for the life of the object. Both time
 * labels run SZDateUtil's today, yesterday and this-year checks in that order, then fall back to a
 * year form.
 */
package com.welvalor.wwaccount.bean;

import com.cn.quanerel.userinfo.bean.PictureInfo;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.utils.Util;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AccountRecycleBinInfo implements Serializable{
    private AccountBookInfo bookData; // 账本信息
    private List<AccountOperationRecordInfo> entryActionLogList; // 操作记录列表
    private boolean entryIsDeleted; // 是否已经回收
    private String entryAmount; // 金额
    private String entryNote; // 账单备注
    private String entryId; // 账单id
    private String entryType; // 账单类型： INCOME 收入   EXPEND 支出
    private ClassificationInfo entryTypeData; // 账单分类信息
    private String entryImageList; // 账单附件图片
    private OwnerInfo ownerData; // 账本主人用户信息
    private long entryRecordTime; // 账单记录时间

    /**
     * Lazy caches behind getDate and getDelDate; null means not yet built.
     */
    private Date dateRecord,dateDel;
    /**
     * Built from entryRecordTime on the first call; every later call returns that same instance.
     */
    private Date getDate(){
        if (dateRecord == null){
            dateRecord = new Date();
            dateRecord.setTime(entryRecordTime);
        }
        return dateRecord;
    }

    /**
     * Only the first call reads millis; every later call returns that same Date whatever is
     * passed.
     */
    private Date getDelDate(long millis){
        if (dateDel == null){
            dateDel = new Date();
            dateDel.setTime(millis);
        }
        return dateDel;
    }

    /**
     * The first matching check wins; unlike getRecordTimeShow, no weekday text is appended.
     */
    private String getDelTimeShow(Date date) {
        if (SZDateUtil.isToday(date)){
            return "今天";
        }
        if (SZDateUtil.isYesterday(date)){
            return "昨天";
        }
        if (SZDateUtil.isThisYear(date)){
            return SZDateUtil.getMonthDayDate(date);
        }
        return SZDateUtil.getShowYearMonthDate(date);
    }

    public AccountBookInfo getBookData() {
        return bookData;
    }

    /**
     * Gives an empty string when the log list fails isValidList; otherwise only the first log
     * entry supplies the time label and the consumer name.
     */
    public String getDelDesc(){
        StringBuffer sb = new StringBuffer();
        if (SZValidatorUtil.isValidList(entryActionLogList)){
            AccountOperationRecordInfo logInfo = entryActionLogList.get(0);
            sb.append(getDelTimeShow(getDelDate(logInfo.getBalCreateTime())));
            sb.append(" ");
            sb.append(logInfo.getBalConsumerName());
            sb.append(" 删除了账单记录");
        }
        return sb.toString();
    }

    public List<AccountOperationRecordInfo> getEntryActionLogList() {
        return entryActionLogList;
    }

    public String getEntryAmount() {
        return entryAmount;
    }

    /**
     * entryAmount must be numeric text: parseDouble throws NumberFormatException on other text and
     * NullPointerException on null.
     */
    public String getEntryAmountShow() {
        return Util.toMoneyString(Double.parseDouble(entryAmount));
    }

    public String getEntryId() {
        return entryId;
    }

    /**
     * Parses the JSON attachment string with Gson on every call and returns a new list each time,
     * or null when the string fails isValidString.
     */
    public List<PictureInfo> getEntryImageList() {
        if (SZValidatorUtil.isValidString(entryImageList)){
            return new Gson().fromJson(entryImageList, new TypeToken<List<PictureInfo>>(){}.getType());
        }
        return null;
    }

    public String getEntryNote() {
        return entryNote;
    }

    public String getEntryType() {
        return entryType;
    }

    public ClassificationInfo getEntryTypeData() {
        return entryTypeData;
    }

    /**
     * Category Food with note lunch gives "Food - lunch"; without a valid note it gives just Food.
     * entryTypeData must not be null on either path.
     */
    public String getEntryTypeNameShow() {
        if (SZValidatorUtil.isValidString(getEntryNote())) {
            return entryTypeData.getEtName()+" - "+getEntryNote();
        }
        return entryTypeData.getEtName();
    }

    public OwnerInfo getOwnerData() {
        return ownerData;
    }

    /**
     * 账单记录时候的时间显示
     */
    public String getRecordTimeShow() {
        // The today and yesterday labels append SZDateUtil's weekday text; the other branches
        // return the date alone.
        if (SZDateUtil.isToday(getDate())){
            return "今天 "+SZDateUtil.getWeekShow(getDate());
        }
        if (SZDateUtil.isYesterday(getDate())){
            return "昨天 "+SZDateUtil.getWeekShow(getDate());
        }
        if (SZDateUtil.isThisYear(getDate())){
            return SZDateUtil.getMonthDayDate(getDate());
        }
        return SZDateUtil.getShowYearMonthDate(getDate());
    }

    public boolean isEntryIsDeleted() {
        return entryIsDeleted;
    }

    @Override
    public String toString() {
        return "AccountRecycleBinInfo{" +
                "bookData=" + bookData +
                ", entryActionLogList=" + entryActionLogList +
                ", entryIsDeleted=" + entryIsDeleted +
                ", entryAmount='" + entryAmount + '\'' +
                ", entryNote='" + entryNote + '\'' +
                ", entryId='" + entryId + '\'' +
                ", entryType='" + entryType + '\'' +
                ", entryTypeData=" + entryTypeData +
                ", entryImageList='" + entryImageList + '\'' +
                ", ownerData=" + ownerData +
                '}';
    }
}

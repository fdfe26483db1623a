/*
 * Collects the filters of one ledger search (ledger, keyword, amount, entry type with chosen
 * classifications, operation types, recording members, a time range and a title) and turns them
 * into request values. The list filters become maps of indexed keys such as entryTypeIds[0],
 * recordMemberIds[0] and balActions[0], and the start and stop times become epoch-millisecond
 * strings or display text. Each of the three constructors fills one kind of search; the remaining
 * fields are set afterwards through setters, and setAccountId returns the instance for chaining.
 */
package com.welvalor.wwaccount.common;

import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.MemberInfo;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of an instance fails with NotSerializableException unless the book,
 * classification and member objects it holds are themselves serializable.
 */
public class SearchCondition implements Serializable {
    //账本
    private AccountBookInfo accountBookInfo;
    //关键字
    private String keyword;
    //金额
    private String amount;
    //分类搜索：账目类型
    private String entryTypeEnum;
    //分类搜索：账目分类列表
    private List<ClassificationInfo> typeList;
    //操作类型列表
    private List<String> operationTypeList;
    //记录人列表
    private List<MemberInfo> memberInfoList;
    //开始时间
    private String startTime;
    //结束时间
    private String stopTime;
    //标题
    private String title;
    /**
     * No constructor sets this; it stays null until setAccountId is called.
     */
    private String accountId;

    public SearchCondition() {
    }

    /**
     * 按关键字搜索
     */
    public SearchCondition(AccountBookInfo accountBookInfo, String keyword, String amount, String startTime, String stopTime) {
        this.accountBookInfo = accountBookInfo;
        this.keyword = keyword;
        this.amount = amount;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    /**
     * 按账目类型搜索
     */
    public SearchCondition(AccountBookInfo accountBookInfo, String entryTypeEnum, String startTime, String stopTime, List<ClassificationInfo> typeList) {
        // This overload and the keyword one both take a book and then four values, differing only
        // in whether the last is a String or a List, so a call passing a bare null as the last
        // argument is ambiguous and will not compile.
        this.accountBookInfo = accountBookInfo;
        this.entryTypeEnum = entryTypeEnum;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.typeList = typeList;
    }

    /**
     * 按操作类型搜索
     */
    public SearchCondition(AccountBookInfo accountBookInfo, List<String> operationTypeList, String startTime, String stopTime) {
        this.accountBookInfo = accountBookInfo;
        this.operationTypeList = operationTypeList;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public AccountBookInfo getAccountBookInfo() {
        return accountBookInfo;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns null rather than throwing when no book is set.
     */
    public String getBookId() {
        return accountBookInfo != null ? accountBookInfo.getBookId() : null;
    }

    public Map<String, String> getEntryMode() {
        Map<String, String> typeMap = new HashMap<>();
        if (SZValidatorUtil.isValidList(typeList)) {
            // 仅在账目类型为支出或收入时加入分类
            for (int i = 0; i < typeList.size(); i++) {
                if (Const.TYPE_COST.equals(entryTypeEnum)) {
                    String entryType = typeList.get(i).getEtId();
                    // Keys use the list position, so classifications with etIds a and b under
                    // EXPEND give {entryTypeIds[0]=a, entryTypeIds[1]=b}; under WHOLE, null or any
                    // other type the map stays empty but is never null.
                    typeMap.put("entryTypeIds[" + i + "]", entryType);
                } else if (Const.TYPE_INCOME.equals(entryTypeEnum)) {
                    String entryType = typeList.get(i).getEtId();
                    typeMap.put("entryTypeIds[" + i + "]", entryType);
                }
            }
        }
        return typeMap;
    }

    public String getEntryTypeEnum() {
        return entryTypeEnum;
    }

    public String getKeyword() {
        return keyword;
    }

    public Map<String, String> getMemberIds() {
        Map<String, String> memberMap = new HashMap<>();
        // Member filters are produced only when a book is chosen; without one the map is empty
        // even if members were selected.
        if (accountBookInfo != null) {
            if (SZValidatorUtil.isValidList(memberInfoList)) {
                for (int i = 0; i < memberInfoList.size(); i++) {
                    String userId = memberInfoList.get(i).getUserId();
                    memberMap.put("recordMemberIds[" + i + "]", userId);
                }
            }
        }
        return memberMap;
    }

    public List<MemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public Map<String, String> getOperationTypeActions() {
        Map<String, String> typeMap = new HashMap<>();
        if (SZValidatorUtil.isValidList(operationTypeList)) {
            for (int i = 0; i < operationTypeList.size(); i++) {
                String action = operationTypeList.get(i);
                // Each operation type string is passed through unchanged under balActions[i],
                // keeping list order.
                typeMap.put("balActions[" + i + "]", action);
            }
        }
        return typeMap;
    }

    public List<String> getOperationTypeList() {
        return operationTypeList;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeShow() {
        return SZDateUtil.getShowYearMonthDate(SZDateUtil.getSimpleYearMonthDateTime(startTime));
    }

    public String getStartTimeStamp() {
        if (SZValidatorUtil.isValidString(startTime)) {
            try {
                // Parses with the shared SZDateUtil.sfAllTime pattern and returns milliseconds
                // since the epoch as text; when SZValidatorUtil.isValidString rejects startTime,
                // or the text does not match the pattern, the result is null, the latter after
                // printing the stack trace.
                Date date = SZDateUtil.sfAllTime.parse(startTime);
                return String.valueOf(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getStopTimeShow() {
        return SZDateUtil.getShowYearMonthDate(SZDateUtil.getSimpleYearMonthDateTime(stopTime));
    }

    public String getStopTimeStamp() {
        if (SZValidatorUtil.isValidString(stopTime)) {
            try {
                // Same conversion as getStartTimeStamp, applied to stopTime.
                Date date = SZDateUtil.sfAllTime.parse(stopTime);
                return String.valueOf(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public List<ClassificationInfo> getTypeList() {
        return typeList;
    }

    public boolean isSearchAllType() {
        // True for WHOLE and for an unset type; any other value, including EXPEND and INCOME,
        // gives false, and only those two make getEntryMode produce keys.
        return Const.TYPE_ALL_ENUM.equals(entryTypeEnum) || entryTypeEnum == null;
    }

    /**
     * 判断是否需要切换成月表格模式
     */
    public boolean isSearchMonthMode() {
        // The test is strictly greater than 45, so a distance of 45 days returns false and 46
        // returns true, counted however SZDateUtil.getDayDistance counts days.
        return SZDateUtil.getDayDistance(SZDateUtil.getSimpleYearMonthDateTime(startTime), SZDateUtil.getSimpleYearMonthDateTime(stopTime)) > 45;
    }

    public void setAccountBookInfo(AccountBookInfo accountBookInfo) {
        this.accountBookInfo = accountBookInfo;
    }

    public SearchCondition setAccountId(String accountId) {
        // Unlike the other setters this returns the instance, so it can be chained straight after
        // a constructor.
        this.accountId = accountId;
        return this;
    }

    public void setEntryTypeEnum(String entryTypeEnum) {
        this.entryTypeEnum = entryTypeEnum;
    }

    public void setMemberInfoList(List<MemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public void setOperationTypeList(List<String> operationTypeList) {
        this.operationTypeList = operationTypeList;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeList(List<ClassificationInfo> typeList) {
        this.typeList = typeList;
    }
}

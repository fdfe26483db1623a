package com.welvalor.wwaccount.bean;

import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.utils.Util;

import java.io.Serializable;
import java.util.Date;

public class AccountOperationRecordInfo implements Serializable {
    /**
     * Values for balAction; getDesc and isRealDelType compare against these.
     */
    public static final String ADDED = "ADDED";
    public static final String DELETED = "DELETED";
    public static final String RECOVERED = "RECOVERED";
    public static final String REAL_DELETED = "REAL_DELETED";
    public static final String EDITED = "EDITED";

    private double balNewAmount; // Current amount
    private String balConsumerName; // Operator name
    private String balConsumerId; // The operator user Id
    private double balOriginalAmount; // Original amount
    private String balAction; // Operation type
    private long balCreateTime; // Operation time
    private String balExtendJson; // Extended JSON for this operation

    private EditInfo editInfo; // User extended information
    private String balEntryId; // Corresponding accounting entry ID
    private String balBookName; // Name of the account book to which the corresponding amount of the operation belongs
    private String balId; // Operation record ID

    // Whether the entry of this operation has been deleted.
    private boolean balEntryRawIsDestroy;

    public String getBalAction() {
        return balAction;
    }

    public String getBalBookName() {
        return balBookName;
    }

    public String getBalConsumerId() {
        return balConsumerId;
    }

    public String getBalConsumerName() {
        return balConsumerName;
    }

    public long getBalCreateTime() {
        return balCreateTime;
    }

    public String getBalEntryId() {
        return balEntryId;
    }

    public String getBalId() {
        return balId;
    }

    public double getBalNewAmount() {
        return balNewAmount;
    }

    public double getBalOriginalAmount() {
        return balOriginalAmount;
    }

    // Brief description: specific description
    public String getDesc(boolean simple) {

        // balCreateTime is read as epoch milliseconds by new Date(long).
        String createTime = Const.sdfShow.format(new Date(getBalCreateTime()));

        String nickName = getBalConsumerName();
        String operationDesc = Util.getOperationDescByType(balAction);

        // Switching on a null balAction throws NullPointerException, so balAction must be set
        // before getDesc is called.
        switch (balAction) {
            case ADDED:
                break;
            case EDITED:
                break;
            case DELETED:
                break;
            case RECOVERED:
                break;
            case REAL_DELETED:
                break;
            default:
                break;
        }


        // The simple form is time, name and action; the full form adds a second line only when the
        // entry is destroyed.
        if (simple) {
            return createTime + " " + nickName + " " + operationDesc;
        } else {
            if (isBalEntryRawIsDestroy()) { // Description for an operation whose entry has been deleted
                // A permanent deletion gets one note line; any other action on a destroyed entry
                // gets a different note line.
                if (REAL_DELETED.equals(balAction)) {//Deleted from the recycle bin
                    return createTime + " " + nickName + " " + operationDesc + "\n（已删除账单，可查询相关历史操作）";
                } else {
                    return createTime + " " + nickName + " " + operationDesc + "\n（当前账单已删除，可查询相关历史操作）";
                }
            } else {// It is a detailed page description of normal amount.
                return createTime + " " + nickName + " " + operationDesc;
            }
        }
    }

    // User extended information
    public EditInfo getEditInfo() {
        // Logs the raw JSON on every call, even once editInfo is cached.
        SZUtil.logError("balExtendJson:" + balExtendJson);
        // Parsed once and cached; an empty string leaves editInfo null.
        if (SZValidatorUtil.isValidString(balExtendJson) && editInfo == null) {
            editInfo = new Gson().fromJson(balExtendJson, EditInfo.class);
        }
        return editInfo;
    }

    // Whether the entry of this operation has been deleted.
    public boolean isBalEntryRawIsDestroy() {
        return balEntryRawIsDestroy;
    }

    // This operation is a permanent deletion operation in the recycle bin.
    public boolean isRealDelType() {
        return REAL_DELETED.equals(getBalAction());
    }

    @Override
    public String toString() {
        return "AccountOperationRecordInfo{" +
                "balNewAmount=" + balNewAmount +
                ", balConsumerName='" + balConsumerName + '\'' +
                ", balConsumerId='" + balConsumerId + '\'' +
                ", balOriginalAmount=" + balOriginalAmount +
                ", balAction='" + balAction + '\'' +
                ", balCreateTime=" + balCreateTime +
                ", balExtendJson='" + balExtendJson + '\'' +
                ", editInfo=" + editInfo +
                ", balEntryId='" + balEntryId + '\'' +
                ", balBookName='" + balBookName + '\'' +
                ", balId='" + balId + '\'' +
                ", balEntryRawIsDestroy=" + balEntryRawIsDestroy +
                '}';
    }

    /**
     * Field names must match the JSON keys for Gson to fill them.
     */
    public class EditInfo implements Serializable {
        private String editInfo;
        private ChangeInfo AMOUNT_CHANGE;
        private ChangeInfo IMAGE_CHANGE;
        private ChangeInfo NOTE_CHANGE;
        private ChangeInfo TIME_CHANGE;
        private ChangeInfo TYPE_CHANGE;

        public ChangeInfo getIMAGE_CHANGE() {
            return IMAGE_CHANGE;
        }

        public class ChangeInfo implements Serializable {

            public String fresh;
            public String original;

            @Override
            public String toString() {
                return "ChangeInfo{" +
                        "fresh='" + fresh + '\'' +
                        ", original='" + original + '\'' +
                        '}';
            }
        }
    }
}

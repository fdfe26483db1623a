/*
 * Wraps one detail row of an operation record, whose extended JSON describes what an edit changed.
 * getEditInfo parses that JSON with Gson into an EditInfo and caches it. EditInfo keeps a
 * ChangeInfo string pair for each kind of change. Its type-description methods parse those strings
 * again as ClassificationInfo JSON and build a label such as the expense or income text followed
 * by the category name. The label text comes from app string resources through
 * MyApp.getInstance().
 */
package com.welvalor.wwaccount.bean;

import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

import java.io.Serializable;

public class AccountOperationRecordDetailInfo implements Serializable {

    private String baldExtendJson;
    private String baldBalId;
    private String balEntryId;

    private EditInfo editInfo; // Parsed from baldExtendJson on first use

    public String getBalEntryId() {
        return balEntryId;
    }

    // User extended information
    public EditInfo getEditInfo() {
        // Parses only when the JSON string passes the validity check and nothing is cached yet.
        // After the first parse, the cached object is returned as is. If the check fails, null is
        // returned.
        if (SZValidatorUtil.isValidString(baldExtendJson) && editInfo == null) {
            editInfo = new Gson().fromJson(baldExtendJson, EditInfo.class);
        }
        return editInfo;
    }

    @Override
    public String toString() {
        return "AccountOperationRecordInfo{" +
                "balExtendJson='" + baldExtendJson + '\'' +
                ", editInfo=" + editInfo +
                ", balEntryId='" + balEntryId + '\'' +
                '}';
    }

    /**
     * Field names must match the JSON keys Gson reads, so renaming them stops those changes from
     * being parsed.
     */
    public class EditInfo implements Serializable {
        private ChangeInfo AMOUNT_CHANGE;
        private ChangeInfo IMAGE_CHANGE;
        private ChangeInfo NOTE_CHANGE;
        private ChangeInfo TIME_CHANGE;
        private ChangeInfo TYPE_CHANGE;

        public ChangeInfo getAMOUNT_CHANGE() {
            return AMOUNT_CHANGE;
        }

        // Return the description of the new type
        public String getFreshTypeDesc() {
            // Any etType other than EXPEND, including null, gets the income label. For example,
            // etType EXPEND with etName Food gives the cost string, then " - ", then Food.
            if (TYPE_CHANGE != null && SZValidatorUtil.isValidString(TYPE_CHANGE.fresh)) {
                ClassificationInfo infoFresh = new Gson().fromJson(TYPE_CHANGE.fresh, ClassificationInfo.class);
                String etType = infoFresh.getEtType();
                String etName = infoFresh.getEtName();
                return ("EXPEND".equals(etType) ? MyApp.getInstance().getString(R.string.txt_cost) : MyApp.getInstance().getString(R.string.txt_income))
                        + " - " + etName;
            }
            return null;
        }

        public ChangeInfo getIMAGE_CHANGE() {
            return IMAGE_CHANGE;
        }

        public ChangeInfo getNOTE_CHANGE() {
            return NOTE_CHANGE;
        }

        // Return the description of the original type
        public String getOriginalTypeDesc() {
            // Same steps as getFreshTypeDesc, but it reads the original string of TYPE_CHANGE. It
            // returns null when the type change or that string is absent.
            if (TYPE_CHANGE != null && SZValidatorUtil.isValidString(TYPE_CHANGE.original)) {
                ClassificationInfo infoFresh = new Gson().fromJson(TYPE_CHANGE.original, ClassificationInfo.class);
                String etType = infoFresh.getEtType();
                String etName = infoFresh.getEtName();
                return ("EXPEND".equals(etType) ? MyApp.getInstance().getString(R.string.txt_cost) : MyApp.getInstance().getString(R.string.txt_income))
                        + " - " + etName;
            }
            return null;
        }

        public ChangeInfo getTIME_CHANGE() {
            return TIME_CHANGE;
        }


        public ChangeInfo getTYPE_CHANGE() {
            return TYPE_CHANGE;
        }

        /**
         * Holds two raw strings for one kind of change. For TYPE_CHANGE, both are
         * ClassificationInfo JSON that the description methods parse.
         */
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

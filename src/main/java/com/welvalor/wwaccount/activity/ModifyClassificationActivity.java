/*
 * Runs the shared classification screen in edit mode. The classification is read from the intent
 * extra on the first call and kept in a field for later calls.
 */
package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.bean.ClassificationInfo;

public class ModifyClassificationActivity extends BaseCtrlClassificationActivity {
    private ClassificationInfo classificationInfo;

    @Override
    public ClassificationInfo getClassificationInfo() {
        if (null == classificationInfo) {
            classificationInfo = (ClassificationInfo) getSerializableExtra();
        }
        return classificationInfo;
    }

    @Override
    public boolean isAddMode() {
        return false;
    }
}

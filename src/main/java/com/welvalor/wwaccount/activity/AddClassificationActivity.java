/*
 * Loads the classification passed in through the launch extras and puts the shared classification
 * screen into add mode.
 */
package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.bean.ClassificationInfo;

/**
 * description：添加分类
 */
public class AddClassificationActivity extends BaseCtrlClassificationActivity {

    private ClassificationInfo classificationInfo;

    @Override
    public ClassificationInfo getClassificationInfo() {
        if (classificationInfo == null) {
            classificationInfo = (ClassificationInfo) getSerializableExtra();
        }
        return classificationInfo;
    }

    @Override
    public boolean isAddMode() {
        return true;
    }
}

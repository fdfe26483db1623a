/*
 * Supplies the dark back icon to the inherited notes-purchase screen and leaves the pre-creation
 * hook empty.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZBuyNotesActivity;
import com.welvalor.wwaccount.R;

public class BuyNotesActivity extends SZBuyNotesActivity {
    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public void onChildViewCreatedPre() {

    }
}

/*
 * Supplies a fixed list of BaseFragment pages to a FragmentPagerAdapter and uses each fragment's
 * own title as its page title.
 */
package com.welvalor.wwaccount.adp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseFragment;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<? extends BaseFragment> fragmentList;

    public MyPagerAdapter(FragmentManager fm, List<? extends BaseFragment> data) {
        super(fm);
        this.fragmentList = data;
    }

    @Override
    public int getCount() {
        // A null or invalid list, as judged by SZValidatorUtil.isValidList, counts as zero pages.
        if (SZValidatorUtil.isValidList(fragmentList)) {
            return fragmentList.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of the list or a null title gives an empty title instead of an
        // exception.
        if (fragmentList != null && position < fragmentList.size()
                && fragmentList.get(position).getTitle() != null) {
            return fragmentList.get(position).getTitle();
        }
        return "";
    }
}

/*
 * Runs the main screen with two tab pages, home and my, plus a middle tab button that opens entry
 * creation for logged-in users. On creation it closes the splash, starts the use-password check
 * when that is enabled, and records that the first load is done. It then binds the fragment pager
 * to the tab bar. When it is destroyed, it releases UserManager and clears the password-check
 * alive flag.
 */
package com.welvalor.wwaccount.activity;

import androidx.viewpager.widget.ViewPager;

import com.cn.quanerel.SZBaseFragment;
import com.cn.quanerel.adp.SZPagerAdp;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.util.SZToast;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.BaseCheckUsePasswordActivity;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.fragment.MainNewFragment;
import com.welvalor.wwaccount.fragment.MyFragment;
import com.welvalor.wwaccount.utils.Util;
import com.welvalor.wwaccount.utils.XmlUtil;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab titles are read from MyApp's resources when the class is initialised, so the application
     * instance must exist before MainActivity loads. Entries are ordered like the icons and
     * fragments: 0 is home, 1 is my.
     */
    @Titles
    private static final String[] mTitles = {
            MyApp.getInstance().getString(R.string.txt_home),
            MyApp.getInstance().getString(R.string.txt_my)};
    @SeleIcons
    private static final int[] mSeleIcons = {R.mipmap.ic_home_c, R.mipmap.ic_my_c};
    @NorIcons
    private static final int[] mNormalIcons = {R.mipmap.ic_home_n, R.mipmap.ic_my_n};

    private List<BaseFragment> baseFragmentList;
    private JPTabBar tabBar;
    private ViewPager viewPager;

    public List<BaseFragment> getBaseFragmentList() {
        return baseFragmentList;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    // 双击退出
    @Override
    public void onBackPressed() {
        // The base back action runs only when doubleClickExit returns true; otherwise the back
        // press is swallowed.
        if (SZToast.doubleClickExit()) super.onBackPressed();
    }

    @Override
    public void onBindChildListeners() {
        tabBar.getMiddleView().setOnClickListener(v -> {
            // 必须登录
            if (isLogin(true)) {
                startActivity(AddAccountNewActivity.class);
            }
        });
    }

    @Override
    public void onBindChildViews() {
        viewPager = findViewById(R.id.viewPager);
        tabBar = findViewById(R.id.tabBar);
    }

    @Override
    public void onChildViewCreated() {
        finishSplashActivity();

        // 开启了使用密码时进行验证
        if (Util.judgeIsUsePassword()) {
            BaseCheckUsePasswordActivity.startOnce(this);
        }
        // 标记已完成首次加载
        XmlUtil xmlUtil = new XmlUtil("setting");
        // Writes "n" under first_load_1 in the "setting" store; this happens on every creation,
        // not just the first one.
        xmlUtil.put("first_load_1", "n");

        baseFragmentList = new ArrayList<>();
        baseFragmentList.add(SZBaseFragment.getInstance(MainNewFragment.class));
        baseFragmentList.add(SZBaseFragment.getInstance(MyFragment.class));

        SZPagerAdp fragmentAdp = new SZPagerAdp(getSupportFragmentManager(), baseFragmentList);
        viewPager.setAdapter(fragmentAdp);
        tabBar.setContainer(viewPager);
        // An offscreen limit equal to the page count (2) keeps both fragments alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(baseFragmentList.size());
        tabBar.setGradientEnable(true);
        viewPager.setCurrentItem(0);
        // setCurrentItem(0) on a pager already at item 0 reports no page selection, so the first
        // fragment's onVisible is called directly.
        baseFragmentList.get(0).onVisible();

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().onDestroy();

        // Clears the static flag on BaseCheckUsePasswordActivity when the main screen is
        // destroyed, after UserManager has been released.
        BaseCheckUsePasswordActivity.isCheckUsePasswordActivityAlive = false;
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    @Override
    public boolean isShowTitleInit() {
        // The main screen starts without the base title bar; the tab bar handles navigation
        // instead.
        return false;
    }

    @Override
    public boolean hasFragment() {
        return true;
    }
}

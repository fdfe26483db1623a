package com.cn.quanerel.activity;

/**
 * The contract of the framework's own screens: a step before the screen sets itself up, and the
 * back icon of its title bar.
 */
public interface SZInterfaceActivity {

    void onChildViewCreatedPre();

    int getBackImgLeft();
}

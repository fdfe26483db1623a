package com.cn.quanerel.userinfo.activity;

/**
 * 更换手机号第一步：旧手机号已验证，输入新手机号。
 */
public abstract class SZChangeBindPhoneStep1Activity extends SZBindPhoneStep1Activity {
}

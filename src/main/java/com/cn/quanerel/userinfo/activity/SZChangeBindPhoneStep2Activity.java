package com.cn.quanerel.userinfo.activity;

/**
 * 更换手机号第二步：向新手机号发送验证码，凭验证码换绑。
 */
public abstract class SZChangeBindPhoneStep2Activity extends SZBindPhoneStep2Activity {
}

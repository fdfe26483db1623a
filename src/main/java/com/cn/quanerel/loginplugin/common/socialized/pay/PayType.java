package com.cn.quanerel.loginplugin.common.socialized.pay;

/**
 * <pre>
 * 文件名	: PayType.java
 * 功能		: 支付类型
 *
 * </pre>
 */
public enum PayType {
    /**
     * The two payment channels: WeChat Pay and Alipay.
     */
    WECHAT, ALIPAY;
}

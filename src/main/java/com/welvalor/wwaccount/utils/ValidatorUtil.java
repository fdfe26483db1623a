package com.welvalor.wwaccount.utils;

import com.cn.quanerel.util.SZValidatorUtil;

/**
 * 验证工具
 */
public class ValidatorUtil extends SZValidatorUtil{
}

package com.cn.quanerel.common;

/**
 * Framework constants; the app's Const extends it.
 */
public class SZConst {
}

/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.cn.quanerel.common.umeng;

public abstract class UmengBase {
}

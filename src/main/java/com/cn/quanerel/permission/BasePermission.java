/*
 * Declares an empty abstract permission base type with no members.
 */
package com.cn.quanerel.permission;

public abstract class BasePermission {

}

/*
 * Null-tolerant checks for non-blank text, non-empty lists and e-mail addresses.
 */
package com.cn.quanerel.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Input checks shared by the framework and the app (ValidatorUtil extends it).
 */
public class SZValidatorUtil {

    /**
     * Needs a dot and a top-level part of at least two letters after the @; isEmail trims the
     * input before matching, so surrounding spaces pass.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValidString(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isValidList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }
}

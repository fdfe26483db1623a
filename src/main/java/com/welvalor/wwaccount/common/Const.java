/*
 * Holds shared constants: a display date format, string keys with their allowed values for user,
 * VIP, password and display settings, parameter names for choosing a ledger, entry type values
 * that SearchCondition matches, service and agreement addresses, ad and login identifiers, and
 * colour palettes. Mode values repeat across keys (home statistics uses "1" to "4", money display
 * "1" and "2"), so a value means something only next to its key. The nine cover colours are hex
 * digits with no '#', the 36 classification colours uppercase with '#', and the 27 expense and 10
 * income defaults lowercase with '#' and repeating, so cross-array matching needs case-insensitive
 * comparison.
 */
package com.welvalor.wwaccount.common;

import com.cn.quanerel.common.SZConst;

import java.text.SimpleDateFormat;

/**
 * Extends SZConst, so that class's constants are reachable through Const as well, and a name
 * declared here hides one of the same name there.
 */
public class Const extends SZConst {
    /**
     * SimpleDateFormat keeps mutable parse state, so this single shared instance must not be used
     * from several threads at once; the pattern gives a four-digit year, two-digit month and day
     * separated by dots, then 24-hour hours and minutes.
     */
    public static final SimpleDateFormat sdfShow = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    public static final String TT_BANNER_CODE_ID = "YOUR_TT_BANNER_CODE_ID";

    public static final String VIDEO_AD_ID = "YOUR_VIDEO_AD_ID";

    /**
     * USER_INFO and USER_INFO_SZ have different text, so anything stored under one key is not
     * found under the other.
     */
    public static final String USER_INFO = "user_info";
    /**
     * 用户信息
     */
    public static final String USER_INFO_SZ = "sz_user_info";
    /**
     * VIP
     * "{'vipStatus':'vip','vipFrom':'BOX','vipLevel':'默认','vipDate':1580144400000}"
     */
    public static final String VIP_INFO = "vip_info";

    public static final String USE_PASSWORD = "use_password";
    public static final String IS_USE_PASSWORD = "is_use_password";
    /**
     * 旧密码
     */
    public static final String OLD_VALUE = "old_value";

    public static final String EMAIL_USE_PASSWORD = "email_use_password";

    public static final String TURNOVER_TYPE = "turnover_type";
    public static final String CLASSIFICATION_TYPE = "classification_type";
    public static final String SETTING = "setting";
    public static final String FIRST_LOAD = "first_load_1";

    /**
     * 首页统计模式
     */
    public static final String HOME_STATISTICS_MODE = "home_statistics_mode";
    /**
     * 全部
     */
    public static final String ALL_HOME_STATISTICS_MODE = "4";
    /**
     * 本年
     */
    public static final String YEAR_HOME_STATISTICS_MODE = "3";
    /**
     * 本月
     */
    public static final String MONTH_HOME_STATISTICS_MODE = "2";
    /**
     * 周
     */
    public static final String WEEK_HOME_STATISTICS_MODE = "1";
    /**
     * 全部
     */
    public static final String ALL_HOME_STATISTICS_MODE_NAME = "全部";
    /**
     * 本年
     */
    public static final String YEAR_HOME_STATISTICS_MODE_NAME = "本年";
    /**
     * 本月
     */
    public static final String MONTH_HOME_STATISTICS_MODE_NAME = "本月";
    /**
     * 周
     */
    public static final String WEEK_HOME_STATISTICS_MODE_NAME = "本周";

    /**
     * 钱款显示方式
     */
    public static final String MONEY_SHOW_MODE = "money_show_mode";
    /**
     * 货币形式显示（双位小数）
     */
    public static final String DOUBLE_MONEY_SHOW_MODE = "1";
    /**
     * 数字形式显示（整数）
     */
    public static final String INT_MONEY_SHOW_MODE = "2";

    /**
     * 账本选择：我的账本
     */
    public static final String PARAM_MY_MODE = "myMode";
    /**
     * 账本选择：搜索用
     */
    public static final String PARAM_CHOOSE_IN_SEARCH_MODE = "chooseInSearchMode";
    /**
     * 账本选择：分类账目
     */
    public static final String PARAM_CHOOSE_IN_CLASSIFICATION_MODE = "chooseInClassificationMode";

    /**
     * 账本选择：选择模式
     */
    public static final String PARAM_CHOOSE_MODE = "chooseMode";
    /**
     * These are parameter names only, like the choose-mode names above; the values passed under
     * them are not defined in this class.
     */
    public static final String PARAM_HAS_ARCHIVE = "hasArchive";
    public static final String PARAM_YEAR = "year";
    public static final String PARAM_MONTH = "month";

    /**
     * 修改类型
     */
    public static final String MODIFY_TYPE = "modify_type";

    /**
     * 修改昵称
     */
    public static final String MODIFY_TYPE_NICKNAME = "modify_type_nickname";

    /**
     * 支出
     */
    public static final String TYPE_COST = "EXPEND";
    /**
     * 收入
     */
    public static final String TYPE_INCOME = "INCOME";

    /**
     * Holds the same text as TYPE_COST, so either constant matches an EXPEND value;
     * SearchCondition compares against TYPE_COST.
     */
    public static final String TYPE_COST_ENUM = "EXPEND";

    /**
     * Holds the same text as TYPE_INCOME, so either constant matches an INCOME value.
     */
    public static final String TYPE_INCOME_ENUM = "INCOME";

    /**
     * 全部
     */
    public static final String TYPE_ALL_ENUM = "WHOLE";

    public static final String RECORD_BUCKET = "rz-cashbook";
    /**
     * Ends in a slash, so a relative path appended to it should not begin with one.
     */
    public final static String URL_SERVICE = "https://api.example:8082/";
    /**
     * Flags are single lowercase letters, so a stored Y or yes equals neither YES nor NO.
     */
    public static final String YES = "y";
    public static final String NO = "n";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * The two platform labels use different casing styles, and String.equals is case-sensitive, so
     * they must be matched exactly as written.
     */
    public static final String QQ_PLATFORM = "QQ_PLATFORM";
    public static final String WE_CHAT_PLATFORM = "WeChat_PLATFORM";
    /**
     * 账本分享地址
     */
    public static final String URL_SHARE_BOOK = "https://share.example/share.html?bookId=";

    /**
     * 隐私政策地址
     */
    public final static String URL_LICENSE = "https://license.example/agreement/1319204188042854402.html";
    /**
     * 用户协议
     */
    public final static String URL_USER_PROTOCOL = "http://license.example/agreement/1319222956487901185.html";
    /**
     * VIP协议
     */
    public final static String URL_VIP_PROTOCOL = "https://license.example/agreement/1765272178915696642.html";
    /**
     * 连续包月VIP
     */
    public final static String URL_CONTINUE_VIP_PROTOCOL = "https://license.example/agreement/1851169511121043458.html";
    /**
     * 账号注销
     */
    public final static String URL_ACCOUNT_CANCELLATION = "http://license.example/agreement/1319224947054247937.html";

    /**
     * 腾讯广点通横幅广告位
     */
    public static final String GDT_BANNER_POS_ID = "YOUR_GDT_BANNER_POS_ID";
    /**
     * GroMore
     */
    public static final String GRO_MORE_BANNER_UNIT_ID = "YOUR_GRO_MORE_BANNER_UNIT_ID";
    public static final String GRO_MORE_NATIVE_UNIT_ID = "YOUR_GRO_MORE_NATIVE_UNIT_ID";
    public static final String GRO_MORE_INTERSTITIAL_UNIT_ID = "YOUR_GRO_MORE_INTERSTITIAL_UNIT_ID";

    /**
     * 用于账本封面
     */
    public static final String[] ACCOUNT_COVER_ARRAY = new String[]{
            "FFC501",
            "00B8A0",
            "FF7D7D",
            "73CC00",
            "FA9F1D",
            "3AA7FB",
            "B66FFF",
            "9F5600",
            "4D4D4D",
    };

    /**
     * 用于添加分类颜色
     */
    public static final String[] COLOR_ARRAY = {
            "#C9D5F9",
            "#B0EAFC",
            "#98F8CC",
            "#BADCFB",
            "#98F7EF",
            "#F2D2FC",
            "#B9F6A8",
            "#FEC4E1",
            "#D6D6FD",
            "#FCE888",
            "#FCD6BA",
            "#E4F4AC",
            "#EEAD0E",
            "#B22222",
            "#FFC1C1",
            "#FF83FA",
            "#9A32CD",
            "#90EE90",
            "#8B7500",
            "#8A2BE2",
            "#838B8B",
            "#7FFF00",
            "#00008B",
            "#878787",
            "#8E388E",
            "#B0B0B0",
            "#CD2626",
            "#D1EEEE",
            "#DA70D6",
            "#FFA500",
            "#CD5B45",
            "#DEB887",
            "#CDB38B",
            "#BF3EFF",
            "#2F4F4F",
            "#388E8E",
    };

    /**
     * 默认支出分类颜色
     */
    public static final String[] COST_COLOR_ARRAY = {
            "#c9d5f9",
            "#b0eafc",
            "#98f8cc",
            "#badcfb",
            "#98f7ef",
            "#98f8cc",
            "#c9d5f9",
            "#f2d2fc",
            "#b9f6a8",
            "#98f7ef",
            "#b9f6a8",
            "#fec4e1",
            "#d6d6fd",
            "#98f8cc",
            "#fce888",
            "#d6d6fd",
            "#d6d6fd",
            "#fec4e1",
            "#fce888",
            "#98f7ef",
            "#b0eafc",
            "#fcd6ba",
            "#e4f4ac",
            "#fcd6ba",
            "#c9d5f9",
            "#b0eafc",
            "#e1bafc"};

    /**
     * 默认收入分类颜色
     */
    public static final String[] INCOME_COLOR_ARRAY = {
            "#fec4e1",
            "#fce888",
            "#fce888",
            "#ffc7dd",
            "#fcd6ba",
            "#b9f6a8",
            "#fec4e1",
            "#e4f4ac",
            "#d6d6fd",
            "#ffc7dd"
    };
}

/*
 * Static helpers for the bookkeeping screens: date arithmetic and formatting, per-classification
 * chart colours, empty-list views, sharing, operation-record labels, and reading and writing
 * settings. Most settings helpers go through XmlUtil, creating a fresh instance each call; values
 * live in the "setting" file, and email title history lives in "email_history" keyed by address.
 * Objects such as the default book and title lists are stored as Gson JSON strings and parsed back
 * on read. The colour cache and the date formatters are static, so every caller shares them for
 * the life of the process.
 */
package com.welvalor.wwaccount.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.loginplugin.common.socialized.ShareWeChat;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.common.Const;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util extends SZUtil {
    public static final long ONE_MINUTE = 60000L;// 一分钟
    public static final long ONE_HOUR = 3600000L;// 一小时
    public static final long ONE_DAY = 86400000L;// 一天
    private static SimpleDateFormat sfRecordAllData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 记录完整日期
    private static SimpleDateFormat sfRecordAllShow = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");// 记录完整显示日期
    private static SimpleDateFormat sfRecordShow = new SimpleDateFormat("yyyy年MM月dd日");// 记录精简显示日期
    private static SimpleDateFormat sfRecordData = new SimpleDateFormat("yyyy-MM-dd");// 记录基础数据处理日期格式
    private static SimpleDateFormat sfRecordDotShow = new SimpleDateFormat("yyyy.MM.dd");// 记录点分隔显示日期格式



    /**
     * Next position in Const.COLOR_ARRAY to hand out; it only advances when a classification gets
     * its first colour.
     */
    private static int colorIndex;
    /**
     * Remembers the colour already given to each classification, so repeated lookups return the
     * same colour. It is created lazily on the first getColor call.
     */
    private static Map<String,String> colorMap;
    /**
     * 获取分类颜色
     * @param classification
     * @return
     */
    public static String getColor(String classification) {
        // Colours are handed out round-robin and remembered per classification. With a
        // three-colour array, "food", "taxi" and "rent" take indexes 0, 1 and 2. Another "food"
        // lookup returns index 0 again without advancing. A fourth new classification finds
        // colorIndex at 3, which is reset to 0, so colours wrap around.
        if (colorMap ==null){
            colorMap = new HashMap<>();
        }
        if (colorIndex<0||colorIndex>=Const.COLOR_ARRAY.length){
            colorIndex = 0;
        }

        String oldColor = colorMap.get(classification);
        String needColor = oldColor;
        if (oldColor==null){
            needColor = Const.COLOR_ARRAY[colorIndex];
            colorIndex++;
        }
        colorMap.put(classification,needColor);

        return needColor;
    }


    public static Date getAfterDate(int days) {
        // Adds whole 24-hour spans to the current instant; negative days move backwards.
        return new Date(System.currentTimeMillis() + ONE_DAY * days);
    }

    public static Date getAfterDate(Date date, int days) {
        return new Date(date.getTime() + ONE_DAY * days);
    }

    public static Date getBeforeDate(int days) {
        return new Date(System.currentTimeMillis() - ONE_DAY * days);
    }

    public static Calendar getCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * 格式：yyyy-MM-dd
     *
     * @param calendar
     * @return
     */
    public static String getCalendarDateShow(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded, so month 3,
        // day 7 gives "-03-07".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }

    /**
     * Parses the "yyyy-MM-dd" form; on a parse failure the stack trace is printed and null is
     * returned.
     */
    public static Date getTimeData(String time) {
        try {
            return sfRecordData.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTimeData(Date time) {
        return sfRecordData.format(time);
    }

    public static String getTimeAllData(Date time) {
        return sfRecordAllData.format(time);
    }

    public static String getTimeAllShow(Date time) {
        return sfRecordAllShow.format(time);
    }

    public static String getTimeShow(Date time) {
        return sfRecordShow.format(time);
    }

    public static String getDateDotShow(Date time) {
        return sfRecordDotShow.format(time);
    }

    public static String getTime(Date time) {
        // Uses the Date field getters (years since 1900, zero-based month) and does not pad, so
        // month 3, day 7 gives "-3-7", unlike the padded getTimeData form.
        return (1900 + time.getYear()) + "-" + (time.getMonth() + 1) + "-" + time.getDate();
    }


    /**
     * 获取每天，格式：YYYY-MM-DD
     *
     * @param date
     * @return
     */
    public static List<String> getSimpleDays(Date date) {
        List<String> dates = new ArrayList<>();

        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        int year = aCalendar.get(Calendar.YEAR);// 年份
        int month = aCalendar.get(Calendar.MONTH) + 1;
        // The loop runs up to the real length of the date's month, so a 30-day month yields 30
        // entries. The four branches only choose zero-padding for month and day; for example,
        // month 11 and day 5 give "-11-05".
        int day = aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= day; i++) {
            String aDate = null;

            if (month < 10 && i < 10) {
                aDate = String.valueOf(year) + "-0" + month + "-0" + i;
            }
            if (month < 10 && i >= 10) {
                aDate = String.valueOf(year) + "-0" + month + "-" + i;
            }
            if (month >= 10 && i < 10) {
                aDate = String.valueOf(year) + "-" + month + "-0" + i;
            }
            if (month >= 10 && i >= 10) {
                aDate = String.valueOf(year) + "-" + month + "-" + i;
            }

            dates.add(aDate);
        }

        return dates;
    }

    /**
     * 返回两个时间段内的所有日期
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static List<String> getSimpleDays(String startDate, String endDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date startDay = null;
        Date endDay = null;
        try {
            startDay = df.parse(startDate);
            endDay = df.parse(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> lDate = new ArrayList<String>();
        // The start day is always the first entry, even when it is not before the end.
        lDate.add(df.format(startDay));
        Calendar calBegin = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calBegin.setTime(startDay);
        Calendar calEnd = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calEnd.setTime(endDay);
        // Both dates come from parsing with no time, so they fall at midnight. The loop adds one
        // day at a time until it reaches the end day, so the end is included. Equal inputs give
        // one entry, and a start after the end gives only the start.
        while (endDay.after(calBegin.getTime())) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calBegin.add(Calendar.DAY_OF_MONTH, 1);
            lDate.add(df.format(calBegin.getTime()));
        }
        return lDate;
    }


    /**
     * 获取范围内每月
     * @param startMonth
     * @param endMonth
     * @return
     */
    public static List<String> getSimpleMonths(String startMonth, String endMonth) {
        List<String> months = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();

            startCal.setTime(format.parse(startMonth));
            // The start is pinned to day 1 and the end to day 2 of its month, so the strict before
            // test still admits the end month. For start month 1 and end month 3 of the same year,
            // months 1, 2 and 3 are listed. A start after the end gives an empty list, as does a
            // parse failure, which is caught.
            startCal.set(startCal.get(Calendar.YEAR),startCal.get(Calendar.MONTH),1);
            endCal.setTime(format.parse(endMonth));
            endCal.set(endCal.get(Calendar.YEAR),endCal.get(Calendar.MONTH),2);

            while (startCal.before(endCal)){
                months.add(format.format(startCal.getTime()));
                startCal.add(Calendar.MONTH,1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return months;
    }



    /**
     * 判断是否为数字
     *
     * @param number 要判断的字符串
     * @return true代码为数字，false为其他
     */
    public static boolean isNumericValue(String number) {
        // Accepts an optional leading minus, digits, and an optional fraction that must contain at
        // least one digit. So "-12.5" matches, while "1.", ".5" and "+1" do not.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(number);
        return isNum.matches();
    }

    /**
     * 获取本周的开始时间
     *
     * @return
     */
    public static Date getWeekDayBegin() {
        Calendar cDay = Calendar.getInstance();
        // 一周从周一算起，与地区设置无关，周日属于本周
        cDay.setFirstDayOfWeek(Calendar.MONDAY);
        // Moves to the Monday of the current week while keeping the current time of day, so the
        // result is not at midnight.
        cDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return cDay.getTime();
    }

    /**
     * 获取本周的结束时间
     *
     * @return
     */
    public static Date getWeekDayEnd() {
        Calendar cDay = Calendar.getInstance();
        cDay.setTime(getWeekDayBegin());
        // Six days after that Monday is the Sunday of the same week, at the same time of day.
        cDay.add(Calendar.DAY_OF_YEAR, 6);
        return cDay.getTime();
    }

    /**
     * 当前月第一天
     *
     * @return
     */
    public static Date getMonthDayBegin() {
        Calendar ca = Calendar.getInstance();
        //设置为1号,当前日期既为本月第一天
        ca.set(Calendar.DAY_OF_MONTH, 1);
        return ca.getTime();
    }

    /**
     * 当月最后一天
     *
     * @return
     */
    public static Date getMonthDayEnd() {
        Calendar cale = Calendar.getInstance();
        //为获取当前月的最后一天
        cale.set(Calendar.DAY_OF_MONTH, cale.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cale.getTime();
    }

    /**
     * 指定日期所在月第一天
     *
     * @return
     */
    public static Date getMonthDayBegin(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        //设置为1号,当前日期既为本月第一天
        ca.set(Calendar.DAY_OF_MONTH, 1);
        return ca.getTime();
    }

    /**
     * 指定日期所在月最后一天
     *
     * @return
     */
    public static Date getMonthDayEnd(Date date) {
        Calendar cale = Calendar.getInstance();
        cale.setTime(date);
        //为获取当前月的最后一天
        cale.set(Calendar.DAY_OF_MONTH, cale.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cale.getTime();
    }

    /**
     * 今年第一天
     *
     * @return
     */
    public static Date getYearDayBegin() {
        Calendar ca = Calendar.getInstance();
        // The result is the first day of the current year at the current time of day;
        // getYearDayEnd likewise gives day 31 of December.
        ca.set(Calendar.MONTH, Calendar.JANUARY);
        //设置为1号,当前日期既为本月第一天
        ca.set(Calendar.DAY_OF_MONTH, 1);
        return ca.getTime();
    }

    /**
     * 今年最后一天
     *
     * @return
     */
    public static Date getYearDayEnd() {
        Calendar cale = Calendar.getInstance();
        cale.set(Calendar.MONTH, Calendar.DECEMBER);
        //设置为31号,即12月最后一天
        cale.set(Calendar.DAY_OF_MONTH, 31);
        return cale.getTime();
    }


    public static View getEmptyView(Context context, int emptyTxtRes) {
        // Uses the default empty-state image with the given text resource.
        return getEmptyView(context, R.mipmap.ic_empty, emptyTxtRes);
    }

    public static View getEmptyView(Context context, int resId, int emptyTxtRes) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty, null);
        // A zero resource id for the image or the text leaves the layout's own content in place.
        // The view is inflated without a parent, so the caller decides how it is attached.
        if (resId != 0) {
            ImageView imgEmpty = emptyView.findViewById(R.id.imgEmpty);
            imgEmpty.setImageResource(resId);
        }
        if (emptyTxtRes != 0) {
            TextView txtEmpty = emptyView.findViewById(R.id.txtEmpty);
            txtEmpty.setText(context.getString(emptyTxtRes));
        }
        return emptyView;
    }


    public static boolean isVip(){
        // A user counts as VIP exactly when UserManager reports gold VIP info.
        return getGoldVipInfo()!=null;
    }
    /**
     * 获取当前会员
     */
    public static VipInfo getGoldVipInfo() {
        VipInfo goldMember = UserManager.getInstance().getGoldVipInfo();
        if (goldMember != null) {
            return goldMember;
        } else {
            return null;
        }
    }


    /**
     * 获取区别银行类型名称
     */
    public static String getAccountName(AccountInfo accountInfo) {
        // When the account has a non-blank remark it is appended, as in "Bank - salary card";
        // otherwise only the entry type name is returned.
        if (ValidatorUtil.isValidString(accountInfo.getRemarkDesc())) {
            return accountInfo.getEntryTypeName() + " - " + accountInfo.getRemarkDesc();
        } else {
            return accountInfo.getEntryTypeName();
        }
    }


    /**
     * 分享
     *
     * @param text
     */
    public static void share(String text) {
        // Sharing only happens when the app reports a foreground activity; otherwise the call does
        // nothing.
        if (MyApp.getInstance().getTopActivity() != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setType("text/plain");
            MyApp.getInstance().getTopActivity().startActivity(shareIntent);
        }
    }
    /**
     * 分享
     *
     * @param bitmap
     */
    public static void share(Bitmap bitmap) {
        // The stream extra takes a content Uri, so the image is stored in the media store first.
        String path = MediaStore.Images.Media.insertImage(MyApp.getInstance().getContentResolver(), bitmap, null, null);
        if (MyApp.getInstance().getTopActivity() != null && path != null) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            // NEW_TASK is set on the intent. The image is shared only if the media store insert
            // returned a path.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse(path));
            shareIntent.setType("image/jpeg");
            MyApp.getInstance().getTopActivity().startActivity(shareIntent);
        }
    }

    /**
     * 联系客服
     */
    public static void openService() {
        ShareWeChat.getInstance().openCompanyService("YOUR_CORP_ID","https://work.weixin.qq.com/kfid/YOUR_KFID");
    }


    public static String transformationUri(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // Builds "key=value&key=value" and skips the appSign key whatever its case. Object-array
        // values are joined with commas, so {a=1, b=[x,y]} becomes "a=1&b=x,y". Pairs appear in
        // the map's own key iteration order.
        for (String key : map.keySet()) {
            if ("appSign".equalsIgnoreCase(key)) {
                continue;
            }
            sb.append(key).append("=");
            if (map.get(key).getClass().isArray()) {
                Object[] objs = (Object[]) map.get(key);
                StringBuilder ssb = new StringBuilder();
                for (Object o : objs) {
                    ssb.append(o).append(",");
                }
                // Drops the comma after the last array element.
                ssb.deleteCharAt(ssb.length() - 1);
                sb.append(ssb);
            } else {
                sb.append(map.get(key));
            }
            sb.append("&");
        }
        // Drops the "&" left after the last pair.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 保存默认账本
     *
     * @param book
     */
    public static void setDefaultBook(AccountBookInfo book) {
        try {
            // Passing null clears the saved default book; otherwise the book is saved as JSON
            // under "default_book".
            if (book == null) {
                new XmlUtil("setting").remove("default_book");
            } else {
                new XmlUtil("setting").put("default_book", new Gson().toJson(book));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认账本
     *
     * @return
     */
    public static AccountBookInfo getDefaultBook() {
        String bookString = new XmlUtil("setting").getString("default_book");
        // The string getter returns "" when nothing is stored, so an unset book yields null rather
        // than a parse attempt.
        if (ValidatorUtil.isValidString(bookString)) {
            return new Gson().fromJson(bookString, AccountBookInfo.class);
        }
        return null;
    }

    /**
     * 保存邮件标题历史（最多3条）
     */
    public static void putEmailHistory(String email, String title) {
        // Keeps up to three titles per email address, newest first. Blank email or title is
        // ignored.
        if (ValidatorUtil.isValidString(email)) {
            if (ValidatorUtil.isValidString(title)) {
                List<String> titleList = getEmailHistoryList(email);
                if (titleList == null) {
                    titleList = new ArrayList<>();
                }
                // A title already in the list leaves it unchanged; it is not moved to the front.
                for (String s : titleList) {
                    if (title.equals(s)) {
                        return;
                    }
                }
                // At three entries the oldest, which is last, is dropped before the new title is
                // put first. For example, [c, b, a] plus d becomes [d, c, b].
                if (titleList.size() >= 3) {
                    titleList.remove(titleList.size() - 1);
                }
                titleList.add(0, title);
                new XmlUtil("email_history").put(email, new Gson().toJson(titleList));
            }
        }
    }

    /**
     * 获取邮件标题组
     *
     * @return
     */
    public static List<String> getEmailHistoryList(String email) {
        // Returns null for a blank email or when no history is stored.
        if (ValidatorUtil.isValidString(email)) {
            String result = new XmlUtil("email_history").getString(email);
            if (ValidatorUtil.isValidString(result)) {
                return new Gson().fromJson(result, new TypeToken<List<String>>() {
                }.getType());
            }
        }
        return null;
    }


    /**
     * 获取操作名称
     *
     * @param entryType
     * @return
     */
    public static String getOperationNameByType(String entryType) {
        // The operation name, description and icon helpers share the same five record types.
        // Unknown types give an empty string, or the edit icon for getOperationImgResByType.
        switch (entryType) {
            case "ADDED":
                return "创建";
            case "EDITED":
                return "修改";
            case "DELETED":
                return "放入回收站";
            case "RECOVERED":
                return "还原";
            case "REAL_DELETED":
                return "删除";
        }

        return "";
    }

    public static String getOperationDescByType(String entryType) {
        switch (entryType) {
            case "ADDED":
                return "创建了账单";
            case "EDITED":
                return "修改了账单";
            case "DELETED":
                return "账单放入了回收站";
            case "RECOVERED":
                return "还原了账单";
            case "REAL_DELETED":
                return "删除了账单";
        }

        return "";
    }

    public static int getOperationImgResByType(String entryType) {
        switch (entryType) {
            case "ADDED":
                return R.mipmap.operatingrecord_icon_add;
            case "DELETED":
                return R.mipmap.operatingrecord_icon_recyclebin;
            case "EDITED":
                return R.mipmap.operatingrecord_icon_amend;
            case "RECOVERED":
                return R.mipmap.operatingrecord_icon_recover;
            case "REAL_DELETED":
                return R.mipmap.operatingrecord_icon_delete;
        }

        return R.mipmap.operatingrecord_icon_amend;
    }


    /**
     * 是否消费类型
     *
     * @param type
     * @return
     */
    public static boolean isCostType(String type) {
        return "EXPEND".equalsIgnoreCase(type);
    }

    /**
     * 按金额显示方式格式化金额
     *
     * @param money
     * @return
     */
    public static String toMoneyString(double money) {
        // The money display mode comes from settings and defaults to the two-decimal mode. The
        // integer mode uses ArithUtil.toStringReturn, and any other stored value falls back to the
        // two-decimal format.
        switch (getMoneyShowMode()) {
            case Const.DOUBLE_MONEY_SHOW_MODE:
                return ArithUtil.toMoneyString(money);
            case Const.INT_MONEY_SHOW_MODE:
                return ArithUtil.toStringReturn(money);
            default:
                return ArithUtil.toMoneyString(money);
        }
    }

    public static void setMoneyShowMode(String mode) {
        new XmlUtil("setting").put("money_show_mode", mode);
    }

    public static String getMoneyShowMode() {
        return new XmlUtil("setting").getString("money_show_mode", Const.DOUBLE_MONEY_SHOW_MODE);
    }


    /**
     * 统计方式
     */
    public static String getHomeStatisticsMode() {
        return new XmlUtil("setting").getString("home_statistics_mode", Const.MONTH_HOME_STATISTICS_MODE);
    }

    public static void setHomeStatisticsMode(String mode) {
        new XmlUtil("setting").put("home_statistics_mode", mode);
    }

    /**
     * vip板块开关
     *
     * @param isShow
     */
    public static void setVipIsShow(boolean isShow) {
        new XmlUtil("setting").put("switchVipHome", isShow);
    }


    /**
     * vip板块开关是否开启
     */
    public static boolean isShowVipHome() {
        return new XmlUtil("setting").getBoolean("switchVipHome", true);
    }

    /**
     * 保存开启密码
     */
    public static void setUsePassword(String password) {
        XmlUtil sp = new XmlUtil("setting");
        // A non-blank password is stored and turns the password flag on. A blank one turns the
        // flag off and removes the stored password.
        if (ValidatorUtil.isValidString(password)) {
            setOpenUsePassword(true);
            sp.put("use_password", password);
        } else {
            setOpenUsePassword(false);
            sp.remove("use_password");
        }
    }

    public static void setOpenUsePassword(boolean isUse) {
        new XmlUtil("setting").put("is_use_password", isUse);
    }

    /**
     * 是否设置了密码
     */
    public static boolean isOpenUsePassword() {
        return new XmlUtil("setting").getBoolean("is_use_password");
    }

    public static String getUsePassword() {
        return new XmlUtil("setting").getString("use_password");
    }

    public static void setEmailUsePassword(String password) {
        XmlUtil sp = new XmlUtil("setting");
        if (TextUtils.isEmpty(password)) {
            sp.remove("email_use_password");
        } else {
            sp.put("email_use_password", password);
        }
    }

    public static String getEmailUsePassword() {
        return new XmlUtil("setting").getString("email_use_password");
    }

    /**
     * 判断是否使用密码
     */
    public static boolean judgeIsUsePassword() {
        // A password lock applies only when the flag is on, a password is stored, a user is logged
        // in and that user is gold VIP; all four must hold.
        if (Util.isOpenUsePassword() && ValidatorUtil.isValidString(Util.getUsePassword())) {
            if (UserManager.getInstance().getUserInfo() != null) {
                return UserManager.getInstance().isGoldVip();
            }
        }
        return false;
    }

    public static int getResId(String variableName, Class<?> c) {
        try {
            // Reads a static int field by name, for example a drawable id on an R class. Returns
            // -1 when the field is missing or cannot be read.
            Field field = c.getDeclaredField(variableName);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * When the two are equal by ClassificationInfo.equals, the name and image URL of modified are
     * copied onto data and true is returned. Otherwise nothing changes.
     */
    public static boolean modifyClassification(ClassificationInfo data, ClassificationInfo modified) {
        if (data != null && modified != null) {
            if (data.equals(modified)) {
                data.setEtName(modified.getEtName());
                data.setEtImageUrl(modified.getEtImageUrl());
                return true;
            }
        }

        return false;
    }
}

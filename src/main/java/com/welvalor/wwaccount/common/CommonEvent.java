/*
 * Wraps an integer event code with up to two optional payload objects of one type parameter, so a
 * sender can say what happened (login, ledger and entry changes, classification and search
 * choices, payment, settings changes) and a receiver can branch on getEvent() and then read the
 * payloads. The code is fixed once a constructor has set it, while either payload can be given at
 * construction or replaced later through its setter.
 */
package com.welvalor.wwaccount.common;

/**
 * The codes below are hex ints whose digits run like decimal numbers, so 0x1009 is followed by
 * 0x1010 and the values 0x100A to 0x100F and 0x1011 to 0x1014 are unused; a new code must differ
 * from every existing one, since receivers tell events apart only by this number.
 */
public class CommonEvent<T> {
    /**
     * 登录成功
     */
    public final static int LOGIN_EVENT = 0x1001;
    /**
     * 退出登录
     */
    public final static int LOGOUT_EVENT = 0x1002;
    /**
     * 添加账目
     */
    public final static int ACCOUNT_ADD_EVENT = 0x1003;
    /**
     * 变更账目
     */
    public final static int ACCOUNT_MODIFY_EVENT = 0x1004;
    /**
     * 删除账目（回收）
     */
    public final static int ACCOUNT_DEL_EVENT = 0x1005;
    /**
     * 添加账本
     */
    public final static int ACCOUNT_BOOK_ADD_EVENT = 0x1006;
    /**
     * 变更账本
     */
    public final static int ACCOUNT_BOOK_MODIFY_EVENT = 0x1007;
    /**
     * 删除账本
     */
    public final static int ACCOUNT_BOOK_DEL_EVENT = 0x1008;
    /**
     * 刷新账本列表
     */
    public final static int ACCOUNT_BOOK_REFRESH_EVENT = 0x1009;

    /**
     * 选择指定账本
     */
    public final static int ACCOUNT_BOOK_CHOOSE_EVENT = 0x1010;
    /**
     * 修改昵称
     */
    public final static int MODIFY_NICKNAME_EVENT = 0x1015;
    /**
     * 更换头像
     */
    public final static int EVENT_CHANGE_AVATAR = 0x1016;
    /**
     * 处理消息
     */
    public final static int MESSAGE_HANDLE_EVENT = 0x1017;
    /**
     * 转出账目
     */
    public final static int ACCOUNT_SHIFT_OUT_EVENT = 0x1018;
    /**
     * 选择支出类型
     */
    public final static int SELECT_COST_TYPE_EVENT = 0x1019;

    /**
     * 选择收入类型
     */
    public final static int SELECT_INCOME_TYPE_EVENT = 0x1020;
    /**
     * 将账本置顶
     */
    public final static int TOP_ACCOUNT_BOOK_EVENT = 0x1021;
    /**
     * 支付成功
     */
    public final static int PAY_SUCCESS_EVENT = 0x1022;
    /**
     * 选中指定分类
     */
    public final static int SELECT_CLASSIFICATION_EVENT = 0x1023;
    /**
     * 新增指定分类
     */
    public final static int ADD_CLASSIFICATION_EVENT = 0x1024;
    /**
     * 不在账本中
     */
    public final static int NOT_IN_ACCOUNT_BOOK_EVENT = 0x1025;
    /**
     * 修改指定分类
     */
    public final static int MODIFY_CLASSIFICATION_EVENT = 0x1026;
    /**
     * 刷新首页统计模式
     */
    public final static int HOME_STATISTICS_MODE_CHANGE_EVENT = 0x1027;
    /**
     * 账单金额显示样式改变
     */
    public final static int MONEY_SHOW_MODE_CHANGE_EVENT = 0x1028;
    /**
     * 使用密码通知
     */
    public final static int USE_PASSWORD_SET_DONE_EVENT = 0x1029;
    /**
     * 删除指定分类
     */
    public final static int DEL_CLASSIFICATION_EVENT = 0x1030;

    /**
     * 分类账目中选择指定账本
     */
    public final static int ACCOUNT_BOOK_CHOOSE_IN_CLASSIFICATION_EVENT = 0x1031;
    /**
     * 搜索中选择指定账本
     */
    public final static int ACCOUNT_BOOK_CHOOSE_IN_SEARCH_EVENT = 0x1032;
    /**
     * 搜索中选择指定成员
     */
    public final static int MEMBER_CHOOSE_IN_SEARCH_EVENT = 0x1033;
    /**
     * 搜索中选择指定操作类型
     */
    public final static int OPERATION_TYPE_CHOOSE_IN_SEARCH_EVENT = 0x1034;
    /**
     * 账目回收事件
     */
    public final static int ACCOUNT_RECYCLE_EVENT = 0x1035;
    /**
     * 账目物理删除
     */
    public final static int ACCOUNT_REAL_DEL_EVENT = 0x1036;
    /**
     * 将账本进行归档
     */
    public final static int ACCOUNT_BOOK_ARCHIVE_EVENT = 0x1037;
    /**
     * 将账本取消归档
     */
    public final static int ACCOUNT_BOOK_UN_ARCHIVE_EVENT = 0x1038;
    /**
     * 刷新次数消耗
     */
    public final static int REFRESH_LIMIT_COUNT_EVENT = 0x1039;
    /**
     * 同步视频广告任务
     */
    public final static int REFRESH_VIDEO_TASK_EVENT = 0x1040;

    /**
     * Only the constructors assign this, so an event's code never changes after creation.
     */
    private int event;
    private T avObject;
    private T avObject2;

    public int getEvent() {
        return event;
    }

    /**
     * Declares its own type variable, which hides the class's T, so the unchecked cast takes
     * whatever type the caller expects; a payload of another type raises ClassCastException where
     * the result is used, not here. Returns null when no payload was given.
     */
    public <T> T getObject() {
        return (T) avObject;
    }

    /**
     * Typed by the class's T, unlike getObject; null unless set by the three-argument constructor
     * or setObject2.
     */
    public T getObject2() {
        return avObject2;
    }

    public void setObject(T object) {
        this.avObject = object;
    }

    public void setObject2(T object) {
        this.avObject2 = object;
    }

    /**
     * Leaves both payloads null, for events that carry no data.
     */
    public CommonEvent(int e) {
        this.event = e;
    }

    public CommonEvent(int e, T o) {
        this.event = e;
        this.avObject = o;
    }

    public CommonEvent(int e, T o, T o2) {
        this.event = e;
        this.avObject = o;
        this.avObject2 = o2;
    }

}

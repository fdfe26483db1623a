/*
 * Represents a bill category and also serves as the custom-add tile in a category picker, marked
 * by isAddBtn. Its permission methods read the current user and the top activity from MyApp,
 * compare the user id with the book owner id, and defer to the activity's isGoldVip check;
 * non-owners get the activity's alert instead. dealAddClassification stores the book id and book
 * info on this object before handing it to startActivity with AddClassificationActivity.
 */
package com.welvalor.wwaccount.bean;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.activity.AddClassificationActivity;

import java.io.Serializable;

public class ClassificationInfo implements Serializable {
    private String etBookId;
    private String etId; // 账单分类id
    private String etName; // 账单分类名称
    private String etImageUrl; // 账单分类图标
    private String etType; // 账单分类类型：EXPEND 支出 INCOME 收入
    private String etValue; // 账单分类值
    private AccountBookInfo accountBookInfo;
    private boolean etIsSystem; // 是否是系统分类（不是系统分类就是用户自定义分类）
    private int etNo;

    /**
     * UI state kept beside the category data: isAddBtn marks the custom-add placeholder set by
     * getAddBtnType, and isCheck marks the current selection.
     */
    private boolean isAddBtn;
    private boolean isCheck;

    public ClassificationInfo() {
    }

    /**
     * 处理添加分类
     * @param item 账本信息
     */
    public void dealAddClassification(AccountBookInfo item){
        // The top activity is cast to BaseActivity, so one must be on top; the user id is later
        // compared with equals, so it must be non-null.
        BaseActivity baseActivity = (BaseActivity) MyApp.getInstance().getTopActivity();
        String id = MyApp.getInstance().getUserInfo().getId();
        SZUtil.log("用户id："+id);
        if (item != null){
            SZUtil.log("账本主id："+item.getBookOwnerId());

        }
        // Does nothing unless this is the add placeholder; a null book stops with a warning toast
        // before the owner check.
        if(isAddBtn()){
            if (item == null) {
                SZToast.warning("请选择账本后，再进行操作！");
                return;
            }
            // Only the book owner goes on to the gold-VIP check; the book id and info are set
            // before startActivity so they travel with this object.
            if(id.equals(item.getBookOwnerId())){
                // ① 判断是否是黄金VIP
                if(baseActivity.isGoldVip(true)){
                    //（2）设置账本id
                    setEtBookId(item.getBookId());
                    //（3）设置账本Info
                    setAccountBookInfo(item);
                    //（4）跳转
                    baseActivity.startActivity(this, AddClassificationActivity.class);
                }
            } else {
                // 提示成员
                baseActivity.showNotBookOwnerUseClassificationAlert(item);
            }
        }
    }

    /**
     * Overloads rather than overrides equals(Object), so equals(Object) calls, including those
     * made by collections, do not use it; a null etId on this side always gives false.
     */
    public boolean equals(ClassificationInfo classificationInfo){
        return classificationInfo != null && etId != null && etId.equals(classificationInfo.getEtId());
    }

    public AccountBookInfo getAccountBookInfo() {
        return accountBookInfo;
    }

    /**
     * 添加按钮样式
     */
    public ClassificationInfo getAddBtnType(String type){
        // Turns this instance itself into the add tile for the given type and returns it for
        // chaining; the other fields keep their values.
        this.isAddBtn = true;
        this.etName = "自定义";
        this.etType = type;
        return this;
    }

    public String getEtBookId() {
        return etBookId;
    }

    public String getEtId() {
        return etId;
    }

    public String getEtImageUrl() {
        return etImageUrl;
    }

    public String getEtName() {
        return etName;
    }

    public int getEtNo() {
        return etNo;
    }

    public String getEtType() {
        return etType;
    }

    public String getEtValue() {
        return etValue;
    }

    public boolean isAddBtn() {
        return isAddBtn;
    }

    public boolean isCanEditClassification(AccountBookInfo item){
        BaseActivity baseActivity = (BaseActivity) MyApp.getInstance().getTopActivity();
        String id = MyApp.getInstance().getUserInfo().getId();
        // item must be non-null. The owner gets the gold-VIP result; anyone else sees the alert
        // and gets false.
        if(id.equals(item.getBookOwnerId())){
            return baseActivity.isGoldVip(true);
        }
        // 提示成员
        baseActivity.showNotBookOwnerUseClassificationAlert(item);
        return false;
    }

    public boolean isCanUseClassification(){
        // System categories are always usable; user-defined ones need the gold-VIP check.
        if(isEtIsSystem()){
            return true;
        }
        BaseActivity baseActivity = (BaseActivity) MyApp.getInstance().getTopActivity();
        return baseActivity.isGoldVip(true);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEtIsSystem() {
        return etIsSystem;
    }

    public void setAccountBookInfo(AccountBookInfo accountBookInfo) {
        this.accountBookInfo = accountBookInfo;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setEtBookId(String etBookId) {
        this.etBookId = etBookId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public void setEtImageUrl(String etImageUrl) {
        this.etImageUrl = etImageUrl;
    }

    public void setEtIsSystem(boolean etIsSystem) {
        this.etIsSystem = etIsSystem;
    }

    public void setEtName(String etName) {
        this.etName = etName;
    }

    public void setEtNo(int etNo) {
        this.etNo = etNo;
    }

    /**
     * Unlike the other setters, it returns this so calls can be chained.
     */
    public ClassificationInfo setEtType(String etType) {
        this.etType = etType;
        return this;
    }

    public void setEtValue(String etValue) {
        this.etValue = etValue;
    }

    @Override
    public String toString() {
        return "TypeInfo{" +
                "etBookId='" + etBookId + '\'' +
                ", etName='" + etName + '\'' +
                ", etId='" + etId + '\'' +
                ", etImageUrl='" + etImageUrl + '\'' +
                ", etType='" + etType + '\'' +
                ", etIsSystem=" + etIsSystem +
                ", etNo=" + etNo +
                ", isCheck=" + isCheck +
                '}';
    }

    public ClassificationInfo(String etId) {
        this.etId = etId;
    }
}

/*
 * Keeps a flat, date-grouped list of day headers and bill entries in step with a per-day map and
 * the IRecyclerView adapter that shows the list. setData fills both structures from a server page
 * through prepareData, creates the AccountAdp on its first call, and reports refresh or load-more
 * completion; setReloadDataList rebuilds them in place. addData, delData and modifyData then edit
 * the flat list one entry at a time, keep each header's cost and income totals in line, and notify
 * the adapter. The list and map are the caller's own objects, stored by reference and shared with
 * the adapter.
 */
package com.welvalor.wwaccount.presenters;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.AccountAdp;
import com.welvalor.wwaccount.bean.AccountHeader;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AccountDataHelper {
    private BaseActivity activity;
    /**
     * Each day is one TYPE_HEADER entity holding an AccountHeader, followed by TYPE_DATA entities
     * holding that day's AccountInfo items; the adapter reads this same list.
     */
    private List<MultiEntity> accountWithDateList; // 按日期顺序显示的列表
    /**
     * Keys come from DateUtil.getDateWithMonthToString of the day. Only prepareData adds to this
     * map, and load-more uses it to tell whether a day already has a header.
     */
    private Map<String, List<AccountInfo>> accountListOneDateMap; // map 以日期为key
    /**
     * Created on the first setData call and null before that, which is why every notify call
     * checks it.
     */
    private AccountAdp accountAdp;
    private IRecyclerView recyclerView;
    /**
     * String resource for the adapter's empty view; the shorter constructor passes
     * R.string.txt_empty_account.
     */
    private int txtEmptyRes;


    public AccountDataHelper(BaseActivity activity, IRecyclerView recyclerView, List<MultiEntity> accountWithDateList, Map<String, List<AccountInfo>> accountListOneDateMap) {
        this(activity, recyclerView, accountWithDateList, accountListOneDateMap, R.string.txt_empty_account);
    }

    public AccountDataHelper(BaseActivity activity, IRecyclerView recyclerView, List<MultiEntity> accountWithDateList, Map<String, List<AccountInfo>> accountListOneDateMap, int txtEmptyRes) {
        this.activity = activity;
        this.accountWithDateList = accountWithDateList;
        this.accountListOneDateMap = accountListOneDateMap;
        this.recyclerView = recyclerView;
        this.txtEmptyRes = txtEmptyRes;
    }

    /**
     * Scans headers in list order. A header for the same day takes the entry directly below it, so
     * a new entry shows first within its day. Otherwise the entry gets a new header, placed before
     * the first header for which DateUtil.compareDay(entry date, header date) is false, or at the
     * end of the list when no header qualifies.
     */
    public void addData(AccountInfo info) {
        boolean hasSameDate = false;
        MultiEntity entity;
        int insertHeaderIndex = -1; // 大于该日期的地方显示
        for (int i = 0; i < accountWithDateList.size(); i++) {
            entity = accountWithDateList.get(i);
            if (entity.getData() instanceof AccountHeader) {
                AccountHeader header = (AccountHeader) entity.getData();
                if (DateUtil.isSameDay(header.getDate(), info.getDate())) {
                    insertHeaderIndex = i;
                    hasSameDate = true;
                    break;
                } else {
                    if (!DateUtil.compareDay(info.getDate(), header.getDate())) {
                        insertHeaderIndex = i;
                        break;
                    }
                }
            }
        }

        if (hasSameDate) {
            entity = new MultiEntity<>(info, AccountAdp.TYPE_DATA);

            // The header stays at insertHeaderIndex and the row goes right after it, so reading
            // the header back at that index is still valid.
            accountWithDateList.add(insertHeaderIndex + 1, entity);
            entity = accountWithDateList.get(insertHeaderIndex);
            AccountHeader header = (AccountHeader) entity.getData();
            // If the day's header shows cost 30 and an EXPEND entry of 12 is added, cost becomes
            // 42; any other type is added to income instead.
            if ("EXPEND".equals(info.getType())) {
                header.setCost(ArithUtil.add(header.getCost(), info.getMoney()));
            } else {
                header.setIncome(ArithUtil.add(header.getIncome(), info.getMoney()));
            }
        } else { // 插入head数据
            AccountHeader header = new AccountHeader();
            if ("EXPEND".equals(info.getType())) {
                header.setCost(info.getMoney());
            } else {
                header.setIncome(info.getMoney());
            }
            header.setDate(info.getDate());
            entity = new MultiEntity<>(header, AccountAdp.TYPE_HEADER);
            MultiEntity accountEntity = new MultiEntity<>(info, AccountAdp.TYPE_DATA);

            // The header goes in first so that the entry at insertHeaderIndex + 1 lands under it,
            // pushing the old header at that slot and its rows further down.
            if (insertHeaderIndex != -1) {
                accountWithDateList.add(insertHeaderIndex, entity);
                accountWithDateList.add(insertHeaderIndex + 1, accountEntity);
            } else {
                accountWithDateList.add(entity);
                accountWithDateList.add(accountEntity);
            }
        }
        if (accountAdp != null) {
            accountAdp.notifyDataSetChanged();
        }
    }

    /**
     * Removes the row with info's entryId, takes its amount back off that day's header, and drops
     * the header once the day has no rows. Returns false, with nothing changed, when no row has
     * that id. The loop keeps going after a match, so with duplicate ids the last one is removed.
     */
    public boolean delData(AccountInfo info) {
        MultiEntity entity;
        AccountInfo data;
        // 首先找到一样的info 然后删除
        int accountDelIndex = -1; // 删除的位置
        for (int i = 0; i < accountWithDateList.size(); i++) {
            entity = accountWithDateList.get(i);
            if (entity.getData() instanceof AccountInfo) {
                data = (AccountInfo) entity.getData();
                if (data.getEntryId().equals(info.getEntryId())) {
                    accountDelIndex = i;
                }
            }
        }
        if (accountDelIndex == -1) return false;

        // The date, type and amount used below come from the stored entry, not from the argument,
        // so the stored values are the ones subtracted.
        data = (AccountInfo) accountWithDateList.get(accountDelIndex).getData();
        accountWithDateList.remove(accountDelIndex);


        // 找到对应的header 并且把对应金额进行修改
        int delHeaderIndex = -1; // 删除的位置
        // The header is found by the removed entry's day, after the row is already gone; with more
        // than one header for that day, the last one wins.
        for (int i = 0; i < accountWithDateList.size(); i++) {
            entity = accountWithDateList.get(i);
            if (entity.getData() instanceof AccountHeader) {
                AccountHeader header = (AccountHeader) entity.getData();
                if (DateUtil.isSameDay(header.getDate(), data.getDate())) {
                    delHeaderIndex = i;
                }
            }
        }
        if (delHeaderIndex != -1) {
            AccountHeader header = (AccountHeader) accountWithDateList.get(delHeaderIndex).getData();
            if (accountDelIndex != -1) {
                if ("EXPEND".equals(data.getType())) {
                    // Removing an EXPEND entry of 12 from a header showing cost 42 leaves 30.
                    header.setCost(ArithUtil.sub(header.getCost(), data.getMoney()));
                } else {
                    header.setIncome(ArithUtil.sub(header.getIncome(), data.getMoney()));
                }
            }
            // A day's rows sit right after its header, so an empty day shows as a header followed
            // by nothing or by another header. The size test comes first, so get(delHeaderIndex +
            // 1) is never out of range.
            if (accountWithDateList.size() == delHeaderIndex + 1
                    || accountWithDateList.get(delHeaderIndex + 1).getData() instanceof AccountHeader) { // 已经为最后一个元素,或者下一个还是header: 删除该header
                accountWithDateList.remove(delHeaderIndex);
            }
        }

        if (accountAdp != null) {
            accountAdp.notifyDataSetChanged();
        }

        return true;
    }

    /**
     * 修改账单，先删除，再添加
     */
    public void modifyData(AccountInfo info){
        // If no row has info's entryId, delData returns false and the entry is still added as new.
        // If the date was changed, the entry moves under the new day's header.
        delData(info);
        addData(info);
    }

    /**
     * Lets callers redraw after changing stored entries in place, for example after
     * onAccountShiftOutEvent.
     */
    public void notifyDataSetChanged() {
        if (accountAdp != null) {
            accountAdp.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first stored entry with the same entryId, or null. The stored object itself is
     * returned, so changes made to it show in the list after a notify.
     */
    public AccountInfo getAccountInList(AccountInfo info){
        MultiEntity entity;

        for (int i = 0; i < accountWithDateList.size(); i++) {
            entity = accountWithDateList.get(i);
            if (entity.getData() instanceof AccountInfo) {
                AccountInfo data = (AccountInfo) entity.getData();
                if (data.getEntryId().equals(info.getEntryId())) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 账本已被转走
     */
    public void onAccountShiftOutEvent(CommonEvent event){
        // The event's object must be an AccountInfo, or the cast fails. Only the first matching
        // entry is marked, and the adapter is not notified here, so the caller must call
        // notifyDataSetChanged to redraw.
        AccountInfo object = (AccountInfo) event.getObject();
        for (MultiEntity tempEntity : accountWithDateList) {
            if (tempEntity.getData() instanceof AccountInfo){
                AccountInfo tempInfo = (AccountInfo) tempEntity.getData();
                if (tempInfo.getEntryId().equals(object.getEntryId())){
                    tempInfo.setNoBook();
                    break;
                }
            }
        }
    }


    /**
     * 放入数据
     */
    public void prepareData(AccountPageInfo accountData, boolean isRefresh) {
        // Appends one page of entries to the flat list and the map, starting a new header each
        // time the day changes. Only entries that are next to each other are grouped, so the page
        // must list a day's entries together. For example, a refresh page dated D1, D1, D2 gives
        // [header D1, e1, e2, header D2, e3] and the map {D1: [e1, e2], D2: [e3]}. An empty page
        // adds nothing.
        if (accountData.getData().getEntryList() == null || accountData.getData().getEntryList().size() <= 0) return;

        List<AccountInfo> accountInfoList = null; // 初始为null,以让第一个数据给与header数据
        Date tempDate = null; // 判断使用，每次为true则放入header
        if (!isRefresh) { // 加载更多时，先取第一条数据的日期放入tempDate之中
            tempDate = accountData.getData().getEntryList().get(0).getDate();
        }

        // 放入数据
        for (AccountInfo info : accountData.getData().getEntryList()) {
            // 判断是否需要header: 上一个或者下一个时间不同，则加入新的头
            boolean needAddHeader = false;

            // 判断下一个时间是否相同
            if (tempDate == null) { // 数据的第一个元素为空，则选择第一个元素
                tempDate = info.getDate();
                needAddHeader = true;
            } else {
                if (!DateUtil.isSameDay(tempDate, info.getDate())) {// 下一个是否不同
                    tempDate = info.getDate();
                    needAddHeader = true;
                } else { // 日期应该相同
                    // On load-more, the first entries share tempDate, so the map decides. If an
                    // earlier page already made a list for that day, the entries join it with no
                    // second header. Otherwise a header is created, and later same-day entries
                    // then find that new list.
                    if (!isRefresh && DateUtil.isSameDay(tempDate, info.getDate())) {// 加载更多时，从已有数据中查找同一日期的列表
                        accountInfoList = accountListOneDateMap.get(DateUtil.getDateWithMonthToString(tempDate));// 从前面的数据中取出统一日期的数据
                        if (accountInfoList == null) {// 取出数据为空，自然要显示
                            needAddHeader = true;
                        } else {
                            needAddHeader = false;
                        }
                    } else {
                        needAddHeader = false;
                    }
                }
            }

            if (needAddHeader) { // 添加新的头文件
                accountInfoList = new ArrayList<>();

                AccountHeader header = new AccountHeader();// 加入到map数据中
                header.setDate(tempDate);
                // Header totals come from the page's per-day dayIAE statistics, matched by
                // Util.getTimeData of the day, not summed from the entries. If no statistic
                // matches, cost and income keep their defaults.
                for (StatisticDataInfo iaeInfo : accountData.getData().getDayIAE()) {
                    if (Util.getTimeData(tempDate).equals(iaeInfo.getDate())) {
                        header.setCost(iaeInfo.getExpend());
                        header.setIncome(iaeInfo.getIncome());
                        break;
                    }
                }
                MultiEntity headerEntity = new MultiEntity<>(header, AccountAdp.TYPE_HEADER);
                accountWithDateList.add(headerEntity);
                accountListOneDateMap.put(DateUtil.getDateWithMonthToString(tempDate), accountInfoList); // 放入数据
            }

            // accountInfoList is never null here: the first entry of a page either creates a list
            // or, on load-more, finds one in the map.
            accountInfoList.add(info);
            MultiEntity entity = new MultiEntity<>(info, AccountAdp.TYPE_DATA);

            accountWithDateList.add(entity);
        }
    }


    public void setData(AccountPageInfo accountData, boolean isRefresh) {
        // A null page returns before any completion call or closeBar. A refresh clears both
        // structures first, so an empty refresh page leaves the list empty and the adapter shows
        // its empty view. The adapter is built once on the shared list and set on the recycler
        // view; later calls only notify it.
        if (accountData == null) return;

        if (isRefresh) { // 刷新则清空数据源
            accountListOneDateMap.clear();
            accountWithDateList.clear(); // 统一日期的，先按照日期找到对应的List, 如果是新的日期则新建list
        }

        prepareData(accountData, isRefresh);

        if (accountAdp == null) {
            accountAdp = new AccountAdp(activity, accountWithDateList);

            accountAdp.setEmptyView(Util.getEmptyView(activity, txtEmptyRes));
            recyclerView.setIAdapter(accountAdp);
        } else {
            accountAdp.notifyDataSetChanged();
        }

        if (isRefresh) {
            recyclerView.refreshComplete(accountData.getRecordsTotalPage());
        } else {
            recyclerView.loadMoreComplete(accountData.getRecordsTotalPage());
        }
        activity.closeBar();
    }

    /**
     * 清空后重新加载列表数据
     */
    public void setReloadDataList(AccountPageInfo accountData) {
        // Rebuilds the data like a refresh, but only notifies the adapter and sets the total page
        // count, without refreshComplete or closeBar. accountAdp must already exist, so setData
        // has to run first.
        accountListOneDateMap.clear();
        accountWithDateList.clear(); // 统一日期的，先按照日期找到对应的List, 如果是新的日期则新建list

        prepareData(accountData, true);

        accountAdp.notifyDataSetChanged();
        recyclerView.setTotalPage(accountData.getRecordsTotalPage());
    }


    /**
     * 获取所有的账单数据
     */
    public List getAccountInfoList() {
        // Built from the per-day map, which only prepareData fills, so it holds the loaded pages
        // and not entries added or removed through addData or delData. The order follows the map's
        // key iteration. Always returns a new list, which is empty when the map is empty.
        List<AccountInfo> accountInfoList = new ArrayList<>();
        if (accountListOneDateMap == null || accountListOneDateMap.isEmpty()) return accountInfoList;

        for (String date : accountListOneDateMap.keySet()) {
            accountInfoList.addAll(accountListOneDateMap.get(date));
        }

        return accountInfoList;
    }

    /**
     * Null until setData first runs.
     */
    public AccountAdp getAccountAdp() {
        return accountAdp;
    }

    /**
     * Returns the live list backing the adapter; changes made to it need a notify to show.
     */
    public List<MultiEntity> getAccountWithDateList() {
        return accountWithDateList;
    }
}

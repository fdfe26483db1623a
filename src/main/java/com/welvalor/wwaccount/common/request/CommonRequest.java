package com.welvalor.wwaccount.common.request;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CommonRequest {

    /**
     * Form-encoded so that ticketId lands in a FormBody, the only body type RequestInterceptor
     * reads into the signature.
     */
    @FormUrlEncoded
    @POST("/UserService/CancellationAccount")
    Observable<String> cancellationAccount(@Field("ticketId") String ticketId);

    @POST("/UserService/SynchronizationUserInfo")
    Observable<String> synchronizationUserInfo();

    @POST("/UserService/QueryCancellationAccountInfo/v2")
    Observable<String> getUserCancellationAccountInfo();

    /**
     * 更新用户信息
     *
     * @param avatar   头像
     * @param userName 用户名
     */
    @FormUrlEncoded
    @POST("/UserService/UpdateUserInfo")
    Observable<String> updateUserInfo(
            @Field("avatar") String avatar,
            @Field("userName") String userName
    );


    /**
     * As with the other POSTs without fields, only the interceptor's own query parameters are
     * signed.
     */
    @POST("/LogicImageService/List")
    Observable<String> getImageList();

    /**
     * 获取签名
     */
    @GET("/UserService/GetSTSSign")
    Observable<String> getSign();

    /**
     * 获取临时code登录
     */
    @FormUrlEncoded
    @POST("/LoginService/GetTokenByCode")
    Observable<String> getTokenByCode(@Field("authCode") String authCode);


    /**
     * Fetches the first page at a size the caller picks: page is fixed to 1 in the path and length
     * goes in the form. For example, length=60 asks for as many rows as pages 1 and 2 of
     * getMyAccountBookListPage together, whose page size is fixed at 30.
     */
    @FormUrlEncoded
    @POST("/BookService/GetMyBookList?page=1")
    Observable<String> getMyAccountBookListLength(
            @Field("length") int length,
            @Field("bookIsArchive") boolean bookIsArchive
    );


    /**
     * Pages at a fixed size of 30. The page value goes in the form while length stays in the
     * query, and both end up in the signature.
     */
    @FormUrlEncoded
    @POST("/BookService/GetMyBookList?length=30")
    Observable<String> getMyAccountBookListPage(
            @Field("page") int page,
            @Field("bookIsArchive") boolean bookIsArchive
    );

    /**
     * Same split as getMyAccountBookListLength, against GetBookList. bookIsArchive is sent as the
     * text true or false.
     */
    @FormUrlEncoded
    @POST("/BookService/GetBookList?page=1")
    Observable<String> getAccountBookListLength(
            @Field("length") int length,
            @Field("bookIsArchive") boolean bookIsArchive
    );

    /**
     * Paged counterpart of getAccountBookListLength, with the page size fixed at 30 like
     * getMyAccountBookListPage.
     */
    @FormUrlEncoded
    @POST("/BookService/GetBookList?length=30")
    Observable<String> getAccountBookListPage(
            @Field("page") int page,
            @Field("bookIsArchive") boolean bookIsArchive
    );


    /**
     * 退出共享账本
     *
     * @param entryId 账目ID
     */
    @FormUrlEncoded
    @POST("/EntryService/UnFriendBook")
    Observable<String> shiftOutFromAccountBook(@Field("entryId") String entryId);


    /**
     * 获取账本成员列表
     *
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/BookJoinService/GetBookMember?length=200")
    Observable<String> getAccountBookMemberList(
            @Field("bookId") String bookId,
            @Field("page") int page
    );


    /**
     * 添加新的账本
     *
     * @param bookCoverImage       账本封面图片
     * @param bookName             账本名称
     * @param bookOwnerId          账本拥有者
     * @param bookIsMemberOperation 是否开放成员操作权限
     * @param bookIsShare          是否设为共享账本
     */
    @FormUrlEncoded
    @POST("/BookService/AddMaintainBookRecord")
    Observable<String> addAccountBook(
            @Field("bookCoverImage") String bookCoverImage,
            @Field("bookName") String bookName,
            @Field("bookOwnerId") String bookOwnerId,
            @Field("bookIsMemberOperation") boolean bookIsMemberOperation,
            @Field("bookIsShare") boolean bookIsShare
    );


    /**
     * 设置成员的权限
     *
     * @param buId          buId
     * @param buIsAddition  是否可添加
     * @param buIsEditable  是否可编辑
     * @param buIsDeletable 是否可删除
     */
    @FormUrlEncoded
    @POST("/BookJoinService/MaintainMemberData")
    Observable<String> ctrlMember(
            @Field("buId") String buId,
            @Field("buIsAddition") boolean buIsAddition,
            @Field("buIsEditable") boolean buIsEditable,
            @Field("buIsDeletable") boolean buIsDeletable
    );


    /**
     * 删除账本成员
     *
     * @param linkId linkId
     */
    @FormUrlEncoded
    @POST("/BookJoinService/DeleteBookMember")
    Observable<String> deleteBookMember(@Field("linkId") String linkId);

    /**
     * 获取账本详情
     *
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/BookService/GetBookInfo")
    Observable<String> getAccountBookInfo(@Field("bookId") String bookId);


    /**
     * 更新账本
     *
     * @param bookId               账本ID
     * @param bookCoverImage       账本封面图片
     * @param bookName             账本名称
     * @param bookIsMemberOperation 是否开放成员操作权限
     * @param bookIsShare          是否设为共享账本
     */
    @FormUrlEncoded
    @POST("/BookService/AddMaintainBookRecord")
    Observable<String> updateAccountBook(
            @Field("bookId") String bookId,
            @Field("bookCoverImage") String bookCoverImage,
            @Field("bookName") String bookName,
            @Field("bookIsMemberOperation") boolean bookIsMemberOperation,
            @Field("bookIsShare") boolean bookIsShare
    );


    /**
     * 删除账本
     *
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/BookService/DeleteBook")
    Observable<String> deleteAccountBook(@Field("bookId") String bookId);


    /**
     * 账本归档
     *
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/BookService/ArchiveBook")
    Observable<String> archiveAccountBook(@Field("bookId") String bookId);


    /**
     * 取消账本归档
     *
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/BookService/UnArchiveBook")
    Observable<String> unArchiveAccountBook(@Field("bookId") String bookId);


    /**
     * 账本置顶/取消账本置顶
     *
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/BookService/TopBook")
    Observable<String> topBook(@Field("bookId") String bookId);


    /**
     * 申请加入账本
     *
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/BookJoinService/AddNewJoinApply")
    Observable<String> addNewJoinApply(@Field("bookId") String bookId);

    /**
     * 处理加入新成员的申请
     *
     * @param applyId 申请记录ID
     * @param result  是否同意
     */
    @FormUrlEncoded
    @POST("/BookJoinService/HandleOneApply")
    Observable<String> handleApply(@Field("applyId") String applyId, @Field("result") boolean result);


    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("/BookJoinService/GetJoinApplyList?length=30")
    Observable<String> getMessageListPage(@Field("page") int page);

    /**
     * 重置用户密码
     *
     * @param mailAddress 邮箱地址
     * @param password    新密码
     */
    @FormUrlEncoded
    @POST("/UserService/FindPassword")
    Observable<String> findUsePassword(@Field("mailAddress") String mailAddress, @Field("password") String password);


    /**
     * 获取账目详情
     *
     * @param entryId 账目ID
     */
    @FormUrlEncoded
    @POST("/EntryService/GetEntryInfo/v2")
    Observable<String> getAccountInfo(@Field("entryId") String entryId);


    /**
     * 获取账目列表
     *
     * @param length 条数
     */
    @FormUrlEncoded
    @POST("/EntryService/FreeQueryEntry/v2?page=1")
    Observable<String> getAccountListLength(@Field("length") int length);

    /**
     * Filtered variant of the overload above. The two maps are written into the form one after the
     * other. If both hold the same key, the field is sent twice, but the signature keeps only the
     * later value because RequestInterceptor collects fields into a map. A null bookId,
     * entryTypeEnum, startTime or stopTime leaves that filter out.
     */
    @FormUrlEncoded
    @POST("/EntryService/FreeQueryEntry/v2?page=1")
    Observable<String> getAccountListLength(@Field("length") int length,
                                            @Field("bookId") String bookId,
                                            @FieldMap Map<String, String> entryTypeIdMap,
                                            @FieldMap Map<String, String> memberIdMap,
                                            @Field("entryTypeEnum") String entryTypeEnum,
                                            @Field("startTime") String startTime,
                                            @Field("stopTime") String stopTime
    );


    /**
     * 获取账目列表
     *
     * @param page  页码
     */
    @FormUrlEncoded
    @POST("/EntryService/FreeQueryEntry/v2?length=30")
    Observable<String> getAccountListPage(@Field("page") int page);

    /**
     * Paged form of the filtered query, with length fixed at 30 in the path. Parameter order
     * matches the Length overload, so the same map pair can be passed to both.
     */
    @FormUrlEncoded
    @POST("/EntryService/FreeQueryEntry/v2?length=30")
    Observable<String> getAccountListPage(@Field("page") int page,
                                          @Field("bookId") String bookId,
                                          @FieldMap Map<String, String> entryTypeIdMap,
                                          @FieldMap Map<String, String> memberIdMap,
                                          @Field("entryTypeEnum") String entryTypeEnum,
                                          @Field("startTime") String startTime,
                                          @Field("stopTime") String stopTime
    );


    /**
     * 搜索账目
     *
     * @param page    页码
     * @param bookId  账本ID
     * @param keyword 搜索关键字
     */
    @FormUrlEncoded
    @POST("/EntryService/FreeQueryEntry/v2")
    Observable<String> searchAccountList(
            @Field("page") int page,
            @Field("bookId") String bookId,
            @Field("keyword") String keyword,
            @Field("amount") String amount,
            @Field("length") int length,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime
    );

    /**
     * 搜索账目
     *
     * @param page    页码
     * @param bookId  账本ID
     * @param keyword 搜索关键字
     */
    @FormUrlEncoded
    @POST("/EntryService/FreeQueryEntry/v2?length=30")
    Observable<String> searchAccountList(
            @Field("page") int page,
            @Field("bookId") String bookId,
            @Field("keyword") String keyword,
            @Field("amount") String amount,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime
    );


    /**
     * 添加账目
     *
     * @param entryUserId       账目拥有者
     * @param entryAmount       金额
     * @param entryBookId       账本ID
     * @param entryNote         账目说明
     * @param entryTypeId       账目类别ID
     * @param entryRecordTime   记录时间
     * @param entryInImageIds   进账目的图片Id集合
     */
    @FormUrlEncoded
    @POST("/EntryService/AddMaintainEntryRecord/V3")
    Observable<String> addAccountV2(
            @Field("entryUserId") String entryUserId,
            @Field("entryAmount") String entryAmount,
            @Field("entryBookId") String entryBookId,
            @Field("entryNote") String entryNote,
            @Field("entryTypeId") String entryTypeId,
            @Field("entryRecordTime") String entryRecordTime,
            @Field("entryImageList") String entryInImageIds
    );


    /**
     * 更新账目
     *
     * @param entryId           账目Id
     * @param entryUserId       账目拥有者
     * @param entryAmount       金额
     * @param entryBookId       账本ID
     * @param entryNote         账目说明
     * @param entryTypeId       账目类别ID
     * @param entryRecordTime   记录时间
     * @param entryInImageIds 进账日记的图片Id
     */
    @FormUrlEncoded
    @POST("/EntryService/AddMaintainEntryRecord/V3")
    Observable<String> updateAccountV2(
            @Field("entryId") String entryId,
            @Field("entryUserId") String entryUserId,
            @Field("entryAmount") String entryAmount,
            @Field("entryBookId") String entryBookId,
            @Field("entryNote") String entryNote,
            @Field("entryTypeId") String entryTypeId,
            @Field("entryRecordTime") String entryRecordTime,
            @Field("entryImageList") String entryInImageIds
    );


    /**
     * 删除账目
     *
     * @param entryId 账目Id
     */
    @FormUrlEncoded
    @POST("/EntryService/DeleteEntryRecord")
    Observable<String> deleteAccount(@Field("entryId") String entryId);


    /**
     * 获取账目分类列表
     *
     * @param bookId   账本ID
     * @param typeEnum 账目类型
     */
    @FormUrlEncoded
    @POST("/LogicEntryTypeService/List?etIsSystem=true")
    Observable<String> getClassificationList(@Field("bookId") String bookId, @Field("entryTypeEnum") String typeEnum);


    /**
     * 保存账目分类
     *
     * @param bookId        账本ID
     * @param etImageUrl    分类图标
     * @param etName        分类名称
     * @param etType        分类类型：EXPEND 支出、INCOME 收入
     */
    @FormUrlEncoded
    @POST("/LogicEntryTypeService/Maintain")
    Observable<String> addClassification(
            @Field("etBookId") String bookId,
            @Field("etImageUrl") String etImageUrl,
            @Field("etName") String etName,
            @Field("etType") String etType
    );


    /**
     * 修改账目分类
     *
     * @param etBookId   账本ID
     * @param etId       分类ID
     * @param etImageUrl 分类图标
     * @param etName     分类名称
     */
    @FormUrlEncoded
    @POST("/LogicEntryTypeService/Maintain")
    Observable<String> modifyClassification(
            @Field("etBookId") String etBookId,
            @Field("etId") String etId,
            @Field("etImageUrl") String etImageUrl,
            @Field("etName") String etName,
            @Field("etType") String etType
    );


    /**
     * 删除账目分类
     *
     * @param bookId 账本ID
     * @param etId   分类ID
     */
    @FormUrlEncoded
    @POST("/LogicEntryTypeService/Delete")
    Observable<String> deleteClassification(
            @Field("bookId") String bookId,
            @Field("etId") String etId
    );


    /**
     * 获取操作日志列表
     *
     * @param page         页码
     * @param bookId       账本ID
     * @param balEntryId 账目ID
     */
    @FormUrlEncoded
    @POST("/LogicBookActionLogsService/List?length=30")
    Observable<String> getLogsService(@Field("page") int page,
                                      @Field("balBookId") String bookId,
                                      @Field("balEntryId") String balEntryId);

    /**
     * The getLogsService overloads are told apart only by parameter types. Here the third argument
     * is a map, and a String there selects the balEntryId overload instead. A bare null as the
     * third argument does not compile, since it matches both; cast it to pick one.
     */
    @FormUrlEncoded
    @POST("/LogicBookActionLogsService/List?length=30")
    Observable<String> getLogsService(@Field("page") int page,
                                      @Field("balBookId") String bookId,
                                      @FieldMap Map<String, String> mapOperateFolder);

    /**
     * Widest log query. Positions matter: startDate and stopDate come before balBookId here, while
     * in the other overloads the book id is the second argument.
     */
    @FormUrlEncoded
    @POST("/LogicBookActionLogsService/List?length=30")
    Observable<String> getLogsService(
            @Field("page") int page,
            @Field("startDate") String startDate,
            @Field("stopDate") String stopDate,
            @Field("balBookId") String bookId,
            @Field("balEntryId") String balEntryId,
            @FieldMap Map<String, String> mapBalBId,
            @FieldMap Map<String, String> mapOperateFolder
    );


    /**
     * 获取操作日志详情
     *
     * @param balId 操作记录ID
     */
    @FormUrlEncoded
    @POST("/LogicBookActionLogsService/Details")
    Observable<String> getLogDetail(@Field("balId") String balId);


    /**
     * 获取记录限制
     */
    @POST("/StatisticsV2Service/GetRecordLimit")
    Observable<String> getRecordLimit();

    /**
     * 获取获取回收站列表
     *
     * @param page   页码
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/EntryService/QueryEntryRecycleBin?length=30")
    Observable<String> getRecycleBinData(@Field("page") int page, @Field("bookId") String bookId);


    /**
     * 获取获取回收站列表
     *
     * @param length 条数
     * @param bookId 账本ID
     */
    @FormUrlEncoded
    @POST("/EntryService/QueryEntryRecycleBin?page=1")
    Observable<String> getRecycleBinDataByLength(
            @Field("length") int length,
            @Field("bookId") String bookId
    );


    /**
     * 还原指定回收站的数据
     *
     * @param entryId 账目Id
     */
    @FormUrlEncoded
    @POST("/EntryService/RevertEntryData")
    Observable<String> revertRecycleData(@Field("entryId") String entryId);


    /**
     * 彻底删除回收站的数据
     *
     * @param entryId 账目Id
     */
    @FormUrlEncoded
    @POST("/EntryService/ThoroughDeleteEntryData")
    Observable<String> delRecycleData(@Field("entryId") String entryId);


    /**
     * 获取会员列表
     */
    @POST("/MemberService/QueryMemberList")
    Observable<String> getVipList();

    /**
     * 账本数据统计
     *
     * @param bookId          账本ID
     * @param entryTypeEnum 账目类型：EXPEND 支出、INCOME 收入、WHOLE 全部
     * @param startTime       查找的起始时间
     * @param stopTime        查找的终止时间
     */
    @FormUrlEncoded
    @POST("/StatisticsV2Service/GetIAE?statisticsDateEnum=ALL")
    Observable<String> getStatistic(
            @Field("bookId") String bookId,
            @FieldMap Map<String, String> entryTypeIdMap,
            @FieldMap Map<String, String> memberIdMap,
            @Field("entryTypeEnum") String entryTypeEnum,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime
    );


    /**
     * 账本数据统计
     *
     * @param bookId           账本ID
     * @param entryTypeEnum 账目类型：EXPEND 支出、INCOME 收入、WHOLE 全部
     * @param startTime        查找的起始时间
     * @param stopTime         查找的终止时间
     */
    @FormUrlEncoded
    @POST("/StatisticsV2Service/GetIAE?statisticsDateEnum=DAY")
    Observable<String> getStatisticDay(
            @Field("bookId") String bookId,
            @FieldMap Map<String, String> entryTypeIdMap,
            @FieldMap Map<String, String> memberIdMap,
            @Field("entryTypeEnum") String entryTypeEnum,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime
    );

    /**
     * 账本数据统计
     *
     * @param bookId           账本ID
     * @param entryTypeEnum 账目类型：EXPEND 支出、INCOME 收入、WHOLE 全部
     * @param startTime        查找的起始时间
     * @param stopTime         查找的终止时间
     */
    @FormUrlEncoded
    @POST("/StatisticsV2Service/GetIAE?statisticsDateEnum=MONTH")
    Observable<String> getMonthStatistics(
            @Field("bookId") String bookId,
            @Field("entryTypeEnum") String entryTypeEnum,
            @FieldMap Map<String, String> entryTypeIdMap,
            @FieldMap Map<String, String> memberIdMap,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime
    );

    /**
     * 账本数据统计
     *
     * @param bookId           账本ID
     * @param startTime        查找的起始时间
     * @param stopTime         查找的终止时间
     */
    @FormUrlEncoded
    @POST("/StatisticsV2Service/GetIAE?statisticsDateEnum=ALL")
    Observable<String> getSearchAccountStatistic(
            @Field("bookId") String bookId,
            @Field("keyword") String keyword,
            @Field("amount") String amount,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime
    );

    /**
     * 账本数据统计
     *
     * @param entryTypeEnum    账目类型：EXPEND 支出、INCOME 收入、WHOLE 全部
     * @param bookId             账本ID
     * @param entryTypeIdMap     分类集合Id
     */
    @FormUrlEncoded
    @POST("/StatisticsV2Service/GetModeStatistics")
    Observable<String> getTypeStatistic(
            @Field("bookId") String bookId,
            @FieldMap Map<String, String> entryTypeIdMap,
            @FieldMap Map<String, String> memberIdMap,
            @Field("entryTypeEnum") String entryTypeEnum,
            @Field("startTime") String startTime,
            @Field("stopTime") String stopTime
    );

    /**
     * 导出数据
     *
     * @param entryBookId       账本ID
     * @param mailAddress       接受导出数据的邮箱
     * @param entryTypeEnum   账目类型：EXPEND 支出、INCOME 收入、WHOLE 全部
     * @param entryTypeIdMap  分类集合Id
     * @param beginTime         导出的开始日期
     * @param endTime           导出的截至日期
     */
    @FormUrlEncoded
    @POST("/ExportService/ExportEntryList")
    Observable<String> exportAccount(
            @Field("mailAddress") String mailAddress,
            @Field("bookId") String entryBookId,
            @FieldMap Map<String, String> entryTypeIdMap,
            @FieldMap Map<String, String> memberIdMap,
            @Field("entryTypeEnum") String entryTypeEnum,
            @Field("startTime") String beginTime,
            @Field("stopTime") String endTime
    );

    /**
     * Posts to the same export path as exportAccount, but filters by keyword and amount instead of
     * type maps. This is the same filter set as searchAccountList and getSearchAccountStatistic.
     */
    @FormUrlEncoded
    @POST("/ExportService/ExportEntryList")
    Observable<String> exportAccountBySearch(
            @Field("mailAddress") String mailAddress,
            @Field("bookId") String entryBookId,
            @Field("keyword") String keyword,
            @Field("amount") String amount,
            @Field("startTime") String beginTime,
            @Field("stopTime") String endTime
    );

}

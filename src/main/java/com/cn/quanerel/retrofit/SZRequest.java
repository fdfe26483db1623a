/*
 * Declares the backend's HTTP endpoints for Retrofit, each yielding the raw response body as an
 * RxJava Observable of String that callers parse themselves. The calls cover captcha and code
 * login, third-party binding, profile and phone changes, push settings, version checks, feedback,
 * VIP prices and orders, incentive tasks, sign-in status, account cancellation and an STS
 * signature. Most send form-encoded fields by POST, a few POSTs send no body, and three calls use
 * GET. Fixed query strings such as platform=ANDROID are part of the path, so they go out with
 * every call.
 */
package com.cn.quanerel.retrofit;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SZRequest {

    /**
     * 短信
     */
    @FormUrlEncoded
    @POST("/UserService/SendCaptcha")
    Observable<String> getVerificationCodeV2(
            @Field("phone") String phone);

    /**
     * 创建/查询用户
     */
    @FormUrlEncoded
    @POST("/UserService/ConsumeCaptcha")
    Observable<String> getTokenByVerificationCodeV2(
            @Field("phone") String phone,
            @Field("captcha") String captcha);

    /**
     * 创建/查询用户
     */
    @FormUrlEncoded
    @POST("/SimpleMemberService/GetTokenByCode")
    Observable<String> getTokenByCode(
            @Field("ticketId") String ticketId);

    /**
     * 登录_三方
     */
    @FormUrlEncoded
    @POST("/UserService/ConsumeCode")
    Observable<String> loginThirdV2(
            @Field("platformType") String platformType,
            @Field("authCode") String authCode);

    /**
     * 查询绑定三方账号
     */
    @FormUrlEncoded
    @POST("/UserService/QueryConsumerTripartiteBinding")
    Observable<String> queryBindingInfo(
            @Field("consumerId") String consumerId);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("/UserService/UpdateConsumerInfo")
    Observable<String> updateUserInfo(
            @Field("consumerId") String consumerId,
            @Field("userName") String userName,
            @Field("avatarUrl") String avatarUrl);

    /**
     * 绑定三方
     */
    @FormUrlEncoded
    @POST("/UserService/BindingConsumerTripartite")
    Observable<String> bindThirdPlatformV2(
            @Field("consumerId") String consumerId,
            @Field("authCode") String authCode,
            @Field("platformType") String platformType);

    /**
     * 解绑三方
     */
    @FormUrlEncoded
    @POST("/UserService/UnBindingConsumerTripartite")
    Observable<String> unbindThirdPlatformV2(
            @Field("consumerId") String consumerId,
            @Field("platformType") String platformType);

    /**
     * 判断手机号可否使用
     */
    @FormUrlEncoded
    @POST("/UserService/QueryBindingConsumerPhoneAvailable")
    Observable<String> isPhoneCanBindV2(
            @Field("phone") String phone);

    /**
     * 绑定新手机号
     */
    @FormUrlEncoded
    @POST("/UserService/UpdateBindingConsumerPhone")
    Observable<String> updateBindingConsumerPhoneV2(
            @Field("consumerId") String consumerId,
            @Field("phone") String phone,
            @Field("newPhone") String newPhone,
            @Field("captcha") String captcha);

    /**
     * 推送接口
     */
    @POST("/PushService/GetConfigPushList")
    Observable<String> getPushConfigList();

    /**
     * 修改推送状态
     */
    @FormUrlEncoded
    @POST("/PushService/UpdateConfigPush")
    Observable<String> updateConfigPush(
            @Field("isClose") boolean isClose                            // 是否关闭推送
            , @Field("type") String type);      // 推送通知类型


    /**
     * 获取应用更新信息V2
     */
    @FormUrlEncoded
    @POST("/ApplicationService/InspectApplicationVersion")
    Observable<String> getNewVersionInfoV2(
            @Field("platform") String platform,
            @Field("version") int version);

    /**
     * 取消账号
     */
    @FormUrlEncoded
    @POST("/UserService/CancellationAccount")
    Observable<String> cancellationAccount(
            @Field("consumerId") String consumerId,// 用户id
            @Field("ticketId") String ticketId);

    /**
     * 提交反馈内容 V2
     */
    @FormUrlEncoded
    @POST("/OpinionsService/GiveOpinions?platform=ANDROID")
    Observable<String> submitFeedbackV2(
            @Field("consumerId") String consumerId, // 用户id
            @Field("opinions") String opinions,     // 意见
            @Field("version") String version,       // 版本
            @Field("contact") String contact);      // 联系方式

    /**
     * 获取VIP列表
     */
    @POST("/PayService/QueryFixedPrice?platform=ANDROID")
    Observable<String> getVipPriceV2();

    /**
     * 获取VIP列表
     */
    @POST("/PayService/QueryFixedPrice?platform=ANDROID&saleVersion=200")
    Observable<String> getVipPriceV3();

    /**
     * 获取VIP列表
     */
    @POST("/PayService/QueryFixedPrice/V2?platform=ANDROID&saleVersion=200")
    Observable<String> getVipPriceV4();

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("/PayService/SubmitOrder")
    Observable<String> submitOrderV2(
            @Field("consumerId") String consumerId,
            @Field("payType") String payType,
            @Field("deviceId") String deviceId,
            @Field("fixedPriceId") String fixedPriceId);// 固定价格id

    /**
     * 支付订单
     */
    @FormUrlEncoded
    @POST("/PayService/SubmitOrder")
    Observable<String> submitOrderV2(
            @Field("consumerId") String consumerId,
            @Field("payType") String payType,
            @Field("deviceId") String deviceId,
            @Field("fixedPriceId") String fixedPriceId, // 固定价格id
            @Field("wxAppId") String wxAppId);// 微信appId

    /**
     * 获取最近一次支付订单
     */
    @POST("/SimpleMemberService/GetLastPayOrder")
    Observable<String> getLastVipOrder();

    /**
     * 获取支付宝授权信息
     */
    @FormUrlEncoded
    @POST("/UserService/getAlipayAuthInfo")
    Observable<String> getAlipayAuthInfo(
            @Field("platformType") String platformType
    );

    /**
     * 获取激励任务列表
     */
    @GET("/ApplicationIncentiveTaskRuleService/QueryApplicationIncentiveTaskRule")
    Observable<String> getVideoTaskList();

    /**
     * 上报激励任务完成
     */
    @FormUrlEncoded
    @POST("/ApplicationIncentiveTaskRuleService/CompleteApplicationIncentiveTask")
    Observable<String> reportVideoTask(
            @Field("taskDate") long taskDate,
            @Field("taskLevel") int taskLevel
    );

    /**
     * 查询注销账号信息
     */
    @POST("/SimpleMemberService/QueryCancellationAccountInfo")
    Observable<String> getCancellationAccountInfo();

    /**
     * 查询定期付款签约信息
     */
    @FormUrlEncoded
    @POST("/PayService/QueryProactivelyPaymentAgreement")
    Observable<String> getActivelyPaymentAgreement(
            @Field("consumerId") String consumerId);

    /**
     * 解除定期付款签约
     */
    @FormUrlEncoded
    @POST("/PayService/AgreementUnSign")
    Observable<String> removePaymentAgreement(
            @Field("appaId") String appaId);

    /**
     * 查询签到状态
     */
    @GET("/LogicApplicationRewardPointsSign/QueryTodaySignStatus")
    Observable<String> queryTodaySignStatus();

    /**
     * 上报激励视频任务完成
     */
    @FormUrlEncoded
    @POST("/LogicApplicationRewardPointsSign/CompleteRewardVideoApplicationIncentiveTask")
    Observable<String> reportCreditPointsTask(
            @Field("taskId") String taskId
    );

    /**
     * 获取已完成的激励任务列表
     */
    @GET("/ApplicationIncentiveTaskRuleService/QueryApplicationIncentiveTaskFlowList")
    Observable<String> getVideoTaskDoneList();

    /**
     * 获取STS签名
     */
    @POST("/UserService/GetSTSSign")
    Observable<String> getSTSSign();
}

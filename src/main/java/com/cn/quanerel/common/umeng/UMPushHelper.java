/*
 * Wraps the push SDK setup around one shared static PushAgent. Startup is expected to run preInit
 * first, then init (directly or lazily through getPushAgent), then one of the registerPush
 * overloads. Those overloads use the field directly, so they need init to have run. A successful
 * registration binds the user id as an alias of type CUSTOMER_ID, and the longer overload also
 * registers the vendor push channels. deleteAlias removes that binding and reports a simplified
 * result to its caller.
 */
package com.cn.quanerel.common.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZManager;
import com.cn.quanerel.util.SZUtil;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.api.UPushRegisterCallback;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UMPushHelper {

    private static PushAgent pushAgent;


    /**
     * Empty ids are ignored. Without a stored device token it first registers and then calls
     * itself again from the success callback, so the alias is only added once a token exists.
     */
    public static void addAlias(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(SZUtil.getUToken())) {
            getPushAgent().register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    addAlias(userId);
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    SZUtil.log("友盟注册失败: register failed: " + errCode + " " + errDesc);

                }
            });
            return;
        }
        getPushAgent().addAlias(userId, "CUSTOMER_ID", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                SZUtil.log("绑定是否成功：" + isSuccess + "|原因：" + message);
            }
        });
    }


    /**
     * Only failures whose message contains HttpRequestException reach the caller as false; any
     * other failure is passed on as true along with its message.
     */
    public static void deleteAlias(String id, UTrack.ICallBack iCallBack) {
        getPushAgent().deleteAlias(id, "CUSTOMER_ID", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                if (isSuccess) {
                    if (iCallBack != null) iCallBack.onMessage(true, message);
                } else {
                    if (message.contains("HttpRequestException")) {
                        if (iCallBack != null) iCallBack.onMessage(false, message);
                    } else {
                        if (iCallBack != null) iCallBack.onMessage(true, message);
                    }
                }
            }
        });
    }

    /**
     * Creates the shared agent lazily on first use; later calls return the same instance.
     */
    public static PushAgent getPushAgent() {
        if (pushAgent == null) {
            init();
        }
        return pushAgent;
    }

    /**
     * Applies the app's UM configuration before fetching the agent for the application context,
     * then sets the agent's notification sound, light and vibration options.
     */
    public static void init() {

        SZManager.getInstance().initUMConfig();
        pushAgent = PushAgent.getInstance(SZApp.getInstance());

        pushAgent.setNotificationPlaySound(1);

        pushAgent.setNotificationPlayLights(1);

        pushAgent.setNotificationPlayVibrate(1);

        pushAgent.setNotificationPlaySound(0);
    }

    /**
     * Huawei, Vivo and Honor channels are always registered; Oppo and Xiaomi are registered only
     * when both of their credentials are non-null.
     */
    private static void initChannelPush(String OPPO_APP_KEY,String OPPO_APP_SECRET,String XIAO_MI_ID,String XIAO_MI_KEY){
        HuaWeiRegister.register(SZApp.getInstance());

        /**
         * 注册OPPO 通道
         */
        if(OPPO_APP_KEY != null && OPPO_APP_SECRET != null){
            OppoRegister.register(SZApp.getInstance(), OPPO_APP_KEY, OPPO_APP_SECRET);
        }


        /**
         * 注册Vivo 通道
         */
        VivoRegister.register(SZApp.getInstance());


        /**
         * 注册Xiaomi 通道
         */
        if(XIAO_MI_ID != null && XIAO_MI_KEY != null){
            MiPushRegistar.register(SZApp.getInstance(), XIAO_MI_ID, XIAO_MI_KEY);
        }

        /**
         * 注册荣耀 通道
         */
        HonorRegister.register(SZApp.getInstance());
    }


    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * The ACCS setup takes the app key from manifest metadata with a umeng: prefix, and the same
     * default tag is given to both ACCSClient and TaobaoRegister.
     */
    public static void preInit() {
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + SZUtil.getAppMetaDataString(SZApp.getInstance(),"UMENG_APPKEY"));
            builder.setAppSecret(SZUtil.getAppMetaDataString(SZApp.getInstance(),"UMENG_MESSAGE_SECRET"));
            String tag = "default";
            builder.setTag(tag);
            ACCSClient.init(SZApp.getInstance(), builder.build());
            TaobaoRegister.setAccsConfigTag(SZApp.getInstance(), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the ACCS block above threw, since that exception is caught and printed.
        UMConfigure.preInit(SZApp.getInstance(), SZUtil.getAppMetaDataString(SZApp.getInstance(),"UMENG_APPKEY"), SZUtil.getChannel(SZApp.getInstance()));
    }

    public static <U extends UmengMessageService> void registerPush(final String userId, Class<U> service) {
        pushAgent.setPushIntentServiceClass(service);
        // Push checks are turned on only in debug builds.
        pushAgent.setPushCheck(SZApp.getInstance().isDebug());
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                SZUtil.log("设备 token: " + token);


                // The alias is bound only after a token is issued; on failure nothing is retried
                // here.
                addAlias(userId);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                SZUtil.log("注册token失败: " + errCode + " " + errDesc);
            }

        });
    }
    public static <U extends UmengMessageService> void registerPush(final String userId, Class<U> service,String OPPO_APP_KEY,String OPPO_APP_SECRET,String XIAO_MI_ID,String XIAO_MI_KEY) {
        pushAgent.setPushIntentServiceClass(service);
        pushAgent.setPushCheck(SZApp.getInstance().isDebug());
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                SZUtil.log("设备 token: " + token);
                SZUtil.log("设备 token（sdk获取）: " + SZUtil.getUToken());

                addAlias(userId);
                // Vendor channels are registered only after the main registration succeeds, and
                // after the alias request has been sent.
                initChannelPush(OPPO_APP_KEY,OPPO_APP_SECRET,XIAO_MI_ID,XIAO_MI_KEY);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                SZUtil.log("注册token失败: " + errCode + " " + errDesc);
            }

        });
    }
}

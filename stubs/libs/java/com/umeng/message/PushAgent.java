// Stand-in for Umeng push (com.umeng.message): registration, aliases and message delivery, all in this process.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import com.umeng.message.api.UPushRegisterCallback;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * No push server is reachable here: register answers at once with a random device token that
 * lasts as long as the Application, aliases are kept in memory, and deliverMessage hands a
 * message to the app's push service as the push channel would.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String deviceToken;
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per Application (a new Application, as in a new test, gets a new agent). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    /** The notification settings, the push check and the launch statistics have no effect here. */
    public void setNotificationPlaySound(int mode) { }
    public void setNotificationPlayLights(int mode) { }
    public void setNotificationPlayVibrate(int mode) { }
    public void setPushCheck(boolean check) { }
    public void onAppStart() { }

    public synchronized void register(UPushRegisterCallback callback) {
        if (deviceToken == null) deviceToken = (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "").substring(0, 44);
        if (callback != null) callback.onSuccess(deviceToken);
    }

    /** The device token; empty before register. */
    public synchronized String getRegistrationId() { return deviceToken == null ? "" : deviceToken; }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (deviceToken != null) {
            if (!aliases.containsKey(type)) aliases.put(type, new HashSet<>());
            aliases.get(type).add(alias);
        }
        if (callback != null) callback.onMessage(deviceToken != null, deviceToken != null ? "alias:" + alias : "not registered");
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean removed = aliases.containsKey(type) && aliases.get(type).remove(alias);
        if (callback != null) callback.onMessage(true, "alias:" + alias + (removed ? " removed" : " not bound"));
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> clazz) { serviceClass = clazz; }

    /**
     * Hands a message (UMessage JSON) to a new instance of the class given to
     * setPushIntentServiceClass: onMessage(context, intent) with the JSON in the extra "body".
     * Returns false when no class is set.
     */
    public boolean deliverMessage(String messageJson) {
        if (serviceClass == null) return false;
        UmengMessageService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
        service.attachForDelivery(context);
        service.onMessage(context, new Intent().putExtra("body", messageJson));
        return true;
    }
}

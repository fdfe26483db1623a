// Stand-in for Umeng push (com.umeng.message): a push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON: {"msg_id": "...", "display_type": "notification", "body": {"title": "...", "text": "...",
 * "ticker": "...", "after_open": "go_app", "url": "...", "activity": "...", "custom": "..."},
 * "extra": {"key": "value", ...}}. "body" is required.
 */
public class UMessage {
    public String msg_id, display_type, title, text, ticker, after_open, url, activity, custom;
    /** The "extra" pairs; empty when there are none. */
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
        custom = body.optString("custom");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String k = it.next();
                extra.put(k, ex.getString(k));
            }
        }
    }
}

/*
 * Reads and writes one named SharedPreferences file of the application in private mode; each
 * instance is bound to the file named in its constructor. Every write goes through its own editor
 * and commit, so it is saved before the method returns. The getters default to "", 0 or false when
 * no value is given.
 */
package com.welvalor.wwaccount.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvalor.wwaccount.MyApp;

import java.util.Map;

/**
 * 本地数据读写util
 */
public class XmlUtil {
    private SharedPreferences sp;

    public XmlUtil(String filename) {
        sp = MyApp.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void put(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public void put(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }

    public void clear() {
        sp.edit().clear().commit();
    }

    /**
     * 获取所有
     *
     * @return Map<String, ?>
     */
    public Map<String, ?> load() {
        return sp.getAll();
    }

    /**
     * 保存入SharedPreferences
     *
     * @param params
     *            键值对
     */
    public void save(Map<String, String> params) {
        SharedPreferences.Editor editor = sp.edit();
        // An empty map skips the commit. Every value is stored as a string through toString, so
        // typed getters such as getInt cannot read these entries back.
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                editor.putString(entry.getKey().toString(), entry.getValue()
                        .toString());
            }
            editor.commit();
        }
    }

    /**
     * 保存入SharedPreferences
     *
     * @param params
     *            键值对
     */
    public void saveObject(Map<String, Object> params) {
        // Same as save, but each Object value is turned into its toString form before being stored
        // as a string.
        SharedPreferences.Editor editor = sp.edit();
        if (!params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                editor.putString(entry.getKey().toString(), entry.getValue()
                        .toString());
            }
            editor.commit();
        }
    }

}

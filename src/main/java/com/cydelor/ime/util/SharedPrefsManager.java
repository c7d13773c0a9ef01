/*
 * Singleton wrapper over one private preferences file named "shared_prefs". getData and putData
 * choose the typed getter or setter from the simple class name of the value. The map helpers store
 * a map as a JSON array that holds one object, and read it back by merging every object in the
 * array. putData and getData go through the static prefs set up on first construction, while the
 * map methods open the same file through the context they are given. Every write uses commit, so
 * it finishes before the call returns.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tool class, used to save the data information in shared_prefs.xml file.
 */
public class SharedPrefsManager {

    private static SharedPrefsManager instance;
    private static SharedPreferences prefs;

    private SharedPrefsManager(Context context) {
        initPrefs(context);
    }

    /**
     * prefs is set only when the first instance is built; contexts passed to later calls are
     * ignored.
     */
    public static synchronized SharedPrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsManager(context);
        }
        return instance;
    }

    private static void initPrefs(Context context) {
        prefs = context.getSharedPreferences("shared_prefs",Context.MODE_PRIVATE);
    }

    /**
     * The class of defaultValue also fixes the expected stored type. A null defaultValue, or a
     * stored value of another type, throws inside the try, so defaultValue is returned. Types
     * other than the five listed also return it unchanged.
     */
    public Object getData(String key, Object defaultValue) {

        try {
            String typeName = defaultValue.getClass().getSimpleName();
            if ("Integer".equals(typeName)) {
                return prefs.getInt(key, (Integer) defaultValue);
            }
            if ("Boolean".equals(typeName)) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            }
            if ("String".equals(typeName)) {
                return prefs.getString(key, (String) defaultValue);
            }
            if ("Float".equals(typeName)) {
                return prefs.getFloat(key, (Float) defaultValue);
            }
            if ("Long".equals(typeName)) {
                return prefs.getLong(key, (Long) defaultValue);
            }
        } catch (Exception ex) {
            AppLog.logVerbose("getData Exception:" + ex.getMessage());
        }
        return defaultValue;
    }

    /**
     * Reads the array format that putBooleanMap writes and merges every object's pairs into one
     * map, so a key repeated in a later object replaces the earlier value. A missing or empty
     * value gives an empty map. A parse error stops reading and returns the pairs gathered so far.
     */
    public Map<String, Boolean> getBooleanMap(Context context, String key) {
        Map<String, Boolean> hashMap = new HashMap();
        SharedPreferences prefs = context.getSharedPreferences("shared_prefs",Context.MODE_PRIVATE);
        String valueJson = prefs.getString(key, "");
        try {
            if(!TextUtils.isEmpty(valueJson)){
                JSONArray jsonArray = new JSONArray(valueJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject)jsonArray.getJSONObject(i);
                    JSONArray names = obj.names();
                    if(names != null){
                        for (int j = 0; j < names.length(); j++) {
                            String keyLanguage = names.getString(j);
                            Boolean isChecked = obj.getBoolean(keyLanguage);
                            hashMap.put(keyLanguage, isChecked);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            AppLog.logWarning("getHashMapData", e.getMessage() + "");
        }
        return hashMap;
    }

    /**
     * Same format and merge rules as getBooleanMap, but each value is read as a string.
     */
    public Map<String, String> getStringMap(Context context, String key) {
        Map<String, String> hashMap = new HashMap();
        SharedPreferences prefs = context.getSharedPreferences("shared_prefs",Context.MODE_PRIVATE);
        String valueJson = prefs.getString(key, "");
        try {
            if(!TextUtils.isEmpty(valueJson)){
                JSONArray jsonArray = new JSONArray(valueJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject)jsonArray.getJSONObject(i);
                    JSONArray names = obj.names();
                    if(names != null){
                        for (int j = 0; j < names.length(); j++) {
                            String keyLanguage = names.getString(j);
                            String isChecked = obj.getString(keyLanguage);
                            hashMap.put(keyLanguage, isChecked);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            AppLog.logWarning("getHashMapData", e.getMessage() + "");
        }
        return hashMap;
    }

    /**
     * Puts all entries into a single JSON object wrapped in a one-element array. Example:
     * {en=true} becomes [{"en":true}]. An entry that JSONObject rejects is logged and skipped, and
     * the rest are still saved.
     */
    public void putBooleanMap(Context context, String key, Map<String, Boolean> map) {
        JSONArray allCheckedHashMapJsonArray = new JSONArray();
        Iterator<Map.Entry<String, Boolean>> iter = map.entrySet().iterator();
        JSONObject itemCheckedJsonObject = new JSONObject();
        while (iter.hasNext()) {
            Map.Entry<String, Boolean> entry = iter.next();
            try {
                itemCheckedJsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                AppLog.logWarning("putHashMapData", e.getMessage() + "");
            }
        }
        allCheckedHashMapJsonArray.put(itemCheckedJsonObject);
        SharedPreferences mPrefs = context.getSharedPreferences("shared_prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, allCheckedHashMapJsonArray.toString());
        editor.commit();

    }

    /**
     * Same layout as putBooleanMap with string values. The stored text under key is replaced, not
     * merged with earlier entries.
     */
    public void putStringMap(Context context, String key, Map<String, String> map) {
        JSONArray allCheckedHashMapJsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        JSONObject itemCheckedJsonObject = new JSONObject();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            try {
                itemCheckedJsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                AppLog.logWarning("putHashMapData", e.getMessage() + "");
            }
        }
        allCheckedHashMapJsonArray.put(itemCheckedJsonObject);
        SharedPreferences mPrefs = context.getSharedPreferences("shared_prefs",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, allCheckedHashMapJsonArray.toString());
        editor.commit();

    }

    /**
     * Chooses the setter the same way getData chooses the getter. A null value throws before
     * anything is written. An unsupported type adds nothing, but commit still runs.
     */
    public void putData(String key, Object value) {
        String typeName = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = prefs.edit();
        if ("Integer".equals(typeName)) {
            editor.putInt(key, (Integer) value);
        } else {
            if ("Boolean".equals(typeName)) {
                editor.putBoolean(key, (Boolean) value);
            } else if ("String".equals(typeName)) {
                editor.putString(key, (String) value);
            } else if ("Float".equals(typeName)) {
                editor.putFloat(key, (Float) value);
            } else if ("Long".equals(typeName)) {
                editor.putLong(key, (Long) value);
            }
        }
        editor.commit();
    }
}

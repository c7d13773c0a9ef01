/*
 * Records which keyboard layouts are chosen for each layout type. A static table, built at class
 * load, gives the language types each layout type offers and its default. getLayoutItems turns
 * that table into language items. The chosen set is kept in shared preferences as a string map,
 * which ensureDefaultLayout reduces to a single entry.
 */
package com.cydelor.ime.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cydelor.ime.bean.LanguageTypeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyLayoutStore {
    private static int defaultLayout = 124;

    private static Map<String, List<Integer>> languagesByRegion = new HashMap<>();
    private static Map<Integer, Integer> defaultLayoutByType = new HashMap<>();

    static {
        // Only type 200 is registered, offering language types 116 and 124 with 124 as its
        // default.
        List<Integer> layouts = new ArrayList<>();
        layouts.add(116);
        layouts.add(124);
        languagesByRegion.put("200", layouts);
        defaultLayoutByType.put(200, defaultLayout);
    }

    /**
     * 根据布局类型获取对应语言的选项列表。
     *
     * @param context 上下文
     * @param type    布局类型
     * @return 该布局下的语言选项列表
     */
    public static List<LanguageTypeItem> getLayoutItems(Context context, int type) {
        List<LanguageTypeItem> result = new ArrayList<>();
        // The table is keyed by the type's decimal string, so an unregistered type gives an empty
        // list.
        List<Integer> langTypes = languagesByRegion.get("" + type);
        if (langTypes != null) {
            langTypes.forEach(languageType -> {
                LanguageTypeItem item = LanguageTypeManager.getItemByType(languageType);
                if (item != null) result.add(item);
            });
        }
        return result;
    }

    private static String layoutPrefKey(int region) {
        return "key_layout_select_" + region;
    }

    /**
     * 获取布局类型对应的已保存映射。
     *
     * @param context 上下文
     * @param type    布局类型
     * @return 已保存的映射
     */
    @NonNull
    public static Map<String, String> getLayoutMap(Context context, int type) {
        return SharedPrefsManager.getInstance(context).getStringMap(context, layoutPrefKey(type));
    }

    /**
     * 保存布局类型对应的映射。
     *
     * @param context 上下文
     * @param type    布局类型
     * @param data    映射
     */
    public static void saveLayoutMap(Context context, int type, Map<String, String> data) {
        SharedPrefsManager.getInstance(context).putStringMap(context, layoutPrefKey(type), data);
    }

    /**
     * 确保指定布局类型保存了默认布局：多于一项时清空，为空时写入默认值。
     *
     * @param context 上下文
     * @param type    布局类型
     */
    public static void ensureDefaultLayout(Context context, int type) {
        // Types other than 200 have no default entry, so for them unboxing the null lookup throws
        // NullPointerException.
        int defaultType = defaultLayoutByType.get(type);
        Map<String, String> map = getLayoutMap(context, type);
        // Example: a saved map holding 116 and 124 is cleared and replaced by {"124":"124"}, while
        // a map with exactly one entry is kept and not rewritten.
        if (map.size() > 1) map.clear();
        if (map.size() == 0) {
            map.put("" + defaultType, "" + defaultType);
            saveLayoutMap(context, type, map);
        }
    }
}

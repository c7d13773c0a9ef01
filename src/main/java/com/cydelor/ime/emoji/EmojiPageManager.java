/*
 * Supplies emoji pages for nine categories. Category 0 is the recent list from EmojiGifStore, each
 * entry carrying its rank. Categories 1 to 8 come from string resource arrays, each string tagged
 * with its category index. createPages turns "U+" code point entries into characters and hands
 * strings and tags to EmoticonPageBuilder with a 3 by 15 or 4 by 8 grid. getAllPages joins every
 * category and records per-category page counts, which the index methods use to map between global
 * pages and categories.
 */
package com.cydelor.ime.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import com.cydelor.ime.R;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.ListUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class EmojiPageManager {

    private static final String TAG = "n";

    /**
     * Pages per category 0 to 8, written by getAllPages; an entry keeps its old value when a
     * category yields nothing.
     */
    private int[] pageCounts = new int[9];
    private static volatile EmojiPageManager instance;

    /**
     * Returns null for any index outside 1 to 8, including 0, whose strings come from storage
     * instead.
     */
    private String[] loadCategoryStrings(Context context, int i) {
        Resources resources = context.getResources();
        String[] stringArray = null;
        switch (i) {
            case 1:
                stringArray = resources.getStringArray(R.array.emoji_category_smiley_people);
                break;
            case 2:
                stringArray = resources.getStringArray(R.array.emoji_category_animals_nature);
                break;
            case 3:
                stringArray = resources.getStringArray(R.array.emoji_category_food_drink);
                break;
            case 4:
                stringArray = resources.getStringArray(R.array.emoji_category_objects);
                break;
            case 5:
                stringArray = resources.getStringArray(R.array.emoji_category_activity);
                break;
            case 6:
                stringArray = resources.getStringArray(R.array.emoji_category_travel_places);
                break;
            case 7:
                stringArray = resources.getStringArray(R.array.emoji_category_flags);
                break;
            case 8:
                stringArray = resources.getStringArray(R.array.emoji_category_symbols);
                break;
        }
        return stringArray;
    }

    private List<EmoticonPage> createPages(String[] strings, int[] counArray, boolean wideLayout) {
        // Entries written as "U+XXXX" code points are converted to their characters
        for (int i = 0; i < strings.length; i++) {
            String entry = strings[i];
            StringBuilder stringBuilder = new StringBuilder();
            if (entry.startsWith("U+")) {
                // split reads "U+" as a regex for one or more 'U', so pieces keep a leading '+',
                // which parseInt accepts as a sign: "U+1F44DU+1F3FB" gives "", "+1F44D" and
                // "+1F3FB", and the empty piece is skipped.
                for (String value : entry.split("U+")) {
                    if (!TextUtils.isEmpty(value)) {
                        stringBuilder.appendCodePoint(Integer.parseInt(value, 16));
                    }
                }
                // Overwrites the caller's array in place.
                strings[i] = stringBuilder.toString();
            }
        }
        // 3 rows by 15 columns when wideLayout is true, otherwise 4 by 8;
        // EmojiViewFactory.createEmojiPage picks the same shapes from the same flag.
        int rows = 3;
        int columns = 15;
        if (!wideLayout) {
            rows = 4;
            columns = 8;
        }
        return EmoticonPageBuilder.getInstance().splitIntoPages(strings, counArray, 15, rows, columns);
    }


    public static EmojiPageManager getInstance() {
        if (instance == null) {
            synchronized (EmojiPageManager.class) {
                if (instance == null) {
                    instance = new EmojiPageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the index methods, since it fills pageCounts in category order.
     */
    public List<EmoticonPage> getAllPages(Context context, boolean wideLayout) {
        List arrayList = new ArrayList();
        for (int i = 0; i < 9; i++) {
            List categoryPages = getCategoryPages(context, i, wideLayout);
            if (categoryPages != null && categoryPages.size() > 0) {
                this.pageCounts[i] = categoryPages.size();
                arrayList.addAll(categoryPages);
            }
        }
        return arrayList;
    }

    public List<EmoticonPage> getCategoryPages(Context context, int i, boolean wideLayout) {

        int[] intArray;
        String[] loadedCategoryStrings = loadCategoryStrings(context, i);
        int index = 0;
        if (i == 0) {
            List<RecentEmoji> emojiBeans = EmojiGifStore.getEmojiBeans(32);
            if (ListUtils.isEmpty(emojiBeans)) {
                // Nothing stored gives one row-less page tagged 15, so category 0 still counts one
                // page.
                EmoticonPage emoticonPage = new EmoticonPage();
                emoticonPage.setCategory(15);
                emoticonPage.setSourceId(0);
                List<EmoticonPage> arrayList = new ArrayList();
                arrayList.add(emoticonPage);
                return arrayList;
            }
            int size = emojiBeans.size();
            loadedCategoryStrings = new String[size];
            intArray = new int[size];
            for (int beanIndex = 0; beanIndex < size; beanIndex++) {
                try {
                    loadedCategoryStrings[beanIndex] = new String(Base64.decode(emojiBeans.get(beanIndex).getText().getBytes("UTF-8"), 0), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLog.logWarning(TAG, "getEmojiBeans excetion:" + e.getMessage());
                }
                intArray[beanIndex] = emojiBeans.get(beanIndex).getRank();
            }
        } else {
            intArray = null;
        }
        if (loadedCategoryStrings == null) {
            return null;
        }

        if (i != 0) {
            // Resource categories tag every string with the category index itself.
            intArray = new int[loadedCategoryStrings.length];
            int length = intArray.length;
            while (index < length) {
                intArray[index] = i;
                index++;
            }
        }
        return createPages(loadedCategoryStrings, intArray, wideLayout);
    }

    /**
     * Out-of-range indexes count as zero pages.
     */
    public int getPageCount(int i) {
        int[] counts = this.pageCounts;
        return i < counts.length ? counts[i] : 0;
    }

    public int toLocalIndex(int i, int globalIndex) {
        return globalIndex - getStartIndex(i);
    }

    /**
     * Sums counts before category i, so counts [2,5,...] give start 7 for category 2.
     */
    public int getStartIndex(int i) {
        int startIndex = 0;
        for (int category = 0; category < i; category++) {
            startIndex += this.pageCounts[category];
        }
        return startIndex;
    }

    public int getCategoryForIndex(int i) {
        int category = 0;
        int countSum = category;
        int result = countSum;
        // With counts [2,5,...], pages 0 to 1 map to 0 and 2 to 6 map to 1; indexes past the end
        // return 8.
        while (category < 9 && countSum <= i) {
            countSum += this.pageCounts[category];
            result = category;
            category++;
        }
        return result;
    }
}

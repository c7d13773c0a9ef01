/*
 * Turns the string arrays of fifteen symbol categories into screen-sized pages, kept in category
 * order, and records how many pages each category produced. buildAllPages must run first: it sets
 * the grid size and fills itemCounts, which getCategoryCount, getCategoryStart,
 * getOffsetInCategory and findCategory then read to convert between a global page index and a
 * category. Category 3 is built through EmojiPageBuilder; every other category is cut by
 * splitIntoPages.
 */
package com.cydelor.ime.emoji;

import android.content.Context;
import android.content.res.Resources;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情页组合
 */

public class EmoticonPageBuilder {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * builder.
     */
    private static volatile EmoticonPageBuilder instance;
    private int rows = 0, columns = 0;
    /**
     * Page count per category, 0 to 14. Each entry starts at zero and is only written when a build
     * gives that category at least one page.
     */
    private int[] itemCounts = new int[15];
    private int cellWidth;


    /**
     * Covers categories 9 to 14; any other number returns null, which buildPages turns into a null
     * result.
     */
    private String[] loadStringArray(Resources resources, int category) {
        String[] strings = null;
        switch (category) {
            case 9:
                strings = resources.getStringArray(R.array.symbols_more);
                break;
            case 10:
                strings = resources.getStringArray(R.array.symbols_fun);
                break;
            case 11:
                strings = resources.getStringArray(R.array.symbols_nature);
                break;
            case 12:
                strings = resources.getStringArray(R.array.symbols_weather);
                break;
            case 13:
                strings = resources.getStringArray(R.array.symbols_monetry);
                break;
            case 14:
                strings = resources.getStringArray(R.array.symbols_express);

                break;
        }
        return strings;

    }
    public static EmoticonPageBuilder getInstance(){
        if(instance==null){
            synchronized (EmoticonPageBuilder.class){
                if(instance==null){
                    instance = new EmoticonPageBuilder();
                }
            }
        }
        return instance;
    }
    /**
     * Gives every item position -1, which later becomes each page's sourceId. It splits using the
     * rows and columns that updateLayoutMetrics set in buildAllPages.
     */
    private List<EmoticonPage> buildPages(String[] objs, int category) {
        if (objs == null) {
            return null;
        }
        {
            int poss[] = new int[objs.length];
            for (int i = 0; i < poss.length; i++) {
                poss[i] = -1;
            }
            return splitIntoPages(objs, poss, category, rows, columns);
        }
    }

    /**
     * Categories 1 and 18 share one array, as do 2 and 17; every other number above 8 goes to
     * loadStringArray.
     */
    private String[] getCategoryStrings(Context context, int category) {
        String[] strings;
        Resources resources = context.getResources();
        switch (category) {
            case 0:
                strings = resources.getStringArray(R.array.symbols_recent);
                break;
            case 1:
            case 18:
                strings = resources.getStringArray(R.array.symbols_expressive);
                break;
            case 2:
            case 17:
                strings = resources.getStringArray(R.array.symbols_people);
                break;
            case 3:
                strings = resources.getStringArray(R.array.symbols_logo);
                break;
            case 4:
                strings = resources.getStringArray(R.array.symbols_for_tab_graph);
                break;
            case 5:
                strings = resources.getStringArray(R.array.symbols_for_tab_math);
                break;
            case 6:
                strings = resources.getStringArray(R.array.symbols_for_tab_serial);
                break;
            case 7:
                strings = resources.getStringArray(R.array.symbols_for_tab_japanese);
                break;
            case 8:
                strings = resources.getStringArray(R.array.symbols_for_tab_greece);
                break;
            default:
                strings = loadStringArray(resources, category);
        }
        return strings;
    }

    /**
     * The grid EmoticonViewFactory draws a page in: 3 x 8 in portrait, 4 x 6 in landscape;
     * cellWidth is the screen width split over the columns, e.g. 1080 px over 6 gives 180.
     */
    private void updateLayoutMetrics() {
        rows = ScreenUtils.isPortrait() ? 3 : 4;
        columns = ScreenUtils.isPortrait() ? 8 : 6;
        float scaleX= BaseApplication.getInstance().getScreenWidth()*1.0f;
        cellWidth = Math.round(scaleX / columns);
    }

    /**
     * updateLayoutMetrics runs first because buildPages reads rows and columns. Pages of category
     * i follow those of i - 1. A category with no pages adds nothing and keeps its old itemCounts
     * entry.
     */
    public List<EmoticonPage> buildAllPages(Context context) {
        String[] objs;
        updateLayoutMetrics();
        List<EmoticonPage> allPages = new ArrayList<>();

        for (int i = 0; i < 15; i++) {
            objs = getCategoryStrings(context, i);
            List<EmoticonPage> pages;
            // Only category 3 uses EmojiPageBuilder, which is given the column count and cell
            // width.
            if (i == 3) {
                EmojiPageBuilder.getInstance().createItems(context, objs, i, columns, cellWidth);
                pages = EmojiPageBuilder.getInstance().buildPages(rows, columns);
            } else {
                pages = buildPages(objs, i);
            }
            int count = pages.size();

            if (count > 0) {
                itemCounts[i] = count;
                allPages.addAll(pages);
            }
        }
        return allPages;

    }

    /**
     * Any category past the end of itemCounts gives 0.
     */
    public int getCategoryCount(int category) {
        return (category < itemCounts.length) ? itemCounts[category] : 0;
    }

    //页面按分类顺序排列，分类内偏移 = 全局索引 - 分类起始索引
    public int getOffsetInCategory(int category, int globalIndex) {
        return globalIndex - getCategoryStart(category);
    }

    /**
     * Sums the page counts of all earlier categories. Example: counts 1, 3, 2 start category 2 at
     * 4.
     */
    public int getCategoryStart(int category) {
        int startIndex = 0;
        for (int i = 0; i < category; i++) {
            startIndex += itemCounts[i];
        }
        return startIndex;
    }

    /**
     * Each page holds row * column items, laid out row by row. Example: 50 items at 3 x 8 give
     * ceil(50 / 24) = 3 pages of 24, 24 and 2, and the last page has one row of 2. A short page
     * whose size is a multiple of column gets a trailing row with no items. An empty array yields
     * no pages, and a null poss leaves every position at 0.
     */
    public List<EmoticonPage> splitIntoPages(String[] objList, int[] poss,
                                             int category, int row, int column) {
        String[] array;
        if (objList == null) {
            return null;
        }
        int itemCount = objList.length;
        int pageSize = row * column;
        double PADIE = Math.ceil(itemCount * 1.0d / pageSize);
        List<EmoticonPage> pages = new ArrayList<>();
        boolean isEnd;
        for (int i = 0; i < PADIE; i++) {
            int size = itemCount < pageSize * (i + 1) ? itemCount - pageSize * i : pageSize;
            array = new String[size];
            int[] posArray = new int[size];

            System.arraycopy(objList, pageSize * i, array, 0, size);
            if (poss != null) {
                System.arraycopy(poss, pageSize * i, posArray, 0, size);
            }

            EmoticonPage page = new EmoticonPage();
            List<EmoticonPage.Row> rows = new ArrayList<>();
            isEnd = false;
            for (int r = 0; r < row; r++) {
                EmoticonPage.Row rowItem = new EmoticonPage.Row();
                List<EmoticonItem> items = new ArrayList<>();
                for (int j = 0; j < column; j++) {
                    int index = r * column + j;

                    // The first index past the page's items ends both loops, so short pages get
                    // fewer rows.
                    if (index >= size) {//fileNames小于构建的
                        isEnd = true;
                        break;
                    }

                    String itemObj = array[index];
                    int pos = posArray[index];
                    EmoticonItem item = new EmoticonItem(category, itemObj, 1, pos);
                    items.add(item);
                }
                rowItem.setItems(items);
                rows.add(rowItem);
                if (isEnd) {
                    break;
                }
            }
            page.setRows(rows);
            page.setCategory(category);

            // Each page has at least one item, so index 0 always exists.
            page.setSourceId(posArray[0]);
            pages.add(page);

        }
        return pages;

    }

    /**
     * Adds category counts while the running total is at most pos, ending on the category whose
     * range holds pos. Example: counts 1, 3, 2 with pos 4 give totals 1, then 4; since 4 <= 4, the
     * loop reaches category 2. Categories with zero pages are passed over, and a pos past all
     * pages gives 14.
     */
    public int findCategory(int pos) {
        int category = 0;
        int step = 0;
        for (int i = 0; i < itemCounts.length && step <= pos; i++) {
            category = i;
            step += itemCounts[i];

        }
        return category;
    }
}

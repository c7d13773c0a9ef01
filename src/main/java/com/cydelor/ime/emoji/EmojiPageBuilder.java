/*
 * Lays out text emoticons into pages for a grid where an item may span several columns.
 * getAllItems sets a 4 by 4 grid sized from the screen width. For each of six categories,
 * loadCategory gathers strings, either stored recent entries decoded from Base64 or resource
 * arrays. createItems turns each string into a column span and queues it in pendingItems, and
 * buildPages drains that queue row by row through addPage and fillRow. The page counts recorded
 * per category let the index methods map a global page position to a category and back.
 */
package com.cydelor.ime.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.Base64;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.Emotionbean;
import com.cydelor.ime.database.EmojiGifStore;
import com.cydelor.ime.util.ListUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmojiPageBuilder {

    /**
     * Queue shared by createItems, which appends measured items, and fillRow, which removes them
     * in order as rows fill; it must be filled before buildPages runs.
     */
    private List<EmoticonItem> pendingItems = new ArrayList();
    /**
     * Set by fillRow when the queue empties, and cleared by buildPages once its loop stops, so
     * each build starts unfinished.
     */
    private boolean finished;
    /**
     * Grid shape and cell width in pixels stay zero until computeCellWidth runs; loadCategory
     * reads all three.
     */
    private int pageRows = 0;
    private int columns = 0;
    private int cellWidth = 0;
    /**
     * Pages per category in getAllItems order; only getAllItems writes it, and an entry keeps its
     * old value when a category yields no pages.
     */
    private int[] categoryCounts = new int[6];
    private static volatile EmojiPageBuilder instance;

    public static EmojiPageBuilder getInstance() {
        if (instance == null) {
            synchronized (EmojiPageBuilder.class) {
                if (instance == null) {
                    instance = new EmojiPageBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Always adds pageRows rows; if the queue runs dry partway, the remaining fillRow calls add
     * rows with no items.
     */
    private void addPage(List<EmoticonPage> emoticonPages, int pageRows, int columns) {
        EmoticonPage emoticonPage = new EmoticonPage();
        ArrayList rows = new ArrayList();

        for (int i = 0; i < pageRows; i++) {
            this.fillRow(rows, columns);
        }

        emoticonPage.setRows(rows);
        emoticonPages.add(emoticonPage);
    }

    private void fillRow(List<EmoticonPage.Row> rows, int len) {
        EmoticonPage.Row row = new EmoticonPage.Row();
        List items = new ArrayList();
        int surplus = 0;
        int itemSpan = 0;

        label:
        for (int i = 0; i < len; i++) {

            Iterator iterator = pendingItems.iterator();

            // Each pass either places the head item or ends the row, so items keep queue order;
            // the outer loop only repeats when the queue was already empty.
            while (iterator.hasNext()) {
                EmoticonItem item = (EmoticonItem) iterator.next();
                itemSpan = item.getPage();
                //以下判断为了补全一行
                if (itemSpan <= len - surplus) {
                    //添加emojis并从pendingItems移除
                    items.add(item);
                    iterator.remove();
                    surplus = surplus + itemSpan;
                }

                //没有待排的emoji了，全部分页完成
                if (this.pendingItems.size() == 0) {
                    this.finished = true;
                    break label;
                }

                // After a placement, the span just placed is added again to the new surplus: with
                // len 4, spans 1 then 2 give surplus 3, and 2+3>4 closes the row at 3 columns.
                if (surplus == len || itemSpan + surplus > len) {
                    break label;
                }
            }
        }

        //一行未填满时，将剩余的宽度分给宽度为奇数的emoji
        if (surplus > 0 && surplus < len) {
            // Spare columns go one each to odd-span items, from the row's end backwards: len 4
            // with spans [1,2] leaves sub 1, the 2 is skipped and the 1 becomes 2. A row with no
            // odd spans stays short.
            int sub = len - surplus;
            for (int i = items.size() - 1; i >= 0; i--) {
                EmoticonItem emoticonItem = (EmoticonItem) items.get(i);
                itemSpan = emoticonItem.getPage();
                if (sub > 0 && itemSpan % 2 != 0) {
                    emoticonItem.setPage(itemSpan + 1);
                    sub--;
                }
            }
        }

        //行emoji数量只有一个，那么那他是一行最大宽度
        if (items.size() == 1) {
            ((EmoticonItem) items.get(0)).setPage(len);
        }
        row.setItems(items);
        rows.add(row);
    }

    /**
     * Fixes the grid at 4 by 4 and divides the screen width by the column count, so 1080 px gives
     * a cell width of 270.
     */
    private void computeCellWidth() {
        this.pageRows = 4;
        this.columns = 4;
        this.cellWidth = Math.round((float) BaseApplication.getInstance().getScreenWidth() / this.columns);
    }

    /**
     * Must run before the index methods, since it fills categoryCounts; pages are joined in
     * category order 0 to 5.
     */
    public List<EmoticonPage> getAllItems(Context context) {
        this.computeCellWidth();
        ArrayList emoticonPages = new ArrayList();

        for (int categoryIndex = 0; categoryIndex < 6; ++categoryIndex) {
            List categoryPages = this.loadCategory(context, categoryIndex);
            int size = categoryPages.size();
            if (size > 0) {
                this.categoryCounts[categoryIndex] = size;
                emoticonPages.addAll(categoryPages);
            }
        }

        return emoticonPages;
    }

    public List<EmoticonPage> loadCategory(Context context, int idx) {
        String[] bliss;
        Resources resources = context.getResources();
        switch (idx) {
            case 0:
                List emotionBeans = EmojiGifStore.getEmotionBeans(16);
                if (ListUtils.isEmpty(emotionBeans)) {
                    // With nothing stored, one page without rows is returned directly, bypassing
                    // pendingItems, so category 0 still counts one page.
                    EmoticonPage emoticonPage = new EmoticonPage();
                    emoticonPage.setCategory(16);
                    emoticonPage.setSourceId(0);
                    ArrayList pages = new ArrayList();
                    pages.add(emoticonPage);
                    return pages;
                }

                int emotions = emotionBeans.size();
                bliss = new String[emotions];

                for (int j = 0; j < emotions; ++j) {
                    // Stored text is Base64 (flag 0 is Android's DEFAULT) over UTF-8 bytes,
                    // decoded back to the emoticon string.
                    bliss[j] = new String(Base64.decode(((Emotionbean) emotionBeans.get(j)).getText().getBytes(StandardCharsets.UTF_8), 0), StandardCharsets.UTF_8);
                }
                break;
            case 1:
                bliss = resources.getStringArray(R.array.emoticon_happy_array);
                break;
            case 2:
                bliss = resources.getStringArray(R.array.emoticon_angry_array);
                break;
            case 3:
                bliss = resources.getStringArray(R.array.emoticon_surprised_array);
                break;
            case 4:
                bliss = resources.getStringArray(R.array.emoticon_cute_array);
                break;
            case 5:
                bliss = resources.getStringArray(R.array.emoticon_nostalgic_array);
                break;
            default:
                bliss = null;
        }

        // Reached only for an index outside 0 to 5, which getAllItems never passes.
        if (bliss == null) {
            return null;
        } else {
            // The order matters because both calls share pendingItems; measuring uses the columns
            // and cellWidth set by computeCellWidth.
            this.createItems(context, bliss, idx, this.columns, this.cellWidth);
            return this.buildPages(this.pageRows, this.columns);
        }
    }

    public int getCategoryCount(int idx) {
        return idx < this.categoryCounts.length ? this.categoryCounts[idx] : 0;
    }

    public int toLocalIndex(int category, int globalIdx) {
        return globalIdx - this.getStartIndex(category);
    }

    /**
     * Sums earlier categories' counts: with counts [1,3,2,...], category 2 starts at page 4, and
     * toLocalIndex(2, 5) gives 1.
     */
    public int getStartIndex(int category) {
        int startIndex = 0;

        for (int i = 0; i < category; i++) {
            startIndex = startIndex + this.categoryCounts[i];
        }

        return startIndex;
    }

    /**
     * Adds counts until the running sum passes pageIndex. With counts [1,3,2,...], page 0 maps to
     * 0, pages 1 to 3 map to 1, and page 4 maps to 2, because a sum of 4 is still <= 4. Indexes
     * past the end return 5.
     */
    public int getCategoryForIndex(int pageIndex) {
        int category = 0;
        int countSum = 0;

        for (int i = 0; i < 6 && countSum <= pageIndex; ++i) {
            countSum += this.categoryCounts[i];
            category = i;
        }

        return category;
    }

    /**
     * The outer while(true) returns on its first pass; the inner loop adds pages until fillRow
     * sets finished.
     */
    public List<EmoticonPage> buildPages(int pageRows, int columns) {
        ArrayList emoticonPages = new ArrayList();

        while (true) {
            while (!this.finished) {
                this.addPage(emoticonPages, pageRows, columns);
            }

            this.finished = false;
            return emoticonPages;
        }
    }

    public void createItems(Context context, String[] categoryFiles, int category, int columns, int cellWidth) {
        Resources resources = context.getResources();
        Paint paint = new Paint();
        float textSize = resources.getDimension(R.dimen.emoji_item_text_size);
        paint.setTextSize(textSize);
        float emojiPadding = resources.getDimension(R.dimen.emoji_item_padding);
        float stdVariationProportion = resources.getDimension(R.dimen.emoji_variation_extra);
        String charSequence = "";

        for (int i = 0; i < categoryFiles.length; i++) {
            charSequence = categoryFiles[i];
            float emojiWidth = paint.measureText(charSequence) + emojiPadding + stdVariationProportion;
            // Span is the measured width (text plus padding plus variation extra) divided by
            // cellWidth and rounded up.
            int widthPercentage = (int) Math.ceil(emojiWidth / cellWidth);
            if (widthPercentage > 1) {
                int halfColumns = columns / 2;
                // Spans above half a row take the whole row, and odd spans up to half become
                // exactly half. With 4 columns, 3 exceeds 2 and becomes 4 while 1 and 2 stay; with
                // 8 columns, 3 becomes 4.
                if (widthPercentage > halfColumns) {
                    //超过半行宽度时，让它独占一行
                    widthPercentage = columns;
                } else if (widthPercentage % 2 != 0) {
                    widthPercentage = halfColumns;
                }
            }

            EmoticonItem item = new EmoticonItem(16, charSequence, widthPercentage, category);
            // The queue is empty before this loop after any earlier build, since fillRow only sets
            // finished once every queued item is placed.
            this.pendingItems.add(item);
        }
    }
}

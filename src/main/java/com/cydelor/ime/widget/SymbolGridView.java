/*
 * Draws a page of emoticon or symbol items as a grid of cells on a Canvas and reports taps on
 * them. Each item spans item.getPage() columns: drawRows walks the page's rows, drawCell paints
 * one cell and moves the canvas right by its width, and a full row moves it back and down. The
 * items list is rebuilt during each draw in drawing order, and touch handling maps a point to an
 * index in that list, so taps resolve only after a draw. Without hardware acceleration the grid is
 * rendered into a cached bitmap, which setPage and every touch event discard so that it is painted
 * again.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.emoji.EmoticonItem;
import com.cydelor.ime.emoji.EmoticonPage;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ListUtils;
import com.cydelor.ime.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SymbolGridView extends View {
    private static final String TAG = SymbolGridView.class.getSimpleName();

    private Paint highlightPaint;
    private Paint linePaint;
    private Paint textPaint;

    /**
     * Index into items of the cell under the last ACTION_DOWN, or -1; highlighted only while
     * isTouching is true.
     */
    private int pressedIndex = -1;

    private boolean isTouching;

    /**
     * Software-rendering cache; null after recycleCache, which forces a full repaint on the next
     * onDraw.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    /**
     * Size in pixels of a cell with span 1, set by updateCellSize before each draw.
     */
    private int cellWidth;
    private int cellHeight;

    private EmoticonPage page;

    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Non-null items of the page in drawing order, refilled by drawRows; touch positions are
     * indexes into this list.
     */
    private List<EmoticonItem> items = new ArrayList<>();

    private OnSymbolClickListener onItemClickListener;
    /**
     * Grid dimensions from setNumRow and setNumColumn; drawing is skipped while either is below 1.
     */
    private int numRow;
    private int numColumn;

    private int textColor;
    private int highlightColor;
    private int lineColor;
    private float lineWidth;
    private float textSize;

    private int textOffset;
    private Typeface typeface = Typeface.DEFAULT;

    public SymbolGridView(Context context) {
        this(context, null);
    }

    public SymbolGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymbolGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SymbolGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // readAttributes must run before initPaints, which copies the colors, sizes and line width
        // it sets into the paints.
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
        updateLayerType();
    }

    /**
     * draw the items of emoticon page
     *
     * @param rows emoticon rows
     */
    private void drawRows(Canvas canvas, List<EmoticonPage.Row> rows) {
        final int size = rows.size();
        // Cleared on each draw so indexes match the cells drawn in this pass.
        items.clear();

        for (int i = 0; i < size; i++) {
            final EmoticonPage.Row row = rows.get(i);

            if (row == null) {
                continue;
            }

            List<EmoticonItem> rowItems = row.getItems();

            if (rowItems == null) {
                continue;
            }

            int count = 0;
            final int rowItemsSize = rowItems.size();
            for (int z = 0; z < rowItemsSize; z++) {
                final EmoticonItem item = rowItems.get(z);

                if (item == null) {
                    continue;
                }
                items.add(item);
                drawCell(canvas, item, i);
                // count sums the column spans; with numColumn 8, spans 1, 1, 2 and 4 reach 8, and
                // the canvas moves back 8 cell widths and down one row.
                count += item.getPage();
            }

            // A row whose spans do not add up exactly to numColumn leaves the canvas where it is,
            // so the next row continues on the same line.
            if (count == numColumn) {
                canvas.translate(-(numColumn * cellWidth), cellHeight);
            }
        }
    }

    /**
     * draw cell
     *
     * @param canvas        canvas
     * @param item row item
     */
    private void drawCell(Canvas canvas, EmoticonItem item, int row) {
        // Width covers the item's span: a span of 2 with cellWidth 50 gives 100.
        final float width = item.getPage() * cellWidth;

        final float height = cellHeight;

        String text = item.getText();
        if (!TextUtils.isEmpty(text)) {
            if (isTouching) {
                // indexOf finds this item because drawRows adds it to items just before calling
                // here.
                if (pressedIndex == items.indexOf(item)) {
                    canvas.drawRect(0, 0, width, height, highlightPaint);
                }
            }

            // textPaint is center-aligned, so x is the cell's middle.
            float centerX = (width - 0) / 2;
            float baseline;

            // The first row places its baseline through TextUtil from half the cell height plus
            // textOffset; other rows center the glyphs, so height 80, ascent -30 and descent 8
            // give (80 + 30 - 8) / 2 = 51.
            if (row == 0) {
                baseline = TextUtil.baselineOffset(Math.round(cellHeight * 1.0f / 2) + textOffset, textPaint);
            } else {
                textPaint.getFontMetrics(fontMetrics);
                baseline = (height - 0 + (-fontMetrics.ascent - fontMetrics.descent)) / 2;
            }

            canvas.drawText(text, centerX, baseline, textPaint);
        }

        // Borders go on the right and bottom edges only; drawContent adds the grid's top line.
        canvas.drawLine(width, 0, width, height, linePaint);
        canvas.drawLine(0, height, width, height, linePaint);
        // Leaves the canvas at the next cell's left edge, which drawRows relies on.
        canvas.translate(width, 0);
    }

    private void drawContent(Canvas canvas) {
        // Fills the whole view with the theme's key background before the cells, so each pass
        // overwrites the cached bitmap fully.
        if (ThemeUtils.isDarkTheme(getContext())) {
            canvas.drawColor(getContext().getColor(R.color.key_bg_dark));
        } else {
            canvas.drawColor(getContext().getColor(R.color.key_bg));

        }
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, linePaint);
        drawRows(canvas, page.getRows());
    }

    /**
     * @param event event
     * @return the position of the touched item
     */
    private int getItemIndexAt(MotionEvent event) {
        // Uses the pointer that changed, so ACTION_POINTER_UP resolves to the lifted finger rather
        // than the first one.
        final int pointerIndex = event.getActionIndex();
        int x = (int) event.getX(pointerIndex);
        int y = (int) event.getY (pointerIndex);
        int touchedIndex = -1;
        if (page == null) {
            return -1;
        }
        final List<EmoticonPage.Row> rows = page.getRows();

        if (rows == null) {
            return -1;
        }

        for (EmoticonPage.Row row : rows) {
            if (row == null) {
                continue;
            }

            final List<EmoticonItem> rowItems = row.getItems();

            if (rowItems == null) {
                continue;
            }

            // Row index comes from indexOf, which returns the first row equal to this one.
            final int index = rows.indexOf(row);
            int count = 0;

            for (EmoticonItem item : rowItems) {
                if (item == null) {
                    continue;
                }

                // Mirrors the layout of drawRows from 0,0: each row is one cellHeight tall and
                // each item covers columns count - page to count; with cellWidth 50 and spans 1,
                // 2, 1 the ranges are 0-50, 50-150 and 150-200.
                float top = index * cellHeight;
                float bottom = (index + 1) * cellHeight;

                final int page = item.getPage();

                count += page;

                // the last matching cell wins on shared borders
                if ((count - page) * cellWidth <= x && x <= count * cellWidth) {
                    if (top <= y && y <= bottom) {
                        // Gives -1 when the item has not been drawn yet, since only drawRows fills
                        // items.
                        touchedIndex = items.indexOf(item);
                    }
                }
            }
        }

        return touchedIndex;
    }

    /**
     * init paints
     */
    private void initPaints() {
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(highlightColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);

        this.textOffset = getResources().getDimensionPixelOffset(R.dimen.emoji_text_offset);
    }

    /**
     * compute cell size
     *
     * @return whether the grid can be drawn
     */
    private boolean updateCellSize() {
        if (page == null || ListUtils.isEmpty(page.getRows())) {
            return false;
        }

        int width = getWidth();
        int height = getHeight();

        if (width == 0 || height == 0) {
            return false;
        }

        if (numColumn < 1 || numRow < 1) {
            return false;
        }

        // Cell sizes are rounded: a width of 400 with no padding and numColumn 8 gives 50, while
        // 405 gives 405 / 8 = 50.625, rounded to 51.
        float length = width - getPaddingLeft() - getPaddingRight();
        float cellHeight = height - getPaddingTop() - getPaddingBottom();

        this.cellWidth = Math.round(length / numColumn);
        this.cellHeight = Math.round(cellHeight / numRow);

        return true;
    }

    /**
     * create cache bitmap
     *
     * @return created
     */
    private boolean ensureCache() {
        int width = getWidth();
        int height = getHeight();

        if (width == 0 || height == 0) {
            return false;
        }

        // A bitmap is created only when none exists or the view size changed; returning true tells
        // onDraw that the new blank bitmap must be painted.
        if (cacheBitmap == null ||
                cacheBitmap.getWidth() != width ||
                cacheBitmap.getHeight() != height) {

            cacheCanvas = new Canvas();
            recycleCache();

            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            return true;
        }

        return false;
    }

    /**
     * read attributes from layout xml
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SymbolGridView, defStyleAttr, defStyleRes);

        try {
            // Attributes are read by index within the SymbolGridView styleable array: 0 line
            // color, 1 line width, 2 highlight color, 3 text color, 4 text size. Missing ones fall
            // back to dimension resources or black.
            this.lineWidth = typedArray.getDimensionPixelSize(1,
                    getResources().getDimensionPixelOffset(R.dimen.emoji_line_width));

            this.highlightColor = typedArray.getColor(2,
                    getResources().getColor(android.R.color.black));

            this.textColor = typedArray.getColor(3,
                    getResources().getColor(android.R.color.black));

            this.lineColor = typedArray.getColor(0,
                    getResources().getColor(android.R.color.black));

            this.textSize = typedArray.getDimensionPixelOffset(4,
                    getResources().getDimensionPixelOffset(R.dimen.emoji_text_size));
        } finally {
            // Recycled even when a read throws.
            typedArray.recycle();
        }
    }

    /**
     * recycle cache
     */
    private void recycleCache() {
        // Nulling cacheBitmap makes the next ensureCache allocate a new bitmap, which forces a
        // repaint in software mode.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    /**
     * use a hardware layer when the IME asks for it
     */
    private void updateLayerType() {
        LatinIME ime = LatinIME.getInstance();
        boolean hardware = false;
        // With no LatinIME instance the default layer type is kept.
        if (ime != null) {
            hardware = ime.isHardwareAccelerated();
        }
        if (hardware) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a page, a non-zero size and row and column counts are available.
        if (!updateCellSize()) {
            return;
        }

        // A hardware canvas redraws the grid every frame. The software path draws into the bitmap
        // only after the cache has been dropped or resized and otherwise reuses it.
        if (canvas.isHardwareAccelerated()) {
            drawContent(canvas);
            return;
        }

        if (ensureCache()) {
            cacheCanvas.setBitmap(cacheBitmap);

            if (cacheCanvas == null || cacheBitmap == null) {
                return;
            }

            drawContent(cacheCanvas);
        }

        // When ensureCache made nothing new, the bitmap from an earlier pass is shown unchanged.
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dropping the cache on every event makes the next software draw repaint, so the highlight
        // follows pressedIndex and isTouching.
        recycleCache();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the rest of the gesture coming to this view.
                pressedIndex = getItemIndexAt(event);
                isTouching = true;
                invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // The click goes to the cell under the lifting finger, which may differ from the
                // pressed cell.
                int position = getItemIndexAt(event);

                if (onItemClickListener != null && position != -1) {
                    onItemClickListener.onSymbolClick(items.get(position), position);
                    performClick();
                }

                isTouching = false;
                invalidate();
                return true;

        }

        // Other actions, such as ACTION_MOVE, are not consumed.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Takes effect on the next draw; no invalidate is requested here.
     */
    public void setNumColumn(int numColumn) {
        this.numColumn = numColumn;
    }

    public void setNumRow(int numRow) {
        this.numRow = numRow;
    }

    public void setOnItemClickListener(OnSymbolClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Dropping the cache and invalidating makes the new page appear on the next frame.
     */
    public void setPage(EmoticonPage page) {
        this.page = page;
        recycleCache();
        invalidate();
    }

    /**
     * Changes only the paint; the view is neither invalidated nor its cache dropped here, so the
     * new color shows when the grid is next painted.
     */
    public void setTextColor(int color) {
        if (textPaint != null) {
            textPaint.setColor(color);
        }
    }

    public void setTextSize(int textSize) {
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (textPaint != null) {
            textPaint.setTypeface(typeface);
        }
    }

    /**
     * Receives the tapped item and its index in drawing order.
     */
    public interface OnSymbolClickListener {
        void onSymbolClick(EmoticonItem item, int position);
    }
}

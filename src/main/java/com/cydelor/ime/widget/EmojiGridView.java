/*
 * Draws one page of emoji as a grid of centred text cells and reports taps on them. setPage
 * supplies the rows. onDraw first sizes the cells from the view size and the row and column
 * counts, then drawItems paints each row and rebuilds the flat items list. findItemIndex and the
 * click listener both index into that list. On software canvases the page is painted once into a
 * bitmap and reused; setPage and every touch event drop that bitmap so the next draw repaints. A
 * press highlights the cell under the finger, and lifting over a cell calls the listener.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.emoji.EmoticonItem;
import com.cydelor.ime.emoji.EmoticonPage;
import com.cydelor.ime.emoji.EmoticonPage.Row;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridView extends View {


	private static final String TAG = EmojiGridView.class.getSimpleName();
	private EmoticonPage page;

	private Paint textPaint;

	private Paint highlightPaint;

	private Paint dividerPaint;


	private float dividerWidth;

	private int dividerColor;


	/**
	 * When false, a divider line is drawn along the top edge before the cells.
	 */
	private boolean usedEmoji;

	/**
	 * True from ACTION_DOWN until an up or cancel event; together with selectedIndex it picks the
	 * highlighted cell.
	 */
	private boolean pressed;

	/**
	 * Index into items of the cell hit by the last ACTION_DOWN, or -1 when no cell was hit.
	 */
	private int selectedIndex = -1;


	private float textSize;

	private float verticalSpacing;

	private float horizontalSpacing;

	/**
	 * Overwritten by updateCellSize at the start of every successful draw, so the attribute value
	 * only lasts until then.
	 */
	private float cellWidth;

	private float cellHeight;

	/**
	 * Used only to divide the width; cells are placed by their spans, not by this count.
	 */
	private int columnNum;

	private int rowNum;

	private @ColorInt int highlightColor;

	/**
	 * Software-rendering copy of the drawn page; cacheCanvas paints into it.
	 */
	private Bitmap cache;

	private Canvas cacheCanvas;

	private OnItemClickListener listener;

	/**
	 * Reused for every cell so drawing allocates no new metrics object.
	 */
	private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

	/**
	 * Items in the order they were drawn; click indices refer to this list. It is rebuilt on every
	 * draw, so indexOf returns the position from the latest draw.
	 */
	private List<EmoticonItem> items = new ArrayList<>();

	public interface OnItemClickListener{

		void onItemClick(EmoticonItem item, int index);

	}




	/**
	 * Paints the theme background and the optional divider, then shifts by the padding and draws
	 * each cell. Each item takes getPage() column slots and is drawn at the first one, one
	 * cellWidth wide. For example, spans 1, 2, 1 start at slots 0, 1 and 3.
	 */
	private void drawItems(Canvas canvas, List<Row> rows){

		if (ThemeUtils.isLightTheme(getContext())) {
			canvas.drawColor(getContext().getColor(R.color.candidate_bar_background_bot_material_light));
		} else {
			canvas.drawColor(getContext().getColor(R.color.candidate_bar_background_bot_material_dark));
		}



		if (!usedEmoji) {
			canvas.drawLine(0, 0, getMeasuredWidth(), 0, dividerPaint);
		}

		// The translate comes after the background and divider, so those cover the whole view
		// while the cells are offset by the padding.
		canvas.translate(getPaddingLeft(), getPaddingTop());

		int rowCount = rows.size();

		// Refilled in draw order, so click indices match the latest draw.
		this.items.clear();

		for (int pos = 0; pos < rowCount; pos++){

			Row row = rows.get(pos);

			if (row == null){
				continue;
			}

			List<EmoticonItem> items = row.getItems();

			if (items == null){
				continue;
			}

			this.items.addAll(items);

			int itemCount = items.size();

			int itemPage = 0;

			for(int i = 0; i < itemCount ; i++){

				EmoticonItem item =  items.get(i);

				if (item == null){
					continue;
				}

				String emoji = item.getText();

				int span = item.getPage();

				// itemPage is the running count of slots used in this row; subtracting span gives
				// this item's first slot.
				itemPage = itemPage + span;

				float left = (itemPage - span) * (cellWidth + horizontalSpacing);

				float right = left + cellWidth;

				float top = pos * (cellHeight + verticalSpacing);

				float bottom = top + cellHeight;

				textPaint.getFontMetrics(fontMetrics);

				// Centres the text vertically. For example, ascent -60 and descent 15 put the
				// baseline (60 - 15) / 2 = 22.5 px below the cell middle.
				float baseLine = top + (bottom - top) / 2 + (-fontMetrics.ascent - fontMetrics.descent) / 2;

				float centerX = left + (right - left) / 2;

				if (pressed && selectedIndex == this.items.indexOf(item)){
					canvas.drawRect(left, top, right, bottom, highlightPaint);
				}

				canvas.drawText(emoji, centerX, baseLine, textPaint);

			}

		}

	}




	/**
	 * Repeats drawItems' geometry for the touch point and returns that item's index in items, or
	 * -1 if there is no page or no hit. When cells overlap, the last match wins. Until a draw has
	 * refilled items, indexOf returns -1.
	 */
	private int findItemIndex(MotionEvent event){

		int pointerIndex = event.getActionIndex();

		int x = (int) event.getX(pointerIndex);

		int y = (int) event.getY(pointerIndex);

		if (page == null) return -1;

		List<Row> rows = page.getRows();

		if (rows == null) return -1;

		int result = -1;

		for (Row row : rows) {

			if (row == null) {
				continue;
			}

			List<EmoticonItem> items = row.getItems();

			if (items == null) {
				continue;
			}

			// The row number comes from the row's position in the list, as in drawItems' loop
			// counter.
			int pos = rows.indexOf(row);

			int itemPage = 0;

			for (EmoticonItem item : items){
				if (item == null){
					continue;
				}

				float top = pos * (cellHeight + verticalSpacing);

				float bottom = top + cellHeight;

				int span = item.getPage();

				itemPage = itemPage + span;

				float left = (itemPage - span) * (cellWidth + horizontalSpacing);

				float right = left + cellWidth;

				// Edges count as inside, so a tap exactly on a cell border still hits.
				if ((left <= x && x <= right) && (top <= y && y <= bottom)){
					result = this.items.indexOf(item);
				}

			}

		}

		return result;

	}


	private void initPaints(){

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textPaint.setTextSize(textSize);

		textPaint.setTextAlign(Paint.Align.CENTER);

		highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		highlightPaint.setColor(highlightColor);

		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		dividerPaint.setColor(dividerColor);

		dividerPaint.setStrokeWidth(dividerWidth);

	}

	/**
	 * Returns true only when a new bitmap was made, that is when the size is non-zero and there is
	 * no cache or the size has changed. The caller must then draw into it. False means the
	 * existing bitmap is still valid.
	 */
	private boolean prepareCache(){

		int w = getWidth();

		int h = getHeight();

		if (w != 0 && h != 0 && (cache == null || w != cache.getWidth() || h != cache.getHeight())){
			cacheCanvas = new Canvas();
			recycleCache();

			cache = Bitmap.createBitmap(w, h,  Bitmap.Config.ARGB_8888);

			return true;

		}

		return false;

	}


	/**
	 * Dimension defaults are raw pixels: spacing 16, text size 80, cells 162 by 136. The divider
	 * width and colour come from app resources rather than view attributes.
	 */
	private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiGridView, defStyleAttr, defStyleRes);

		verticalSpacing = typedArray.getDimension(R.styleable.EmojiGridView_egv_horizontalSpacing, 16);

		horizontalSpacing = typedArray.getDimension(R.styleable.EmojiGridView_egv_horizontalSpacing, 16);

		textSize = typedArray.getDimensionPixelOffset(R.styleable.EmojiGridView_egv_textSize, 80);

		cellWidth = typedArray.getDimension(R.styleable.EmojiGridView_egv_cellWidth, 162);

		cellHeight = typedArray.getDimension(R.styleable.EmojiGridView_egv_cellWidth, 136);

		highlightColor = typedArray.getColor(R.styleable.EmojiGridView_egv_highlightColor, 0x1a000000);

		rowNum = typedArray.getInt(R.styleable.EmojiGridView_egv_rowNum, 3);

		columnNum = typedArray.getInt(R.styleable.EmojiGridView_egv_columnNum, 8);

		dividerWidth = context.getResources().getDimension(R.dimen.secondary_text_divider_width);

		dividerColor = context.getColor(R.color.candidate_background);

		typedArray.recycle();

	}

	/**
	 * Frees the bitmap and clears the field, so the next software draw allocates and repaints a
	 * new one.
	 */
	private void recycleCache(){
		if (cache != null && !cache.isRecycled()){
			cache.recycle();
			cache = null;
		}
	}

	/**
	 * Switches to a hardware layer only when the LatinIME instance exists and reports hardware
	 * acceleration; otherwise the layer type is left as it is.
	 */
	private void updateLayerType(){

		LatinIME latinIME = LatinIME.getInstance();

		if (latinIME != null && latinIME.isHardwareAccelerated()){
			setLayerType(LAYER_TYPE_HARDWARE, null);
		}

	}




	public EmojiGridView(Context context){
		this(context, null);
	}

	public EmojiGridView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojiGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public EmojiGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes){

		super(context, attrs, defStyleAttr, defStyleRes);

		readAttributes(context, attrs, defStyleAttr, defStyleRes);

		initPaints();

		updateLayerType();

	}


	/**
	 * Shares the inner area, after the gaps, equally among cells. For example, width 1080 with no
	 * padding, 8 columns and spacing 16 gives (1080 - 112) / 8 = 121. Height 480 with 3 rows gives
	 * (480 - 32) / 3 ≈ 149.
	 */
	public boolean updateCellSize(){

		if (page == null || ListUtils.isEmpty(page.getRows())){
			return false;
		}

		int w = getWidth();

		int h = getHeight();

		if (w == 0 || h == 0) {
			return false;
		}

		if (columnNum < 1) {
			return false;
		}

		if (rowNum < 1) {
			return false;
		}

		float itemsWidth = w - getPaddingLeft() - getPaddingRight();

		float itemsWidthAndSpacing = itemsWidth - horizontalSpacing * (columnNum - 1);

		float itemsHeight = h - getPaddingTop() - getPaddingBottom();

		float itemsHeightAndSpacing = itemsHeight - verticalSpacing * (rowNum - 1);

		cellWidth = Math.round(itemsWidthAndSpacing / columnNum);

		cellHeight = Math.round(itemsHeightAndSpacing / rowNum);

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!updateCellSize()) {
			return;
		}

		// Hardware canvases draw directly. Software draws into the cache once and reuses it until
		// recycleCache drops it or the view size changes.
		if (canvas.isHardwareAccelerated()){
			drawItems(canvas, page.getRows());
		} else {

			// prepareCache makes a new bitmap only when there is none or the size has changed.
			if (prepareCache()){
				cacheCanvas.setBitmap(cache);
				drawItems(cacheCanvas, page.getRows());
			}

			// When prepareCache returns false, the current-size bitmap from an earlier draw is
			// shown unchanged.
			canvas.drawBitmap(cache, 0, 0, null);

		}

	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {

		// Dropping the cache on each event makes the next software draw repaint the changed
		// highlight.
		recycleCache();

		switch (event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				selectedIndex = findItemIndex(event);
				pressed = true;
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// The click uses the position where the finger lifts, which may be a different
				// cell from the one pressed. ACTION_POINTER_UP reads the lifted pointer through
				// its action index.
				int index = findItemIndex(event);
				if (listener != null && index != -1) {
					listener.onItemClick(items.get(index), index);
					performClick();
				}
				pressed = false;
				invalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				invalidate();
				return true;



		}


		// Other actions, such as ACTION_MOVE, are not handled and only lose the cache.
		return false;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}


	/**
	 * This and the other size setters do not redraw; the change shows on the next draw.
	 */
	public void setColumnNum(int columnNum) {
		this.columnNum = columnNum;
	}

	public void setHorizontalSpacing(float horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setIsUsedEmoji(boolean usedEmoji) {
		this.usedEmoji = usedEmoji;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){

		listener = onItemClickListener;

	}

	/**
	 * Clearing items stops old indices from mapping onto the new page before it is drawn.
	 */
	public void setPage(EmoticonPage page) {
		this.page = page;
		items.clear();
		recycleCache();
		invalidate();
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}


	/**
	 * The paint changes at once, but a cached bitmap keeps the old text until it is dropped.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
	}

	public void setVerticalSpacing(float verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

}

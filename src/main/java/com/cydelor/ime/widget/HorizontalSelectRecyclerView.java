/*
 * Draws a rounded highlight over one cell of a horizontal list of equal-width items and reports
 * the cell index as a finger moves across it. Positions arrive from outside through onTouchMove as
 * screen coordinates and are turned into local x by subtracting this view's on-screen left edge.
 * onTouchMove stores the highlight's left and right edges and invalidates, and onDraw paints the
 * rectangle from them. Cell width comes from dimension resources chosen by orientation and,
 * through setItemCount, by how many items are shown.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.ScreenUtils;

public class HorizontalSelectRecyclerView extends RecyclerView {

    private Paint paint;
    /**
     * Cell width in pixels; every cell index and highlight edge is computed from it.
     */
    private float itemWidth;
    private float height;
    /**
     * Highlight edges in this view's local x coordinates, set by onTouchMove and read by onDraw.
     */
    private float highlightLeft;
    private float highlightRight;
    private int itemCount;
    /**
     * Inset in pixels for the highlight's top and bottom, and for its sides when 10 or fewer items
     * are set.
     */
    int padding = 6;
    private OnMoveSelectListener moveListener;

    public HorizontalSelectRecyclerView(@NonNull Context context) {
        super(context);
        initPaint(context);
    }

    public HorizontalSelectRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();

        boolean isDark = ThemeUtils.isDarkTheme(context);
        // Highlight color follows the theme: black in dark theme, white otherwise.
        paint.setColor(context.getColor(isDark ? R.color.black : R.color.white));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        if (ScreenUtils.isPortrait()) {
            itemWidth = context.getResources().getDimension(R.dimen.record_audio_action_width_a_portrait);
        } else {
            itemWidth = context.getResources().getDimension(R.dimen.record_audio_action_width);
        }
        height = context.getResources().getDimension(R.dimen.record_audio_action_height);
    }

    private void notifyMove(boolean action, int position) {
        if (moveListener != null) {
            moveListener.onMoveSelect(action, position);
        }
    }

    // 传入水平滑动的屏幕坐标
    public void onTouchMove(boolean action, float x, float y) {
        int[] position = new int[2];
        getLocationOnScreen(position);
        int startX = position[0];
        // 判断选项范围
        if (x >= startX + itemWidth / 2 && x <= startX + getMeasuredWidth() - itemWidth / 2) {

            // Middle zone, at least half a cell from either edge: the highlight covers the whole
            // cell under x, and since itemSelected is incremented before one is subtracted, the
            // listener gets that cell's index. Example: itemWidth 100, startX 0, x 250 gives cell
            // 2, highlight 200 to 300, position 2. action is passed through unchanged.
            if (action) {
                // 设置方框的画图位置
                int itemSelected = (int) ((x - startX) / itemWidth);
                float moveX = (x - startX) % itemWidth;

                if (moveX + itemWidth / 2 >= itemWidth / 2) {
                    // 选中第是position + 1个
                    highlightLeft = itemSelected * itemWidth;
                    itemSelected = itemSelected + 1;
                    highlightRight = itemSelected * itemWidth;
                } else {
                    highlightRight = itemSelected * itemWidth;
                    itemSelected = itemSelected - 1;
                    highlightLeft = itemSelected * itemWidth;

                }
                invalidate();
                notifyMove(true, itemSelected - 1);
            } else {
                // 设置方框的画图位置
                int itemSelected = (int) ((x - startX) / itemWidth);
                float moveX = (x - startX) % itemWidth;

                if (moveX + itemWidth / 2 >= itemWidth / 2) {
                    // 选中第是position + 1个
                    highlightLeft = itemSelected * itemWidth;
                    itemSelected = itemSelected + 1;
                    highlightRight = itemSelected * itemWidth;
                } else {
                    highlightRight = itemSelected * itemWidth;
                    itemSelected = itemSelected - 1;
                    highlightLeft = itemSelected * itemWidth;

                }

                invalidate();
                notifyMove(false, itemSelected - 1);
            }
        } else if (x <= startX + itemWidth) {
            // Within half a cell of the left edge, or anywhere left of the view, the first cell is
            // highlighted; position 0 is sent with true, and again with false when action is
            // false.
            highlightLeft = 0;
            highlightRight = itemWidth;
            invalidate();
            notifyMove(true, 0);
            if (!action) {
                notifyMove(false, 0);
            }


        } else if (x >= startX + getMeasuredWidth() - itemWidth) {
            // Near or past the right edge the last cell is highlighted; its index is the view
            // width over the cell width, rounded, minus one, so 800 / 100 gives 7.
            highlightLeft = getMeasuredWidth() - itemWidth;
            highlightRight = getMeasuredWidth();
            invalidate();
            notifyMove(true, Math.round(getMeasuredWidth() / itemWidth) - 1);

            if (!action) {
                notifyMove(false, Math.round(getMeasuredWidth() / itemWidth) - 1);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF;
        // With more than 10 items the highlight fills its cell edge to edge, otherwise padding
        // insets each side. It spans from getTop() plus padding down to height minus getTop()
        // minus padding, with corners rounded by 10 pixels.
        if (itemCount > 10) {
            rectF = new RectF(highlightLeft, getTop() + padding, highlightRight,
                    height - getTop() - padding);
        } else {
            rectF = new RectF(highlightLeft + padding, getTop() + padding, highlightRight - padding,
                    height - getTop() - padding);
        }
        canvas.drawRoundRect(rectF, 10, 10, paint);
    }

    /**
     * Counts below 8 keep the current width. Counts of 8 to 10 and counts above 10 each switch to
     * their own dimension, which also depends on orientation.
     */
    public void setItemCount(int count) {
        // The current highlight is not moved or redrawn here; a new width applies from the next
        // onTouchMove.
        itemCount = count;
        if (itemCount >= 8 && itemCount <= 10) {
            if (ScreenUtils.isPortrait()) {
                itemWidth = getContext().getResources().getDimension(R.dimen.record_audio_action_width_eight_Item_a_portait);
            } else {
                itemWidth = getContext().getResources().getDimension(R.dimen.record_audio_action_width_eight_Item);
            }
        } else if (itemCount > 10) {
            if (ScreenUtils.isPortrait()) {
                itemWidth = getContext().getResources().getDimension(R.dimen.record_audio_action_width_ten_Item_a_portait);
            } else {
                itemWidth = getContext().getResources().getDimension(R.dimen.record_audio_action_width_ten_Item);
            }
        }
    }

    public void setOnMoveSelectItemListener(OnMoveSelectListener moveListener) {
        // Only one listener is held; a later call replaces it, and null turns notifications off.
        this.moveListener = moveListener;
    }

    public interface OnMoveSelectListener {
        void onMoveSelect(boolean action, int position);
    }
}

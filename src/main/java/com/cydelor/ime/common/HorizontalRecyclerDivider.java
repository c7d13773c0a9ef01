/*
 * Draws a divider bar as a filled rectangle to the right of each RecyclerView item except the
 * last, and reserves matching space through item offsets. The bar's size comes from dividerWidth
 * and dividerHeight and its color from paint; the drawable, when set, only supplies a height to
 * centre the bar on.
 */
package com.cydelor.ime.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerDivider extends RecyclerView.ItemDecoration {

    /** 设置分割线颜色 */
    private Paint paint = new Paint();

    /** 设置分割线drawable */
    private Drawable dividerDrawable;

    private int dividerWidth;

    private int dividerHeight;


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Every item, the last included, gets dividerWidth of space on its right and dividerHeight
        // below; no space is added on the left or top.
        outRect.set(0, 0, dividerWidth, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        //绘制水平方向的分割线, 最后一个item不需要绘制
        for (int i = 0; i < childCount - 1; ++i) {
            final View view = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            //绘制点的左边x坐标
            int left = view.getRight() + params.rightMargin;

            //绘制点的右边x坐标
            int right = left + dividerWidth;

            int top;
            int bottom;

            // The bar is 2 × dividerHeight tall, centred on half a reference height: a reference
            // height of 40 with dividerHeight 3 gives top 17 and bottom 23.
            if(dividerDrawable != null) {
                //如果设置了divider的图片drawable，则根据drawable的大小计算分割线的上下位置
                top = (dividerDrawable.getIntrinsicHeight() / 2) - dividerHeight;
                bottom = (dividerDrawable.getIntrinsicHeight() / 2) + dividerHeight;
            } else {
                //如果没有设置divider的图片drawable则直接取View的高度中心位置
                top = (view.getHeight() / 2 ) - dividerHeight;
                bottom = (view.getHeight() / 2) + dividerHeight;
            }

            c.drawRect(left ,top , right, bottom, paint) ;

        }
    }
}

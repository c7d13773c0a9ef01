/*
 * Single-line text view that shrinks its text size in 1 px steps until the text fits the width
 * left after padding and the left and right compound drawables. The size never goes below a
 * minimum taken from the layout attributes. The fit runs from onDraw on every draw, starting from
 * the size in use before any shrinking.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydelor.ime.R;

public class SingleLineZoomTextView extends AppCompatTextView {

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    /**
     * minTextSize comes from attribute index 0 of the SingleLineZoomTextView styleable and stays 0
     * when the single-argument constructor is used.
     */
    private float minTextSize;
    private float originalTextSize;
    /**
     * baseTextSize holds the unshrunk size and fittedTextSize the last size this class set, so a
     * text size that differs from fittedTextSize means the size was changed elsewhere.
     */
    private float baseTextSize;
    private float fittedTextSize;
    private Paint measurePaint;

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttrs(context, attrs);
    }

    private float measureTextWidth(float textSize, String text) {
        measurePaint.setTextSize(textSize);
        return measurePaint.measureText(text);
    }

    private void readStyleAttrs(Context context, AttributeSet attrs) {
        TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.SingleLineZoomTextView);
        if (styleAttrs != null) {
            minTextSize = styleAttrs.getDimension(0, 0.0F);
            styleAttrs.recycle();
        }
    }

    private void fitTextToWidth(String text, int viewWidth) {

        if (viewWidth <= 0) {
            // view size not set, do nothing
            return;
        }

        // This starts from the size in use before any shrinking, so shorter text can grow back.
        if (getTextSize() != fittedTextSize) {
            baseTextSize = getTextSize();
        }
        originalTextSize = baseTextSize;

        measurePaint = new Paint();
        measurePaint.set(getPaint());

        // The bound widths of the left and right compound drawables are subtracted.
        Drawable[] compoundDrawables = getCompoundDrawables();
        int widthDrawable = 0;
        // Stepping by 2 visits indices 0 and 2, the left and right entries of the left, top,
        // right, bottom array.
        for (int i=0; i<compoundDrawables.length; i+=2) {
            if (compoundDrawables[i] != null) {
                widthDrawable += compoundDrawables[i].getBounds().width();
            }
        }

        int textBoxWidth = viewWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() - widthDrawable;

        float textWidth = measureTextWidth(originalTextSize, text);
        // For example, text measuring 600 px at 48 px in a 500 px box drops by 1 px per step until
        // its width is at most 500 or the size reaches minTextSize.
        while (textWidth > textBoxWidth && originalTextSize > minTextSize) {
            originalTextSize -= 1;
            measurePaint.setTextSize(originalTextSize);
            textWidth = measureTextWidth(originalTextSize, text);
        }

        fittedTextSize = originalTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth(getText().toString(), getWidth());
    }
}

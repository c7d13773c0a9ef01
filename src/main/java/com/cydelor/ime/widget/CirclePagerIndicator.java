/*
 * Draws a horizontal row of page dots centred on the screen width, with one dot repainted in the
 * selected colour. Geometry comes once from the styled attributes in initPaints. setCircleCount
 * then recentres the row and puts the highlight on the first dot, and setSelectedPosition moves it
 * by whole steps. A hardware-accelerated canvas gets the dots drawn directly; otherwise they are
 * rendered into a cached bitmap that is reused until a count or position change releases it.
 * Nothing is drawn with fewer than two dots.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;

/**
 * Description:  带支持底框的指示器，支持多个可以完成圆点的动态变换
 */
public class CirclePagerIndicator extends View {

    private int circleCount;
    private float circleGap;
    private float circleRadius;
    private float strokeWidth;
    private int normalColor;
    private int selectedColor;
    private Paint normalPaint;
    private Paint selectedPaint;
    /**
     * Taken from the screen width rather than the parent, and reported by onMeasure whatever the
     * measure specs say.
     */
    private float measuredWidth;
    private float measuredHeight;

    /**
     * One canvas reused for every software render, pointed at whichever cache bitmap is current.
     */
    private Canvas cacheCanvas = new Canvas();
    private Bitmap cacheBitmap;

    private float firstCircleX;
    private float centerY;
    private float selectedX;
    /**
     * Centre-to-centre spacing of the dots; with radius 12, stroke 0 and gap 32 it is 56.
     */
    private float circleStep;

    public CirclePagerIndicator(Context context) {
        this(context, null);
    }

    public CirclePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CirclePagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePagerIndicator, defStyleAttr, defStyleRes);
        circleCount = typedArray.getInt(R.styleable.CirclePagerIndicator_pager_circle_count, 0);
        // The defaults 12 and 32 are raw pixels, used only when the attribute is absent.
        circleRadius = typedArray.getDimensionPixelOffset(R.styleable.CirclePagerIndicator_pager_circle_radius, 12);
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.CirclePagerIndicator_pager_stroke_width, 0);
        circleGap = typedArray.getDimensionPixelOffset(R.styleable.CirclePagerIndicator_pager_circle_gap, 32);
        normalColor = typedArray.getColor(R.styleable.CirclePagerIndicator_pager_normal_color, 0x80b7bec8);
        selectedColor = typedArray.getColor(R.styleable.CirclePagerIndicator_pager_selected_color, 0xffb7bec8);
        typedArray.recycle();
        initPaints();
        updateLayerType();
    }

    private void initPaints() {
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStrokeWidth(strokeWidth);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStrokeWidth(strokeWidth);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(selectedColor);

        measuredWidth = BaseApplication.getInstance().getScreenWidth();
        // Height is the vertical padding plus one dot's diameter with the stroke added on both
        // sides.
        measuredHeight = getPaddingTop() + getPaddingBottom() + (circleRadius + strokeWidth) * 2;
        // The start is the horizontal midpoint until setCircleCount recentres the row.
        firstCircleX = measuredWidth / 2;
        centerY = measuredHeight / 2;
        circleStep = circleRadius * 2 + strokeWidth * 2 + circleGap;
    }

    /**
     * Returns true only when a new bitmap was allocated. It returns false when the view has no
     * size yet or the existing bitmap already matches the size.
     */
    private boolean ensureCacheBitmap() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return false;
        }
        if (cacheBitmap != null && cacheBitmap.getWidth() == width
                && cacheBitmap.getHeight() == height) {
            return false;
        }
        releaseCacheBitmap();
        cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return true;
    }

    /**
     * Recycling frees the pixel memory, and nulling the field makes the next software draw render
     * again.
     */
    private void releaseCacheBitmap() {
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    private void updateLayerType() {
        LatinIME imeService = LatinIME.getInstance();
        // A hardware layer is requested only when the input method service exists and reports
        // hardware acceleration; otherwise the default layer type stays.
        boolean allowHardwareLayer = imeService != null && imeService.isHardwareAccelerated();
        if (allowHardwareLayer) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    public void setSelectedPosition(int position) {
        // The position is used as given, with no clamping; with the first dot at 484 and a step of
        // 56, position 2 puts the highlight at 596.
        selectedX = firstCircleX + position * circleStep;
        releaseCacheBitmap();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With fewer than two dots, the highlight is hidden as well.
        if (circleCount < 2) {
            return;
        }
        boolean isHardwareAccelerated = canvas.isHardwareAccelerated();
        if (isHardwareAccelerated) {
            drawCircles(canvas);
        } else {
            // On the software path the dots are rendered only while no cached bitmap exists, so
            // later frames just blit the cached image.
            if (cacheBitmap == null) {
                if (ensureCacheBitmap()) {
                    cacheCanvas.setBitmap(cacheBitmap);
                }
                drawCircles(cacheCanvas);
            }
            if (cacheBitmap != null) {
                canvas.drawBitmap(cacheBitmap, 0, 0, null);
            }
        }
    }

    private void drawCircles(Canvas canvas) {
        for (int i = 0; i < circleCount; i++) {
            // Both paints use fill style, so strokeWidth changes spacing and height but not the
            // drawn dot size.
            canvas.drawCircle(firstCircleX + i * circleStep, centerY, circleRadius, normalPaint); //画底框
        }
        canvas.drawCircle(selectedX, centerY, circleRadius, selectedPaint); //画选中框
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // For example, with 3 dots, radius 12, stroke 0, gap 32 and width 1080, the total is 136.
        // The first centre is 540 − 68 + 12 = 484, giving dots at 484, 540 and 596.
        float totalWidth = 2 * (circleRadius + strokeWidth) * circleCount + circleGap * (circleCount - 1);
        firstCircleX = measuredWidth / 2 - totalWidth / 2 + circleRadius + strokeWidth;
        selectedX = firstCircleX;
        releaseCacheBitmap();
        invalidate();
    }
}

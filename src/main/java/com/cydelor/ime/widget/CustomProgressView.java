/*
 * ProgressBar that first paints a rounded rectangle in barColor inside its padding, lets
 * ProgressBar draw its normal progress on top, then draws optional text centred over both. Text,
 * colours and size come from styled XML attributes or setters. Each setter calls updatePaint,
 * which caches the text width and font bottom so onDraw does no measuring. A single TextPaint
 * serves both background and text, so onDraw sets its colour before each use.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cydelor.ime.R;

public class CustomProgressView extends ProgressBar {
    private int textColor = Color.RED;
    private int barColor = Color.BLUE;
    private float textSize = 0;
    private TextPaint textPaint;
    private String text;
    private float textWidth;
    private float textBottom;

    /**
     * 描述：构造函数
     *
     * @param context 应用的上下文
     */
    public CustomProgressView( Context context ) {
        super( context );
        initAttributes( null, 0 );
    }

    /**
     * 描述：构造函数
     *
     * @param context 应用的上下文
     * @param attrs 属性值
     */
    public CustomProgressView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initAttributes( attrs, 0 );
    }

    /**
     * 描述：构造函数
     *
     * @param context 应用上下文
     * @param attrs 属性值
     * @param defStyle 公共属性
     */
    public CustomProgressView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        initAttributes( attrs, defStyle );
    }

    /**
     * 描述: 初始化属性值.
     *
     * @param attrs 属性设置
     * @param defStyle 默认属性值
     */
    private void initAttributes( AttributeSet attrs, int defStyle ) {
        // The single-argument constructor passes null attrs, so every value falls back to the
        // field defaults.
        final TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.CustomProgressView, defStyle, 0 );
        text = a.getString( R.styleable.CustomProgressView_text );
        textColor = a.getColor( R.styleable.CustomProgressView_textColor, textColor );
        barColor = a.getColor( R.styleable.CustomProgressView_barColor, barColor );
        textSize = a.getDimension( R.styleable.CustomProgressView_textSize, textSize );

        // The TypedArray must be recycled once the values are read.
        a.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags( Paint.ANTI_ALIAS_FLAG );
        textPaint.setTextAlign( Paint.Align.LEFT );
        updatePaint();
    }

    /**
     * Must run after any text, colour or size change because onDraw uses the cached textWidth and
     * textBottom; null text measures as width 0.
     */
    private void updatePaint() {
        textPaint.setTextSize( textSize );
        textPaint.setColor( textColor );
        textWidth = text == null ? 0 : textPaint.measureText( text );
        textBottom = textPaint.getFontMetrics().bottom;
    }

    /**
     * 获得text.
     *
     * @return text string
     */
    public String getText() {
        return text;
    }

    /**
     * 获得textColor.
     *
     * @return textColor integer
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 获得textSize.
     *
     * @return textSize float
     */
    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int width = getWidth() - left - right;
        int height = getHeight() - top - bottom;

        //  画背景
        textPaint.setColor( barColor );
        RectF oval = new RectF( left, top, getWidth() - right, getHeight() - bottom );
        // Corner radii are a quarter of the inner width and height; e.g. a 200 by 40 inner area
        // gives radii 50 and 10.
        canvas.drawRoundRect( oval, width / 4f, height / 4f, textPaint );

        // The text colour is restored before the progress drawing, so the text below is drawn in
        // textColor rather than barColor.
        textPaint.setColor( textColor );
        super.onDraw( canvas );

        if ( text != null ) {
            // Left-aligned text is offset by half the spare width to centre it; the baseline sits
            // half of the height plus the font bottom below the top padding.
            canvas.drawText( text, left + ( width - textWidth ) / 2, top + ( height + textBottom ) / 2, textPaint );
        }
    }

    /**
     * 设置text.
     *
     * @param s 属性
     */
    public void setText( String s ) {
        text = s;
        updatePaint();
    }

    /**
     * 设置textColor.
     *
     * @param i 属性
     */
    public void setTextColor( int i ) {
        textColor = i;
        updatePaint();
    }

    /**
     * 设置textSize.
     *
     * @param f 属性
     */
    public void setTextSize( float f ) {
        textSize = f;
        updatePaint();
    }
}

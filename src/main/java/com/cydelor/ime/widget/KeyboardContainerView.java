/*
 * Holds the keyboard area: inflates keyboard_container into itself, keeps the keyboard layer and
 * the symbol layout, and sets the background for the light or dark theme. Callers show or hide
 * these views through the methods here or get them through the getters.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydelor.ime.R;
import com.cydelor.ime.theme.ThemeUtils;

public class KeyboardContainerView extends LinearLayout {

    protected FrameLayout keyboardLayer;
    private View symbolLayout;
    private View rootView;

    public KeyboardContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public KeyboardContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public KeyboardContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only changes a layer that is VISIBLE, so an INVISIBLE layer stays INVISIBLE.
     */
    public void hideKeyboardLayer() {
        if (keyboardLayer.getVisibility() == VISIBLE)
            keyboardLayer.setVisibility(GONE);
    }

    public void hideSymbolLayout() {
        // The layout may have no symbol view, so null is checked first.
        if (null != symbolLayout && symbolLayout.getVisibility() == VISIBLE)
            symbolLayout.setVisibility(GONE);
    }


    public void initViews(Context context) {
        // Passing this as root attaches the inflated views and returns this container, so rootView
        // is the container itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.keyboard_container, this);
        keyboardLayer = rootView.findViewById(R.id.keyboard_layer);
        symbolLayout = rootView.findViewById(R.id.symbol_layout);
        updateBackground(context);
    }

    /**
     * Can be called again after a theme change to repaint; it does nothing while rootView is
     * unset.
     */
    public void updateBackground(Context context){
        boolean isDarkMode = ThemeUtils.isDarkMode(context);
        Drawable drawable = context.getDrawable(isDarkMode ? R.drawable.keyboard_container_night : R.drawable.keyboard_container_day);
        if(rootView!=null) rootView.setBackground(drawable);
    }

    /**
     * Only a GONE layer is shown; an INVISIBLE one stays as it is.
     */
    public void showKeyboardLayer() {
        if (keyboardLayer.getVisibility() == GONE)
            keyboardLayer.setVisibility(VISIBLE);
    }

    public FrameLayout getKeyboardLayer() {
        return keyboardLayer;
    }

    public View getSymbolLayout() {
        return symbolLayout;
    }
}

/*
 * Replaces the progress dialog's standard content with a custom layout whose image spins with a
 * rotation animation loaded from resources; show only delegates to the superclass.
 */
package com.cydelor.ime.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cydelor.ime.R;

public class LoadingDialog extends ProgressDialog {


    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.loading_dialog_layout, null);
        ImageView loadingImage = contentView.findViewById(R.id.loading_image_view);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        // setAnimation attaches the animation to the image, and the animation starts when the view
        // is first drawn.
        loadingImage.setAnimation(rotateAnimation);
        setContentView(contentView);
    }


    @Override
    public void show() {
        super.show();
    }


}

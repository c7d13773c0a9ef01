/*
 * Draws a voice-input status indicator over the image: a glowing ring around a filled dot while
 * LOADING, and two spinning arcs while SEARCHING. For any other state only the image is drawn.
 * setViewState stores the state first and then starts the matching animation. The animators write
 * the shared fields rotationAngle, arcOffset, dotRadius and radius, and onDraw reads them on each
 * frame through drawLoading or drawSearching. startInitAnimation switches INIT to LOADING after
 * one second and sets initDone; updateProgress does nothing until then. The view's side comes from
 * the keyboard height, not from the parent's measure specs.
 */
package com.cydelor.ime.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.KeyboardHeightUtil;

public class CustomStateView extends AppCompatImageView {

    /**
     * Sweep of each arc in degrees before arcOffset is added; two 180° arcs together close the
     * circle.
     */
    private final float fullAngle = 180f;

    /**
     * Start angle of the first arc; the second arc starts 180° after it.
     */
    private final float arcStartAngle = 45f;

    /**
     * Set in onSizeChanged to half the view size; every shape is centred here.
     */
    private float centerX, centerY;

    /**
     * Ring and arc radius in px; drawSearching resets it to 11 dp on every frame, and
     * animateRadius tweens it.
     */
    private float radius = DisplayUtils.dpToPx(11);

    /**
     * Ring stroke width. updateProgress sets it to a small whole number of pixels, and drawLoading
     * raises anything under 0.5 to 0.5 dp.
     */
    private float strokeWidth = DisplayUtils.dpToPx(6);

    /**
     * Radius of the filled centre dot; startInitAnimation grows it and updateProgress sets it
     * directly.
     */
    private float dotRadius = 0;

    private int fillColor;

    private int strokeColor;

    /**
     * Canvas rotation in degrees, 0 to 360, written by rotateAnimator; only drawSearching applies
     * it.
     */
    private float rotationAngle;

    private ValueAnimator rotateAnimator;

    /**
     * Added to each arc's sweep; startSearchAnimation moves it from 0 to -135, so each arc shrinks
     * from 180° to 45°.
     */
    private float arcOffset = 0.0f;

    // 定义内外圆半径
    private float outerRadius, innerRadius;

    // 定义内外圆点半径
    private float outerDotRadius, innerDotRadius;

    /**
     * Created on the first animateRadius call and reused afterwards with new end values.
     */
    private ValueAnimator radiusAnimator;

    /**
     * Chooses what onDraw paints; rotateAnimator keeps redrawing only while this is INIT or
     * SEARCHING.
     */
    private VoiceViewState state = VoiceViewState.INIT;

    /**
     * Set when the init timer ends; until then updateProgress returns at once.
     */
    private boolean initDone;

    private Paint strokePaint, fillPaint;

    public CustomStateView(Context context) {
        this(context, null);
    }

    public CustomStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttr = context.obtainStyledAttributes(attrs, R.styleable.CustomStateView);

        // Dot, ring and border sizes below are read as dp values and converted to px. Defaults:
        // dot 24 and 18 dp, ring 16.5 and 5.5 dp.
        dotRadius = styledAttr.getInt(R.styleable.CustomStateView_r, 0);
        fillColor = styledAttr.getColor(R.styleable.CustomStateView_color_accent, ContextCompat.getColor(context, R.color.custom_state_view_fillColor));
        strokeColor = styledAttr.getColor(R.styleable.CustomStateView_color_stroke, ContextCompat.getColor(context, R.color.custom_state_view_strokeColor));

        outerDotRadius = DisplayUtils.dpToPx(styledAttr.getFloat(R.styleable.CustomStateView_out_r, 24));
        innerDotRadius = DisplayUtils.dpToPx(styledAttr.getFloat(R.styleable.CustomStateView_in_r, 18));
        outerRadius = DisplayUtils.dpToPx(styledAttr.getFloat(R.styleable.CustomStateView_out_border, 16.5f));
        innerRadius = DisplayUtils.dpToPx(styledAttr.getFloat(R.styleable.CustomStateView_in_border, 5.5f));
        styledAttr.recycle();

        initStrokePaint();
        initFillPaint();
        // 初始化旋转动画
        initRotateAnimator();

        // Software rendering lets the shadow layers set on strokePaint draw as a glow around the
        // arcs and the ring.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void drawLoading(Canvas canvas) {
        // The ring never gets smaller than innerRadius, even while animateRadius moves radius
        // below it.
        float r = Math.max(innerRadius, radius);

        canvas.drawCircle(centerX, centerY, dotRadius, fillPaint);

        // updateProgress can round the width down to 0 at full progress; the floor keeps a
        // hairline ring visible.
        if (strokeWidth < 0.5f) {
            strokePaint.setStrokeWidth(DisplayUtils.dpToPx(0.5f));
        } else {
            strokePaint.setStrokeWidth(strokeWidth);
        }
        // Blur of 10 with no offset, in the stroke colour, gives an even glow around the ring.
        strokePaint.setShadowLayer(10, 0, 0, strokeColor);
        canvas.drawCircle(centerX, centerY, r, strokePaint);
    }

    private void drawSearching(Canvas canvas) {

        // These reset to fixed values on every frame and override whatever updateProgress left.
        // The next animateRadius call then starts from 11 dp.
        strokeWidth = DisplayUtils.dpToPx(6);
        radius = DisplayUtils.dpToPx(11);

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setShadowLayer(10, 0, 0, strokeColor);
        // Rotating the canvas rather than the start angles spins both arcs together around the
        // centre.
        canvas.rotate(rotationAngle, centerX, centerY);
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // 绘制弧线
        canvas.drawArc(rectF, arcStartAngle, fullAngle + arcOffset, false, strokePaint);

        // The second arc starts half a turn after the first, so the pair stays symmetric. At
        // arcOffset -135 each arc sweeps 45°, leaving two 135° gaps.
        canvas.drawArc(rectF, arcStartAngle + 180f, fullAngle + arcOffset, false, strokePaint);


    }

    private void initFillPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    // 初始化画笔
    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
    }

    // 初始化旋转动画
    private void initRotateAnimator() {
        // One linear turn per second, repeated without end; startInitAnimation and
        // startSearchAnimation both reuse this one instance.
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Outside INIT and SEARCHING the animator cancels itself from inside the update.
                // Moving to LOADING therefore stops the spin on the next frame, even without
                // stopAnimation.
                rotationAngle = (float) animation.getAnimatedValue();
                // 触发重绘
                if (state == VoiceViewState.INIT || state == VoiceViewState.SEARCHING) {
                    invalidate();
                } else {
                    animation.cancel();
                }
            }
        });
    }

    /**
     * Tweens radius to targetRadius over 50 ms with linear timing, starting from the current
     * radius. A call made mid-tween restarts from wherever the previous tween had reached.
     */
    private void animateRadius(float targetRadius) {
        if (radiusAnimator == null) {
            radiusAnimator = ValueAnimator.ofFloat(radius, targetRadius);
            radiusAnimator.setInterpolator(new LinearInterpolator());
            radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    radius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            radiusAnimator.setRepeatCount(0);
            radiusAnimator.setRepeatMode(ValueAnimator.REVERSE);
            radiusAnimator.setDuration(50);
        } else {
            radiusAnimator.setFloatValues(radius, targetRadius);
        }
        radiusAnimator.start();
    }


    /**
     * Restores the default ring, stroke and dot sizes without requesting a redraw; the change
     * shows on the next draw.
     */
    public void resetSizes() {
        radius = DisplayUtils.dpToPx(11);
        strokeWidth = DisplayUtils.dpToPx(6);
        dotRadius = DisplayUtils.dpToPx(20.25f);
    }

    /**
     * Plays three animators together: the dot grows from 0 to 20.25 dp, the rotation starts, and a
     * one-second initAnimator acts only as a timer. That timer's end sets initDone and moves INIT
     * to LOADING.
     */
    public void startInitAnimation() {
        ValueAnimator initAnimator = ValueAnimator.ofFloat(0f, 180f);
        initAnimator.setDuration(1000L);
        initAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        initAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                initAnimator.removeAllUpdateListeners();
                animation.cancel();
                // initDone is set before the state changes, so updateProgress takes effect from
                // this frame on.
                initDone = true;
                // Only INIT is promoted. If setViewState chose another state during the second,
                // that state is kept.
                if (state == VoiceViewState.INIT) {
                    state = VoiceViewState.LOADING;
                }
                invalidate();
            }
        });

        // The dot grows to 20.25 dp, the same size resetSizes restores.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, DisplayUtils.dpToPx(20.25f));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                dotRadius = animatedValue;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.cancel();
                animation.removeListener(this);
                valueAnimator.removeAllUpdateListeners();
            }
        });
        valueAnimator.setDuration(1000L);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        // rotateAnimator repeats without end, so the set never finishes on its own. The spin stops
        // through its own listener or through stopAnimation.
        animatorSet.play(valueAnimator).with(rotateAnimator).with(initAnimator);
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each case reads only fields the animators already updated; drawing here changes no
        // animation state.
        switch (state) {
            case INIT:
                break;
            case LOADING:
                drawLoading(canvas);
                break;
            case SEARCHING:
                drawSearching(canvas);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always square and independent of the parent specs: 48 dp scaled by keyboardHeight /
        // heightDimen. When the two are equal the side is 48 dp.
        int keyboardHeight = BaseApplication.getInstance().getKeyboardHeight();
        float heightDimen = KeyboardHeightUtil.getHeightDimen(0);
        // Ratio of the current keyboard height to the reference height. For example, 300 against
        // 250 gives 1.2, so the side is 57.6 dp.
        float size = keyboardHeight / heightDimen;
        float sizeDp = size * 48;
        int spec = DisplayUtils.dpToPx(sizeDp);
        // This replaces whatever super.onMeasure measured.
        setMeasuredDimension(spec, spec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
    }

    /**
     * Runs the endless rotation together with a one-second tween of arcOffset, so the arcs shrink
     * to 45° while spinning. The offset listener does not redraw; the rotation frames do.
     */
    public void startSearchAnimation() {

        // The constructor already creates rotateAnimator; this only rebuilds it if it is missing.
        if (rotateAnimator == null) {
            initRotateAnimator();
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, -135f);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                arcOffset = animatedValue;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.removeListener(this);
                valueAnimator.removeAllUpdateListeners();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotateAnimator).with(valueAnimator);
        animatorSet.start();
    }

    /**
     * Stops the rotation and the radius change where they are.
     */
    public void stopAnimation() {
        rotateAnimator.cancel();
        if (radiusAnimator != null) {
            radiusAnimator.cancel();
        }
    }

    // 动态设置内外圆半径的方法
    public void updateProgress(float progress) {
        if (!initDone) {
            return;
        }
        // Progress uses 90 as full scale: 0 gives the inner values and 90 the outer ones, and
        // values above 90 go past the outer size. For example, 45 gives a ring of 5.5 + 11 × 0.5 =
        // 11 dp and a dot of 21 dp with the default sizes.
        float radiusProgress = progress / 90f;

        float v = innerRadius + (outerRadius - innerRadius) * radiusProgress;

        // 动态调整描边宽度
        strokeWidth = (int) (6 * (1.0f - radiusProgress) + 0.5f);

        dotRadius = innerDotRadius + (outerDotRadius - innerDotRadius) * radiusProgress;

        // The stroke width above is in raw pixels, rounded half up: progress 45 gives (int) 3.5 =
        // 3. Stroke and dot jump straight to their values, while the ring is tweened over 50 ms.
        animateRadius(v);

    }


    /**
     * The state is stored first so the animation listeners see the new value. LOADING calls
     * updateProgress(1), which after init sets the ring and dot to nearly their inner sizes.
     * SUCCESS does nothing, not even a redraw.
     */
    public void setViewState(VoiceViewState voiceViewState) {
        this.state = voiceViewState;
        switch (voiceViewState) {
            case INIT:
                startInitAnimation();
                break;
            case LOADING:
                updateProgress(1);
                break;
            case SEARCHING:
                startSearchAnimation();
                break;
            case SUCCESS:
                break;
            default:
                invalidate();
        }
    }
}

/*
 * Draws a progress ring: a light grey circle with a green arc that grows clockwise from the top as
 * a 60-second linear animation advances, then calls an optional timeout listener when the
 * animation ends. Each constructor creates the paint and starts the animation at once, so counting
 * begins as soon as the view is built. The update callback stores the animated value in time and
 * requests a redraw, and onDraw turns time into the arc's sweep. Detaching pauses the animation
 * and reattaching resumes it.
 */
package com.taltevex.ysg.doctor.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.taltevex.ysg.doctor.R;

import app.helper.DensityUtils;

public class CircleLoadingView extends AppCompatImageView {
    /**
     * Upper end of the animated value; with the 60000 ms duration and linear interpolator, time
     * tracks elapsed seconds.
     */
    private float maxTime = 60.f;
    private Context context;
    private Paint paint;
    private float time;
    private ValueAnimator animator;

    public CircleLoadingView(Context context) {
        super(context);
        paint = new Paint();
        this.context = context;
        startAnim();
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        this.context = context;
        startAnim();
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        this.context = context;
        startAnim();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Continues from where onDetachedFromWindow paused; on first attach the animator is not
        // paused, so this has no effect.
        animator.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pausing freezes time, so only attached time counts toward the timeout.
        animator.pause();
        super.onDetachedFromWindow();
    }

    private void startAnim() {
        animator = ObjectAnimator.ofFloat(0.0f, maxTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                time = (float) animation.getAnimatedValue();
                CircleLoadingView.this.postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation finishes, so setTimeoutListener can be
                // called any time before then; with none set the end passes silently.
                if (circleLoadingTimeOut != null) {
                    circleLoadingTimeOut.onTimeout();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(60000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width serves as both centre coordinates and base radius; height is not used, so
        // the drawing fits a square of side getWidth().
        int cir = getWidth() / 2;
        paint.setColor(Color.parseColor("#ECECEC"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(context, 5f));
        paint.setAntiAlias(true);
        // Background ring, inset by half the stroke width
        canvas.drawCircle(cir, cir, cir - DensityUtils.dp2px(context, 5f) / 2, paint);

        // Progress arc starting at 12 o'clock
        paint.setColor(getResources().getColor(R.color.mainGreen));
        RectF r = new RectF(DensityUtils.dp2px(context, 5f) / 2, DensityUtils.dp2px(context, 5f) / 2, getWidth() - DensityUtils.dp2px(context, 5f) / 2, getWidth() - DensityUtils.dp2px(context, 5f) / 2);
        // Sweep grows with elapsed time: at 15 s time is 15, giving 15/60 × 360 = 90 degrees,
        // ending at 3 o'clock; at 60 s the arc closes the ring.
        canvas.drawArc(r, -90, (time / maxTime) * 360f, false, paint);

    }

    private TimeoutListener circleLoadingTimeOut;

    public void setTimeoutListener(TimeoutListener listener) {
        circleLoadingTimeOut = listener;
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}

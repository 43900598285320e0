/*
 * Draws an animated indeterminate spinner: an arc on a ring, an optional triangle arrow at the
 * arc's end, and a cover circle when alpha is below 255. RingState owns the paints and colors, and
 * holds the arc's start, end and rotation as fractions of a turn. draw() rotates the canvas by the
 * overall angle and hands off to RingState.drawRing. Motion comes from one repeating Animation
 * that start() runs on the host View. Each frame derives positions from the values RingState
 * stored at the cycle's start, and each repeat stores new values, advances the color and steps
 * rotationCount.
 */
package ui.progress;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * An indeterminate progress drawable that draws a rotating ring with an arrow.
 * Use {@link #setSize(int)} and {@link #setColors(int...)} to customize the appearance.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /**
     * 动画中的箭头大小以及位置
     */
    private static final byte ARROW_WIDTH = 10;
    private static final byte ARROW_HEIGHT = 5;
    private static final float ARROW_SCALE = 5.0f;
    /**
     * Arrow width and height for LARGE_SIZE, in dp. setSize passes these instead of ARROW_WIDTH
     * and ARROW_HEIGHT.
     */
    private static final byte ARROW_WIDTH_LARGE = 12;
    private static final byte ARROW_HEIGHT_LARGE = 6;

    /**
     * 弧线的最大跨度
     */
    private static final float MAX_ARC_SPAN = 0.8f;

    /**
     * 每次动画旋转的度数
     */
    private static final float ANIMATION_ROTATION_DEGREES = 360 * 3;

    /**
     * 小尺寸的环形进度条
     */
    public static final byte DEFAULT_SIZE = 1;

    /**
     * 大尺寸的环形进度条
     */
    public static final byte LARGE_SIZE = 0;

    /**
     * 环形进度条尺寸
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size {
    }

    /**
     * 小尺寸环形进度条直径
     */
    private static final byte SMALL_DIAMETER = 40;

    /**
     * 小尺寸环形中心半径
     */
    private static final float SMALL_CENTER_RADIUS = 8.75f;

    /**
     * 小尺寸环形线条宽度
     */
    private static final float SMALL_STROKE_WIDTH = 2.5f;


    /**
     * 大尺寸环形进度条直径
     */
    private static final byte LARGE_DIAMETER = 56;

    /**
     * 大尺寸环形中心半径
     */
    private static final float LARGE_CENTER_RADIUS = 12.5f;

    /**
     * 大尺寸环形线条宽度
     */
    private static final float LARGE_STROKE_WIDTH = 3f;

    /**
     * 颜色开始向下一个颜色过渡的动画进度
     */
    private static final float ARROW_FADE_START = 0.75f;

    /**
     * Splits each cycle in two. While interpolatedTime is at most 0.5, the arc's start moves;
     * after that, its end moves. Each half is rescaled to the range 0 to 1.
     */
    private static final float ARC_START_OFFSET = 0.5f;
    private static final float ARC_END_OFFSET = 0.5f;

    /**
     * 动画时长
     */
    private static final int ANIMATION_DURATION = 1332;

    /**
     * 箭头的旋转偏移角度
     */
    private static final byte ARROW_OFFSET = 5;

    /**
     * 尺寸
     */
    private float width;
    /**
     * Both values are in pixels after density scaling. The intrinsic size getters truncate them to
     * int.
     */
    private float height;

    /**
     * 利用线性插值器转换动画基本进度
     */
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * 利用FastOutSlowInInterpolator插值器，应用程序中的元素移动
     */
    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * 默认颜色
     */
    private static final int[] DEFAULT_COLORS = new int[]{Color.BLACK};

    /**
     * 动画列表
     */
    private final List<Animation> animators = new ArrayList<>();

    /**
     * 环形的状态
     */
    private final RingState ringState;

    /**
     * 挂载的View对象
     */
    private View view;

    /**
     * 整体的旋转度数
     */
    private float rotation;

    /**
     * 动画
     */
    private Animation animation;

    /**
     * Cycle index within a group of five, from 0 to 4. Each cycle adds one fifth of
     * ANIMATION_ROTATION_DEGREES (216 degrees) to the overall angle, so five cycles make 1080
     * degrees.
     */
    public float rotationCount;

    /**
     * 是否正在等待重启
     */
    public boolean restartPending;

    /**
     * Colors must be set before setSize, because setSizeParameters calls setColorIndex(0), which
     * reads colors[0]. start() and stop() run the animation on the given view.
     */
    public CircularProgressDrawable(View view) {
        this.ringState = new RingState();
        this.view = view;
        setColors(DEFAULT_COLORS);
        setSize(DEFAULT_SIZE);
        setupAnimations();
    }

    /**
     * 设置旋转转动中的尺寸
     *
     * @param width        进度条宽度大小
     * @param height       进度条的高度
     * @param centerRadius ringRadius
     * @param strokeWidth  画笔大小
     * @param arrowWidth   箭头宽度
     * @param arrowHeight  箭头高度
     */
    private void setSizeParameters(int width, int height, float centerRadius, float strokeWidth,
                                   float arrowWidth, float arrowHeight) {
        // 屏幕密度
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Example at density 2.0 with the small size: width and height are 80 px, stroke is 5 px,
        // ring radius is 17.5 px and the arrow is 20 by 10 px.
        this.width = width * density;
        this.height = height * density;
        RingState currentRing = ringState;
        currentRing.setColorIndex(0);
        // The stroke width is kept both on the paint and in strokeWidth, because getRingRadians
        // and updateRingRadius read the field.
        currentRing.ringPaint.setStrokeWidth(strokeWidth * density);
        currentRing.strokeWidth = strokeWidth * density;
        currentRing.ringRadius = centerRadius * density;
        currentRing.arrowWidth = (int) (arrowWidth * density);
        currentRing.arrowHeight = (int) (arrowHeight * density);
        // 该函数计算圆环的内缩距离
        currentRing.updateRingRadius((int) this.width, (int) this.height);
        this.invalidateSelf();
    }

    private void setupAnimations() {
        final RingState ring = ringState;
        // One Animation drives everything. The View calls applyTransformation each frame with
        // interpolatedTime running linearly from 0 to 1, and the method uses that as the cycle's
        // progress instead of filling in the Transformation.
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // During the half-length restart cycle, the ring eases back toward a whole-number
                // rotation instead of running the normal grow and shrink.
                if (restartPending) {
                    //同步恢复原来的位置
                    updateRing(interpolatedTime, ring);
                } else {
                    //最小弧线的角度以及存储的当前状态
                    float minimumArcSize = getRingRadians(ring);
                    // Every frame sets absolute positions measured from the values stored at the
                    // cycle's start, so the result does not depend on how many frames ran.
                    final float startTrim = ring.storedStartTrim;
                    final float endTrim = ring.storedEndTrim;
                    final float rotation = ring.storedRotation;

                    updateArrowColor(interpolatedTime, ring);

                    // 当执行动画进度小于等于0.5时，改变弧线的起点
                    if (interpolatedTime <= ARC_START_OFFSET) {
                        // Example: interpolatedTime 0.25 gives startScale 0.5, so the start moves
                        // by (0.8 minus the minimum arc) times the eased value at 0.5.
                        final float startScale = (interpolatedTime) / ARC_START_OFFSET;
                        ring.startTrim = startTrim + ((MAX_ARC_SPAN - minimumArcSize) *
                                // 执行动画中 不要那么急，需要FastOutSlowInInterpolator混合筛选一次
                                INTERPOLATOR.getInterpolation(startScale));

                    }
                    //当执行动画进度大于0.5后开始处理
                    if (interpolatedTime > ARC_START_OFFSET) {
                        // Example: interpolatedTime 0.75 gives endScale (0.75 - 0.5) / 0.5 = 0.5.
                        // Below, the ring turns a quarter turn per cycle on top of storedRotation.
                        // The overall angle with rotationCount 2 at time 0.5 is 2 / 5 * 1080 + 216
                        // * 0.5 = 540 degrees.
                        final float endScale = (interpolatedTime - ARC_START_OFFSET) / ARC_END_OFFSET;
                        ring.endTrim = endTrim + ((MAX_ARC_SPAN - minimumArcSize) *
                                INTERPOLATOR.getInterpolation(endScale));
                    }

                    //内部小圈的旋转
                    setRingRotation(rotation + (.25f * interpolatedTime));
                    //整体旋转
                    setRotationAngle(rotationCount / 5f * ANIMATION_ROTATION_DEGREES + (ANIMATION_ROTATION_DEGREES / 5f
                            * interpolatedTime));

                }
            }
        };
        //无限循环，线性插值

        animation.setRepeatCount(Animation.INFINITE);
        // Each cycle restarts from time 0, and onAnimationRepeat runs between cycles.
        animation.setRepeatMode(Animation.RESTART);
        // Linear interpolation keeps interpolatedTime equal to the elapsed fraction. Easing is
        // applied separately to each edge with INTERPOLATOR.
        animation.setInterpolator(LINEAR_INTERPOLATOR);
        animation.setAnimationListener(new Animation.AnimationListener() {

            // Stores the trims and rotation reached at the end of the cycle as the next cycle's
            // base, moves to the next color, then collapses the arc by setting startTrim to
            // endTrim.
            @Override
            public void onAnimationRepeat(Animation animator) {
                // 当动画执行重复

                //记住当前动画的状态
                ring.storeTrims();

                //切换颜色
                ring.goToNextColor();

                //设置环形进行等于结束进度
                ring.startTrim = ring.endTrim;

                // The end of the half-length restart cycle switches back to the full 1332 ms
                // duration and hides the arrow. rotationCount is not advanced on this repeat.
                if (restartPending) {
                    //结束后继续
                    restartPending = false;
                    animator.setDuration(ANIMATION_DURATION);
                    //不显示箭头
                    setShowArrow(false);

                } else {
                    // Counts 0, 1, 2, 3, 4 and then wraps; for example, 4 becomes (4 + 1) % 5 = 0.
                    rotationCount = (rotationCount + 1) % (5);
                }
            }

            @Override
            public void onAnimationEnd(Animation animator) {
            }

            // With rotationCount at 0, the overall angle in applyTransformation begins at 0
            // degrees.
            @Override
            public void onAnimationStart(Animation animator) {
                //整体旋转归0
                rotationCount = 0;
            }
        });
        // Kept in a field for start(), and in the list that isRunning() scans.
        this.animation = animation;
        animators.add(animation);
    }

    /**
     * 返回在特定时间分数使用的过渡颜色的估计值
     */
    private int argbEvaluate(float fraction, int startValue, int endValue) {
        //取得ARGB的颜色，然后拆分出来 然后开始过渡，fraction此时在0到1之间动画开始百分比
        int startA = (startValue >> 24) & 0xff;
        // Each channel moves linearly and is truncated toward zero. Black 0xFF000000 to white
        // 0xFFFFFFFF at fraction 0.5 keeps alpha at 255 and gives R, G and B of 0 + (int) 127.5 =
        // 127, which is 0xFF7F7F7F.
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        //再为ARGB赋值
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }

    /**
     * 设置弧线的起止位置
     */
    public void setStartEndTrim(float startAngle, float endAngle) {
        RingState currentRing = ringState;
        // Trims are fractions of a full turn; drawRing multiplies each one, plus rotation, by 360.
        currentRing.startTrim = startAngle;
        currentRing.endTrim = endAngle;
        invalidateSelf();
    }

    public void setShowArrow(boolean show) {
        RingState currentRing = ringState;
        // Requests a redraw only when the value actually changes.
        if (currentRing.showArrow != show) {
            currentRing.showArrow = show;
            invalidateSelf();
        }
    }

    /**
     * Blends from the current color to the next over the last quarter of a cycle; interpolatedTime
     * 0.875 gives a fraction of (0.875 - 0.75) / 0.25 = 0.5. Only currentColor changes here, and
     * it colors both the arc and the arrow. colorIndex advances in onAnimationRepeat.
     */
    public void updateArrowColor(float interpolatedTime, RingState ring) {
        //动画进度超过ARROW_FADE_START后，颜色逐渐过渡到下一个颜色
        if (interpolatedTime > ARROW_FADE_START) {
            ring.currentColor = argbEvaluate((interpolatedTime - ARROW_FADE_START) / (1f - ARROW_FADE_START),
                    ring.getCurrentColor(), ring.getNextColor());
        }

    }

    /**
     * 设置大小
     */
    public void setSize(int size) {
        // Any value other than LARGE_SIZE, including DEFAULT_SIZE, selects the small dimensions.
        if (size == LARGE_SIZE) {
            setSizeParameters(LARGE_DIAMETER, LARGE_DIAMETER, LARGE_CENTER_RADIUS, LARGE_STROKE_WIDTH,
                    ARROW_WIDTH_LARGE, ARROW_HEIGHT_LARGE);
        } else {
            setSizeParameters(SMALL_DIAMETER, SMALL_DIAMETER, SMALL_CENTER_RADIUS, SMALL_STROKE_WIDTH,
                    ARROW_WIDTH, ARROW_HEIGHT);
        }
    }

    /**
     * 等待重启时的环动画更新
     */
    public void updateRing(float input, RingState ring) {
        updateArrowColor(input, ring);
        // 下一个整圈的目标旋转值
        float targetRotation = (float) (Math.floor(ring.storedRotation / MAX_ARC_SPAN) + 1.0);
        // 前面部分
        float startTrim = ring.storedStartTrim;
        float endTrim = ring.storedEndTrim;
        // 改变的弧度
        float totalRotationDelta = targetRotation - ring.storedRotation;
        // The start moves from storedStartTrim toward endTrim minus the minimum arc, while the end
        // stays put.
        setStartEndTrim(startTrim + ((endTrim - getRingRadians(ring) - startTrim) * input), endTrim);
        // Example: storedRotation 0.3 gives a target of floor(0.3 / 0.8) + 1 = 1.0 and a delta of
        // 0.7, so input 0.5 sets the rotation to 0.65.
        setRingRotation(ring.storedRotation + (totalRotationDelta * input));
    }


    /**
     * 绘制环形到画布上
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // Rotation is about the exact center of the bounds. restoreToCount undoes it, together
        // with the extra rotate that drawArrow applies, so neither affects later drawing on the
        // canvas.
        final Rect bounds = getBounds();

        // Save the canvas state.
        int saveCount = canvas.save();

        //屏幕位置不变，在高度或宽度目标情况下围绕中心旋转画布。
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());

        // Draw the ring.
        ringState.drawRing(canvas, bounds);

        //去掉当前画布的状操作。
        canvas.restoreToCount(saveCount);

    }

    @Override
    public int getAlpha() {
        return ringState.alpha;
    }


    /**
     * 控件高度
     */
    @Override
    public int getIntrinsicHeight() {
        // Truncates to whole pixels; for example, 40 dp at density 2.625 is 105 px.
        return (int) height;
    }

    /**
     * 控件宽度
     */
    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    /**
     * 判断动画是否开始结束
     */
    @Override
    public boolean isRunning() {
        // The list only ever receives the single animation built in setupAnimations. It counts as
        // running once started and until Animation reports it ended.
        List<Animation> animations = animators;
        int N = animations.size();
        for (int i = 0; i < N; i++) {
            Animation animation = animations.get(i);
            if (animation.hasStarted() && !animation.hasEnded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 线条宽度对应的最小弧线角度
     */
    public float getRingRadians(RingState ring) {
        // Takes the ratio of stroke width to circumference and converts it with toRadians. A 5 px
        // stroke on a 17.5 px radius gives 5 / 109.96 ≈ 0.0455, which becomes about 0.00079;
        // applyTransformation subtracts this from MAX_ARC_SPAN.
        double maxRingRotation = ring.strokeWidth / (ring.ringRadius * Math.PI * 2);
        return (float) Math.toRadians(maxRingRotation);
    }


    /**
     * 设置箭头缩放
     */
    public void setArrowScale(float scale) {
        // Arrow geometry is multiplied by arrowScale, which starts at 0. The arrow therefore has
        // no size until a scale is set here and setShowArrow(true) is called.
        if (ringState.arrowScale != scale) {
            ringState.arrowScale = scale;
            invalidateSelf();
        }
    }


    /**
     * 设置箭头背景颜色
     */
    public void setCircleColor(@ColorInt int color) {
        // Used only for the cover circle drawn when alpha is below 255. No redraw is requested
        // here.
        ringState.circleColor = color;
    }


    /**
     * 设置颜色
     */
    public void setColors(int... colors) {
        // Passing no colors leaves an empty array, and setColorIndex(0) then throws
        // ArrayIndexOutOfBoundsException.
        ringState.colors = colors;
        // if colors are reset, make sure to reset the color index as well
        ringState.setColorIndex(0);
    }

    /**
     * 设置内部小圈的旋转角度值
     */
    public void setRingRotation(float rotation) {
        RingState currentRing = ringState;
        currentRing.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // The value is only stored and takes effect on the next draw. Below 255, a circle in
        // circleColor with alpha 255 - alpha is drawn over the ring; for example, alpha 55 gives
        // an overlay of 200.
        ringState.alpha = alpha;
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Applies only to the ring's paint. The arrow and the cover circle use their own paints.
        ringState.ringPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * @return See {@link PixelFormat}.
     */
    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the colors or alpha.
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * 利用刚刚那些参数，来进行画面的绘制
     */
    public class RingState {
        /**
         * 动画信息存储
         */
        public Path arrowPath;
        /**
         * Snapshot taken by storeTrims at start and at each repeat. applyTransformation and
         * updateRing compute every frame from these values.
         */
        public float storedStartTrim;
        public float storedEndTrim;
        public float storedRotation;

        /**
         * 弧线
         */
        public final RectF arcBounds = new RectF();
        /**
         * ringPaint strokes the arc with square caps, and arrowPaint fills the triangle.
         */
        public final Paint ringPaint = new Paint();
        public final Paint arrowPaint = new Paint();


        public float startTrim = 0.0f;
        public float endTrim = 0.0f;
        public float rotation = 0.0f;
        public float strokeWidth = 5.0f;
        /**
         * Distance from the edge of the bounds to the arc's box. updateRingRadius recomputes it
         * from the size.
         */
        public float strokeInset = 2.5f;


        public int arrowWidth;
        public int arrowHeight;
        /**
         * Radius in pixels of the circle the arc follows. The arrow is placed this far from the
         * center.
         */
        public double ringRadius;
        public float arrowScale;
        public int alpha = 255;
        public int circleColor;
        public int[] colors;
        /**
         * colorIndex is the color reached at a cycle's end, while currentColor may be partway
         * through a blend toward the next color.
         */
        public int colorIndex;
        public int currentColor;
        public boolean showArrow;
        public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RingState() {
            ringPaint.setStrokeCap(Paint.Cap.SQUARE);
            ringPaint.setAntiAlias(true);
            ringPaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
        }

        /**
         * 绘制箭头
         */
        private void drawArrow(Canvas c, float startAngle, float sweepAngle, Rect bounds) {
            if (showArrow) {
                // Reuses one Path across frames; reset clears the previous triangle before it is
                // rebuilt.
                if (arrowPath == null) {
                    arrowPath = new Path();
                    arrowPath.setFillType(Path.FillType.EVEN_ODD);//EVEN_ODD填充相交和相邻区域的法
                } else {
                    arrowPath.reset();
                }

                // 偏移量
                final float inset = (int) strokeInset / 2 * arrowScale;

                // 箭头位于圆环上
                float x = (float) (ringRadius * Math.cos(0) + bounds.exactCenterX());
                // At angle 0, x is centerX + ringRadius and y is centerY, the rightmost point of
                // the ring. The inset above casts strokeInset to int before halving, so 22.5 gives
                // 22 / 2 = 11, times arrowScale.
                float y = (float) (ringRadius * Math.sin(0) + bounds.exactCenterY());

                // The triangle points down in local space, with corners (0, 0), (w*s, 0) and
                // (w*s/2, h*s). offset then moves its first corner to (x - inset, y).
                arrowPath.moveTo(0, 0);
                arrowPath.lineTo(arrowWidth * arrowScale, 0);
                arrowPath.lineTo((arrowWidth * arrowScale / 2), (arrowHeight * arrowScale));

                //利用偏移量来设置箭头位置，然后闭合箭头
                arrowPath.offset(x - inset, y);
                arrowPath.close();
                // The rotate below places the arrow ARROW_OFFSET = 5 degrees short of the arc's
                // end angle. It is not undone here: draw() restores the canvas, and the centered
                // cover circle drawn afterwards looks the same under rotation.
                arrowPaint.setColor(currentColor);
                //动画旋转过程中 箭头的位置
                c.rotate(startAngle + sweepAngle - ARROW_OFFSET, bounds.exactCenterX(),
                        bounds.exactCenterY());
                c.drawPath(arrowPath, arrowPaint);
            }
        }

        /**
         * @return 下个颜色的索引值
         */
        private int nextColorIndex() {
            // Wraps to 0 after the last color; with three colors, index 2 gives 0.
            return (colorIndex + 1) % (colors.length);
        }

        /**
         * 绘制实际的环
         */
        public void drawRing(Canvas c, Rect bounds) {
            final RectF arcBounds = this.arcBounds;
            // Insetting by strokeInset puts the arc's center line at ringRadius; bounds of 80 px
            // with an inset of 22.5 give a 35 px box.
            arcBounds.set(bounds);
            arcBounds.inset(strokeInset, strokeInset);

            //动态加载到不变的范围中
            float startAngle = (startTrim + rotation) * 360;
            // Example: startTrim 0.1, endTrim 0.6 and rotation 0.25 give 126 and 306 degrees, a
            // sweep of 180.
            float endAngle = (endTrim + rotation) * 360;
            //计算变化的范围
            float sweepAngle = endAngle - startAngle;

            //开始绘制动画
            if (sweepAngle != 0) {
                // A zero sweep draws no arc. This happens whenever startTrim equals endTrim, as
                // right after a repeat or a reset.
                ringPaint.setColor(currentColor);
                c.drawArc(arcBounds, startAngle, sweepAngle, false, ringPaint);
            }
            //绘制箭头
            drawArrow(c, startAngle, sweepAngle, bounds);

            if (alpha < 255) {
                circlePaint.setColor(circleColor);
                circlePaint.setAlpha(255 - alpha);
                c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2, circlePaint);
            }
        }

        public int getNextColor() {
            return colors[nextColorIndex()];
        }

        public int getCurrentColor() {
            return colors[colorIndex];
        }

        public void goToNextColor() {
            setColorIndex(nextColorIndex());
        }

        /**
         * 重新初始化轨迹值
         */
        public void resetTrims() {
            storedStartTrim = 0.0f;
            storedEndTrim = 0.0f;
            storedRotation = 0.0f;
            startTrim = 0.0f;
            endTrim = 0.0f;
            rotation = 0.0f;
        }

        /**
         * 设置颜色
         */
        public void setColorIndex(int index) {
            colorIndex = index;
            // Sets currentColor directly to the indexed color, ending any blend in progress.
            currentColor = colors[colorIndex];
        }

        /**
         * 根据尺寸计算圆环的内缩距离
         */
        public void updateRingRadius(int w, int h) {
            // Example: 80 by 80 px and ringRadius 17.5 give strokeInset 40 - 17.5 = 22.5. With a
            // radius of 0 or less, or a negative size, it falls back to half the stroke rounded
            // up; a stroke of 5 gives 3.
            float minSize = Math.min(w, h);
            strokeInset = (float) (ringRadius <= 0.0d || minSize < 0.0f ? Math.ceil(strokeWidth / 2.0f)
                    : (minSize / 2.0f) - ringRadius);
        }

        /**
         * 存储动画
         */
        public void storeTrims() {
            this.storedStartTrim = startTrim;
            this.storedEndTrim = endTrim;
            this.storedRotation = rotation;
        }
    }

    @Override
    public void start() {
        //reset动画
        animation.reset();
        //动画保存
        ringState.storeTrims();

        //如果没有结束 则一直保持开始的参数，等动画结束是调用，不要突然改变
        if (ringState.endTrim != ringState.startTrim) {
            //开始尚未重启
            restartPending = true;
            // With an arc still showing, a half-length 666 ms cycle runs updateRing to bring the
            // ring back, and onAnimationRepeat then resumes normal cycles.
            animation.setDuration(ANIMATION_DURATION / 2);
            view.startAnimation(animation);
        } else {
            //重置颜色和轨迹
            ringState.setColorIndex(0);
            // Otherwise the ring starts fresh from the first color, with trims and rotation at 0
            // and the full 1332 ms cycle.
            ringState.resetTrims();
            animation.setDuration(ANIMATION_DURATION);
            view.startAnimation(animation);
        }
    }


    @Override
    public void stop() {
        // After the reset below, startTrim equals endTrim, so a later start() takes its fresh
        // path.
        view.clearAnimation();
        ringState.setColorIndex(0);
        ringState.resetTrims();
        setShowArrow(false);
        setRotationAngle(0);
    }

    /**
     * 设置整个进度条的角度
     */
    public void setRotationAngle(float rotation) {
        // Overall angle in degrees, applied about the center in draw().
        this.rotation = rotation;
        invalidateSelf();
    }
}

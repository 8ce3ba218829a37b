package com.components.erp.platform.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分步进度条: a bar of equal steps, those up to the current one filled; the fill can grow to the
 * current step.
 */
public class SteppingProgressBar extends View {
    private static final int GAP_DP = 4;
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int steps = 1;
    private int currentStep;
    /** The filled part in steps, which moves to currentStep when the bar is refreshed. */
    private float filled;

    public SteppingProgressBar(Context context) {
        this(context, null);
    }

    public SteppingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        donePaint.setColor(Color.parseColor("#FF8000"));
        todoPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    public void setSetp(int steps) {
        // At least one step, so onDraw never divides by zero.
        this.steps = Math.max(1, steps);
    }

    public void setCurrentStep(int currentStep) {
        // Clamped to 0..steps using the steps value at call time, so set the step count first.
        this.currentStep = Math.max(0, Math.min(currentStep, steps));
    }

    /**
     * Shows the current step, growing the fill to it when animated.
     */
    public void refresh(boolean animated) {
        if (!animated) {
            // Without animation the fill jumps straight to the current step.
            filled = currentStep;
            invalidate();
            return;
        }
        // The animation starts from the fill currently drawn, not from zero.
        ValueAnimator animator = ValueAnimator.ofFloat(filled, currentStep);
        animator.addUpdateListener(animation -> {
            filled = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = GAP_DP * getResources().getDisplayMetrics().density;
        // Example: width 300 px, 3 steps, density 2 gives gap 8 and step width (300 - 16) / 3 ≈
        // 94.67.
        float width = (getWidth() - gap * (steps - 1)) / steps;
        for (int i = 0; i < steps; i++) {
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), todoPaint);
            // The filled share of step i, from 0 to 1: filled 1.5 fills step 0 wholly and half of
            // step 1.
            float part = Math.max(0, Math.min(1, filled - i));
            if (part > 0) {
                canvas.drawRect(left, 0, left + width * part, getHeight(), donePaint);
            }
        }
    }
}

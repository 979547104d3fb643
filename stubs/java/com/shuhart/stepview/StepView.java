/*
 * Stand-in for StepView (com.shuhart.stepview), written for this app's build; it is not the
 * library. A small view of STEPS numbered circles joined by a line: steps before the current one
 * are filled grey, the current one is filled in accent colour, later ones are outlined. The app
 * goes through steps 0, 1 and 2, so STEPS is 3. go() does not animate.
 */
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepView extends View {
    private static final int STEPS = 3;
    private static final int ACCENT = Color.rgb(0xFF, 0x40, 0x81);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int currentStep;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Makes step (0-based, clamped to 0..STEPS-1) the current one; animate is ignored. */
    public void go(int step, boolean animate) {
        currentStep = Math.max(0, Math.min(STEPS - 1, step));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(Math.round(STEPS * 64 * density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(Math.round(40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getHeight() / 2f - 2 * density, 14 * density);
        float cell = getWidth() / (float) STEPS;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(radius);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(cell / 2, y, getWidth() - cell / 2, y, paint);
        for (int i = 0; i < STEPS; i++) {
            float x = cell * i + cell / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == currentStep ? ACCENT : i < currentStep ? Color.GRAY : Color.WHITE);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(i == currentStep ? ACCENT : Color.GRAY);
            canvas.drawCircle(x, y, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i <= currentStep ? Color.WHITE : Color.GRAY);
            canvas.drawText(String.valueOf(i + 1), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}

// Stand-in for AVLoadingIndicatorView (not served here): an animated loading indicator in one of
// two plain styles, pulsing balls or scaling lines, picked by setIndicator's name.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean lines;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        // Any name not starting with Line draws pulsing balls here, whereas the library draws the
        // named indicator from its many styles.
        lines = indicatorName.startsWith("Line");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        float middle = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.sin(SystemClock.uptimeMillis() / 300.0 + i));
            float x = cell * (i + 0.5f);
            if (lines) {
                canvas.drawRect(x - cell / 6, middle - scale * middle, x + cell / 6, middle + scale * middle, paint);
            } else {
                canvas.drawCircle(x, middle, scale * Math.min(cell, getHeight()) / 2, paint);
            }
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(30);
        }
    }
}

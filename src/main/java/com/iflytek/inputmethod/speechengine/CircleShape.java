/*
 * Holds a circle's radius, color and center in public fields that callers set directly; draw
 * overwrites the given Paint's color before painting with it.
 */
package com.iflytek.inputmethod.speechengine;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Shape for drawing circle.
 */
public class CircleShape {

    public int radius;
    public int color;
    public int centerX;
    public int centerY;

    private CircleShape() {

    }

    /** Used to invoke the private constructor. */
    public CircleShape(ConstructorMarker marker) {
        this();
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}

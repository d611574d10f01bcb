// Stand-in for the host's volume wave: vertical bars that follow the voice's volume (mode 1) or
// ripple by themselves while a result is awaited (mode 2). Its setters don't invalidate it: its
// frames, run between start() and stop(), draw what they set.
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class TranslateVolumeDrawable extends Drawable
{
    private static final long FRAME_MILLIS = 50;
    private static final int MAX_LEVEL = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = 1;
    private int lineWidth;
    private int minHeight;
    private int stepWidth;
    private float scale = 1f;
    private int volume;
    private int phase;
    private boolean running;

    private final Runnable frame = new Runnable()
    {
        @Override
        public void run()
        {
            phase++;
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    };

    public TranslateVolumeDrawable()
    {
        paint.setColor(Color.WHITE);
    }

    /** 1: the bars follow the volume; 2: they ripple, waiting for the result. */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setLineWidth(int lineWidth)
    {
        this.lineWidth = lineWidth;
    }

    public void setMinHeight(int minHeight)
    {
        this.minHeight = minHeight;
    }

    public void setStepWidth(int stepWidth)
    {
        this.stepWidth = stepWidth;
    }

    public void scale(float scale)
    {
        this.scale = scale;
    }

    /** level: 0 to 6. */
    public void setVolume(int level)
    {
        volume = Math.max(0, Math.min(MAX_LEVEL, level));
    }

    /** Lays the bars flat. */
    public void disable()
    {
        volume = 0;
    }

    public void start()
    {
        if (!running)
        {
            running = true;
            scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    }

    public void stop()
    {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public void draw(Canvas canvas)
    {
        Rect bounds = getBounds();
        float line = lineWidth * scale;
        float step = Math.max(1f, stepWidth * scale);
        int count = (int) (bounds.width() / step);
        for (int i = 0; i < count; i++)
        {
            float level;
            if (mode == 2)
            {
                level = 0.5f + 0.5f * (float) Math.sin((phase + i) * 0.6);
            }
            else
            {
                // the middle bars stand tallest
                level = (float) volume / MAX_LEVEL * (1f - Math.abs(i - (count - 1) / 2f) / count);
            }
            float height = Math.max(minHeight * scale, level * bounds.height());
            float x = bounds.left + step / 2 + i * step;
            canvas.drawRect(x - line / 2, bounds.exactCenterY() - height / 2, x + line / 2,
                    bounds.exactCenterY() + height / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}

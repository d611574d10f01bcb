// Stand-in for the host's press helper: tells a view's taps, long presses and slides off it apart.
package com.iflytek.inputmethod.common.view.event;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ViewLongPressDelegate implements View.OnTouchListener
{
    public interface OnPressListener
    {
        void onLongPressStart(View v);

        /** isCanceled: released off the view, or the press was cancelled. */
        void onLongPressEnd(View v, boolean isCanceled);

        /** Answers the delay in milliseconds before the next repeat; 0: none. */
        int onRepeatClickForLongPress(View v, int repeatCount);

        void onClick(View v);
    }

    public interface OnTouchEventListener
    {
        /** outOfBound: the finger is off the view, where a release cancels. */
        void onMove(View v, int touchedX, int touchedY, boolean outOfBound);

        void onTouchDown(View v);

        void onTouchUp(View v);
    }

    private final OnPressListener pressListener;
    private final boolean consume;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTouchEventListener touchEventListener;
    private View pressed;
    private boolean longPressed;
    private int repeatCount;

    private final Runnable longPress = new Runnable()
    {
        @Override
        public void run()
        {
            if (!longPressed)
            {
                longPressed = true;
                pressListener.onLongPressStart(pressed);
            }
            int delay = pressListener.onRepeatClickForLongPress(pressed, repeatCount++);
            if (delay > 0)
            {
                handler.postDelayed(this, delay);
            }
        }
    };

    /** consume: whether the touch events are consumed. */
    public ViewLongPressDelegate(OnPressListener pressListener, boolean consume)
    {
        this.pressListener = pressListener;
        this.consume = consume;
    }

    public void setTouchEventListener(OnTouchEventListener touchEventListener)
    {
        this.touchEventListener = touchEventListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                pressed = v;
                longPressed = false;
                repeatCount = 0;
                if (touchEventListener != null)
                {
                    touchEventListener.onTouchDown(v);
                }
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchEventListener != null)
                {
                    touchEventListener.onMove(v, (int) event.getX(), (int) event.getY(), isOutside(v, event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                boolean cancel = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                if (longPressed || cancel)
                {
                    pressListener.onLongPressEnd(v, cancel || isOutside(v, event));
                }
                else
                {
                    pressListener.onClick(v);
                }
                longPressed = false;
                if (touchEventListener != null)
                {
                    touchEventListener.onTouchUp(v);
                }
                break;
            default:
                break;
        }
        return consume;
    }

    private static boolean isOutside(View v, MotionEvent event)
    {
        return event.getX() < 0 || event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight();
    }
}

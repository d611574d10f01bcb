/*
 * Detects a double tap from raw touch events by counting ACTION_DOWN presses and their times, then
 * calls the given DoubleTapListener. Two presses less than 500 ms apart count as a double tap and
 * reset the count. A slower second press becomes the first press of a new pair.
 */
package com.iflytek.inputmethod.speechengine;

import android.view.MotionEvent;
import android.view.View;

public class DoubleTapTouchListener implements View.OnTouchListener
{
    /**
     * Holds 0, 1 or 2 between events, because every second press either resets it to 0 or sets it
     * back to 1.
     */
    private int tapCount = 0;// 点击次数
    private long firstTapTime = 0;// 第一次点击的时间
    private long secondTapTime = 0;// 第二次点击的时间

    /**
     * The gap is in milliseconds and must be strictly less than this: presses at 0 and 499 ms
     * match, but presses at 0 and 500 ms do not.
     */
    private final int doubleTapInterval = 500;// 两次点击的间隔时间

    private DoubleTapListener listener;

    public DoubleTapTouchListener(DoubleTapListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only presses are counted; move and up events pass through without changing state.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            tapCount++;
            if (1 == tapCount)
            {// 第一次点击
                firstTapTime = System.currentTimeMillis();
            }
            else if (2 == tapCount)
            {// 第二次点击
                secondTapTime = System.currentTimeMillis();// 记录第二次点击的时间

                if (secondTapTime - firstTapTime < doubleTapInterval)
                {// 满足双击的条件
                    if(listener != null)
                    {
                        listener.onDoubleTap();
                    }
                    //重置参数
                    tapCount = 0;
                    firstTapTime = 0;
                }
                else
                {// 不满足双击的条件
                 // 把第二次点击当做第一次点击处理
                    firstTapTime = secondTapTime;
                    tapCount = 1;
                }

                //重置
                secondTapTime = 0;
            }
        }

        // Returns true for every event, so this listener consumes all touches on the view.
        return true;
    }
}

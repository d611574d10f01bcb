/*
 * Draws three circles side by side. The one at darkIndex gets the dark colour and the others the
 * light one. While loading, a self-reposting runnable advances darkIndex once per refreshInterval
 * and invalidates the view, so onDraw repaints with the next circle dark. Radius, colours,
 * interval and gap are read once in the constructor, and onMeasure sizes the view from them.
 * startLoading shows the view and begins the cycle, and stopLoading cancels the pending runnable
 * and hides the view.
 */
package com.iflytek.inputmethod.translate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.iflytek.inputmethod.speechengine.CircleShape;
import com.iflytek.inputmethod.speechengine.ConstructorMarker;
import com.iflytek.inputmethod.speechengine.TranslateLoadingViewAttrs;

/**
 * A row of round indicators, one dark and the rest light; while loading, the dark one moves on at
 * each refresh interval.
 */
public class TranslateLoadingView extends View
{
    private static final int INDICATOR_COUNT = 3;

    /**
     * Created once and reused; onDraw rewrites every field of each circle before drawing, so
     * nothing set here carries from one frame to the next.
     */
    private final CircleShape[] indicators = new CircleShape[INDICATOR_COUNT];
    /** Shared by every indicator; each sets its own colour before drawing. */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorRadius;
    private final int lightIndicatorColor;
    private final int darkIndicatorColor;
    private final int refreshInterval;
    private final int indicatorPadding;
    private int darkIndex;
    private boolean loading;

    /**
     * Posts itself again after every step, so the cycle runs until stopLoading removes it; with
     * three circles darkIndex goes 0, 1, 2, 0, and so on.
     */
    private final Runnable refresh = new Runnable()
    {
        @Override
        public void run()
        {
            darkIndex = (darkIndex + 1) % INDICATOR_COUNT;
            invalidate();
            postDelayed(this, refreshInterval);
        }
    };

    public TranslateLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The layouts set none of these, so each has a default.
        TypedArray a = context.obtainStyledAttributes(attrs, TranslateLoadingViewAttrs.TranslateLoadingView);
        // Dimension defaults are in dp and scaled by density: at density 2 the radius is 8 px and
        // the gap is 12 px.
        indicatorRadius = a.getDimensionPixelSize(TranslateLoadingViewAttrs.TranslateLoadingView_indicatorRadius, (int) (4 * density));
        lightIndicatorColor = a.getColor(TranslateLoadingViewAttrs.TranslateLoadingView_lightIndicatorColor, 0xFFBBDEFB);
        darkIndicatorColor = a.getColor(TranslateLoadingViewAttrs.TranslateLoadingView_darkIndicatorColor, 0xFF1E6FD9);
        refreshInterval = a.getInt(TranslateLoadingViewAttrs.TranslateLoadingView_refreshInterval, 300);
        indicatorPadding = a.getDimensionPixelSize(TranslateLoadingViewAttrs.TranslateLoadingView_indicatorPadding, (int) (6 * density));
        // The TypedArray goes back to the framework once every value has been read, so it is not
        // touched after this.
        a.recycle();
        for (int i = 0; i < INDICATOR_COUNT; i++)
        {
            indicators[i] = new CircleShape(new ConstructorMarker());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Content width is three diameters plus two gaps: radius 8 and gap 12 give 3 * 16 + 2 * 12
        // = 72 px, and height is one diameter, 16 px. resolveSize lets the parent's spec cap or
        // fix either size.
        int width = INDICATOR_COUNT * 2 * indicatorRadius + (INDICATOR_COUNT - 1) * indicatorPadding;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * indicatorRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        for (int i = 0; i < INDICATOR_COUNT; i++)
        {
            CircleShape indicator = indicators[i];
            indicator.radius = indicatorRadius;
            indicator.color = i == darkIndex ? darkIndicatorColor : lightIndicatorColor;
            // Circle i starts after i diameters and i gaps: with no left padding, radius 8 and gap
            // 12, the centres are at 8, 36 and 64.
            indicator.centerX = getPaddingLeft() + indicatorRadius + i * (2 * indicatorRadius + indicatorPadding);
            // Centred on the measured height itself, so top and bottom padding do not shift it.
            indicator.centerY = getHeight() / 2;
            indicator.draw(canvas, paint);
        }
    }

    public void startLoading()
    {
        setVisibility(VISIBLE);
        // The flag stops a second call from posting another runnable, which would make the dark
        // circle step twice per interval; visibility is set on every call regardless.
        if (!loading)
        {
            loading = true;
            // Each run starts from the first circle, and the first step comes one interval later.
            darkIndex = 0;
            postDelayed(refresh, refreshInterval);
        }
    }

    public void stopLoading()
    {
        // Clearing the flag lets a later startLoading post the runnable again.
        loading = false;
        removeCallbacks(refresh);
        setVisibility(GONE);
    }
}

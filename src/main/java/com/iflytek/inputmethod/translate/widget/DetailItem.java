package com.iflytek.inputmethod.translate.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry row of the plug-in's detail page.
 */
public class DetailItem {
    private final Context context;
    private final String title;
    private final DisplayMetrics dm;

    /**
     * type tells the host's entries apart (1 start, 3 guide); here each row looks the same.
     */
    public DetailItem(Context context, int type, String title, DisplayMetrics dm) {
        this.context = context;
        this.title = title;
        this.dm = dm;
    }

    /**
     * A clickable row showing the title, 48 dp high.
     */
    public View createView() {
        TextView row = new TextView(context);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * dm.density)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (12 * dm.density), 0, (int) (12 * dm.density), 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * dm.scaledDensity);
        row.setText(title);
        row.setClickable(true);
        return row;
    }
}

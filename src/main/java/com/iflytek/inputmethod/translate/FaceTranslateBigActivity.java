/*
 * Shows the string from the "value" intent extra in a full-screen, scrollable, large TextView,
 * with the scroll container optionally rotated upside down by the "isRevert" extra.
 */
package com.iflytek.inputmethod.translate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.speechengine.StatusBarHelper;

/**
 * Activity for displaying translate result with large text style.
 */
public class FaceTranslateBigActivity extends FlytekActivity {

    private TextView resultView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setStatusBarColor(FaceTranslateBigActivity.this, R.color.translate_blue);

        setContentView(R.layout.face_translate_big);

        resultView = (TextView) findViewById(R.id.translate_big_tv);
        Intent intent = getIntent();
        String result = intent.getStringExtra("value");
        // A missing or empty extra leaves the layout's own text unchanged.
        if (!TextUtils.isEmpty(result)) {
            resultView.setText(result);
        }
        boolean isRevert = intent.getBooleanExtra("isRevert", false);
        // Rotating the scroll view rather than the TextView turns the whole container, so the text
        // shows upside down on screen.
        if (isRevert) {
            View scrollView = findViewById(R.id.translate_sv);
            scrollView.setRotation(180);
        }

        // 支持滚动
        resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


}

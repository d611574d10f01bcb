/*
 * Holds style-attribute resource ids for a loading indicator view, with index constants that give
 * each attribute's position in the array.
 */
package com.iflytek.inputmethod.speechengine;

/**
 * Translate Loading View Attributes
 */
public final class TranslateLoadingViewAttrs
{
    /**
     * The order matters, because each index constant below points into this array.
     */
    public static final int[] TranslateLoadingView = new int[] {0x61010000, 0x61010001, 0x61010002, 0x61010003, 0x61010004};
    public static final int TranslateLoadingView_darkIndicatorColor = 2;
    public static final int TranslateLoadingView_indicatorPadding = 4;
    /**
     * For example, this picks the first entry and refreshInterval picks the fourth.
     */
    public static final int TranslateLoadingView_indicatorRadius = 0;
    public static final int TranslateLoadingView_lightIndicatorColor = 1;
    public static final int TranslateLoadingView_refreshInterval = 3;
}

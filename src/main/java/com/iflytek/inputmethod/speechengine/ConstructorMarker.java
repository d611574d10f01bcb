package com.iflytek.inputmethod.speechengine;

/**
 * Marker type taken by the public constructor of {@link CircleShape}.
 */
public class ConstructorMarker {
}

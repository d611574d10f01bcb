/*
 * Plain holder for one translation: the recognized source text, its translation and the session
 * direction.
 */
package com.iflytek.inputmethod.speechengine;

public class TranslateResult
{
    /**
     * Taken from the src field of the cloud result.
     */
    private String sourceText;
    /**
     * Taken from the dst field. The session speaks it aloud when it is not empty.
     */
    private String targetText;
    /**
     * The session direction when the result arrived (1 or another value).
     */
    private int direction;

    public String getSourceText()
    {
        return sourceText;
    }

    public void setSourceText(String sourceText)
    {
        this.sourceText = sourceText;
    }

    public String getTargetText()
    {
        return targetText;
    }

    public void setTargetText(String targetText)
    {
        this.targetText = targetText;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }
}

package com.iflytek.inputmethod.speechengine;

public class TranslateResult
{
    private String sourceText;
    private String targetText;
    /**
     * Holds the session direction when the result arrived (1 or another value), not a language
     * code.
     */
    private int language;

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

    public int getLanguage()
    {
        return language;
    }

    public void setLanguage(int language)
    {
        this.language = language;
    }
}

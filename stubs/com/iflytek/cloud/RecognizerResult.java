// Stand-in for the speech cloud SDK (not rebuilt here): one answer of the recogniser, as JSON text.
package com.iflytek.cloud;

public class RecognizerResult
{
    private final String resultString;

    public RecognizerResult(String resultString)
    {
        this.resultString = resultString;
    }

    public String getResultString()
    {
        return resultString;
    }
}

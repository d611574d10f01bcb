// Stand-in for the speech cloud SDK (not rebuilt here): an error with the cloud's code.
package com.iflytek.cloud;

public class SpeechError
{
    private final int errorCode;

    public SpeechError(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}

package com.iflytek.inputmethod.speechengine;

import java.io.Serializable;

/**
 * The error payload passed to SpeechCallback. message carries the cloud session id, not text for
 * the user.
 */
public class SpeechErrorInfo implements Serializable
{
    private int errorCode;
    private String message;
    /**
     * Defaults to false; only the session's onSynthesisCompleted sets it to true.
     */
    private boolean needsRestart;

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public boolean isNeedsRestart()
    {
        return needsRestart;
    }

    public void setNeedsRestart(boolean needsRestart)
    {
        this.needsRestart = needsRestart;
    }
}

package com.iflytek.inputmethod.speechengine;

import java.io.Serializable;

/**
 * The error payload passed to SpeechCallback, with the cloud session id it happened in.
 */
public class SpeechErrorInfo implements Serializable
{
    private int errorCode;
    private String sessionId;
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

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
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

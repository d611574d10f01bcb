// Stand-in for the host's statistics agent: writes each record to Android's log.
package com.iflytek.inputmethod.depend.datacollect;

import android.util.Log;

import java.util.Map;

public final class LogAgent
{
    private static final String TAG = "LogAgent";

    private LogAgent()
    {
    }

    public static void collectOpLog(String opcode)
    {
        Log.i(TAG, "op opcode=" + opcode);
    }

    /** The map holds "opcode" and the record's fields. */
    public static void collectOpLog(Map<String, String> record)
    {
        Log.i(TAG, "op " + record);
    }

    public static void collectStatLog(String code, int value)
    {
        Log.i(TAG, "stat " + code + "=" + value);
    }
}

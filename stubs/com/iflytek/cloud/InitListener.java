// Stand-in for the speech cloud SDK (not rebuilt here): told whether an engine was created.
package com.iflytek.cloud;

public interface InitListener
{
    /** 0 when the engine was created, else an error code. */
    void onInit(int code);
}

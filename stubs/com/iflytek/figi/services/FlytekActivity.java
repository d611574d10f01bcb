// Stand-in for the host's base activity: a plain Activity.
package com.iflytek.figi.services;

import android.app.Activity;

public class FlytekActivity extends Activity
{
}

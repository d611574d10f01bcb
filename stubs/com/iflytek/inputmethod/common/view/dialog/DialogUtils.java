// Stand-in for the host's dialog utility.
package com.iflytek.inputmethod.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtils
{
    private DialogUtils()
    {
    }

    /** A dialog with that title and a single-choice list; a tap on an item reaches the listener. */
    public static Dialog createSingleChoiceDialog(Context context, String title, String[] items, int checked,
            DialogInterface.OnClickListener listener)
    {
        return new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(items, checked, listener).create();
    }
}

/*
 * Applies the language the user picks in a dialog. It updates the other side's button icon, sets
 * the activity's language pair to source 0 and target which + 2, refreshes the other button's hint
 * and the first text view, stores the target in preferences and logs the choice.
 */
package com.iflytek.inputmethod.speechengine;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.translate.FaceTranslateMainActivity;
import com.iflytek.inputmethod.translate.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 语种选择回调实现类
 */
public class LanguageChoiceListener implements DialogInterface.OnClickListener
{
    public LanguageChoiceListener(FaceTranslateMainActivity activity)
    {
        this.activity = activity;
    }

    final FaceTranslateMainActivity activity;

    @Override
    //0-en, 1-jp, 2-ko, 3-ru
    public void onClick(DialogInterface dialog, final int which)
    {
        // The dialog is closed before any UI is updated.
        dialog.dismiss();

        String otherLanguage = null;
        if (which == 0)
        {
            otherLanguage = "EN";
            FaceTranslateMainActivity.getLanguageOtherButton(activity).setImageResource(R.drawable.ic_translate_en);
        }
        else if (which == 1)
        {
            FaceTranslateMainActivity.getLanguageOtherButton(activity).setImageResource(R.drawable.ic_translate_jp);
            otherLanguage = "JP";
        }
        else if (which == 2)
        {
            FaceTranslateMainActivity.getLanguageOtherButton(activity).setImageResource(R.drawable.ic_translate_ko);
            otherLanguage = "KO";
        }
        else if (which == 3)
        {
            FaceTranslateMainActivity.getLanguageOtherButton(activity).setImageResource(R.drawable.ic_translate_ru);
            otherLanguage = "RU";
        }

        FaceTranslateMainActivity.getLanguagePair(activity).setSourceLanguage(0);
        // The dialog index is shifted by two, so EN becomes 2 and RU becomes 5. The same number is
        // saved under face_translate_language_to below.
        FaceTranslateMainActivity.getLanguagePair(activity).setTargetLanguage(which + 2);

        // Text index 2 refers to the other side, after the pair was updated above.
        FaceTranslateMainActivity.getOtherButton(activity).setText(FaceTranslateMainActivity.getLanguagePair(activity).getHoldAndSpeechText(activity, 2));
        FaceTranslateMainActivity.getTextOne(activity).setText(FaceTranslateMainActivity.getLanguagePair(activity).getInitText(activity, 2));
        FaceTranslateMainActivity.getPrefs(activity).edit().putInt("face_translate_language_to", which+2).apply();
        Map<String, String> loginfo = new HashMap<String, String>();
        loginfo.put("opcode", "FT10504");
        // Logs the two-letter code picked above.
        loginfo.put("d_choose", otherLanguage);
        LogAgent.collectOpLog(loginfo);
    }
}

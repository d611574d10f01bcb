/*
 * Maps a source and a target language number, each meant to be 1 to 5, to locale names, language
 * codes, voice names, localized UI strings and a direction code. Every getter takes an isSource
 * flag: 1 selects the source language and any other value selects the target. The three array
 * getters index parallel arrays at the number minus one. The text getters switch on the number and
 * fall back to the _zh resource for anything outside 1 to 5. The setters enforce that range, but
 * the constructor stores whatever it is given.
 */
package com.iflytek.inputmethod.speechengine;

import android.content.Context;

import com.iflytek.inputmethod.translate.R;

public class LanguageConfig {

    /**
     * Language number from 1 to 5, one more than the index used in the three arrays below.
     */
    private int sourceLanguage;

    private int targetLanguage;

    /**
     * The three arrays are parallel: position i belongs to language number i + 1, so reordering
     * one without the others mismatches locale, code and voice.
     */
    private String[] localeNames = {"zh_cn", "en_us", "ja_jp", "ko_kr", "ru-ru"};
    private String[] languageCodes = {"cn", "en", "ja", "ko", "ru"};
    private String[] voiceNames = {"xiaoyan", "aiscatherine", "qianhui", "zhimin", "allabent"};

    /**
     * Values are stored unchecked; a number outside 1 to 5 given here makes the array getters
     * throw ArrayIndexOutOfBoundsException, while the text getters still return their _zh default.
     */
    public LanguageConfig(int sourceLanguage, int targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public void setSourceLanguage(int sourceLanguage) {
        // Out-of-range values are dropped silently and the previous language stays, so
        // setSourceLanguage(6) or setSourceLanguage(0) changes nothing.
        if (sourceLanguage > 0 && sourceLanguage < 6) {
            this.sourceLanguage = sourceLanguage;
        }
    }

    public void setTargetLanguage(int targetLanguage) {
        if (targetLanguage > 0 && targetLanguage < 6) {
            this.targetLanguage = targetLanguage;
        }
    }

    public int getTargetLanguage() {
        return this.targetLanguage;
    }

    /**
     * Example: with sourceLanguage 3 and isSource 1 the index is 2 and the result is "ja_jp"; with
     * isSource 0 or 2 the target language is read instead.
     */
    public String getLocaleName(int isSource) {
        return isSource == 1 ? localeNames[sourceLanguage - 1] : localeNames[targetLanguage - 1];
    }

    public String getLanguageCode(int isSource) {
        return isSource == 1 ? languageCodes[sourceLanguage - 1] : languageCodes[targetLanguage - 1];
    }

    /**
     * Same indexing as getLocaleName; with targetLanguage 5 and any isSource other than 1 this
     * returns "allabent".
     */
    public String getVoiceName(int isSource) {
        return isSource == 1 ? voiceNames[sourceLanguage - 1] : voiceNames[targetLanguage - 1];
    }

    /**
     * Each text getter below follows this pattern: choose the source or target number by isSource,
     * then load the matching string resource through context. Numbers outside 1 to 5 land in the
     * default branch and get the _zh resource, so unlike the array getters these never throw for a
     * bad number.
     */
    public String getInitText(Context context, int isSource) {
        String text = null;
        int index = (isSource == 1 ? sourceLanguage : targetLanguage);
        switch (index) {
            case 1:
                text = context.getString(R.string.speech_view_init_zh);
                break;
            case 2:
                text = context.getString(R.string.speech_view_init_en);
                break;
            case 3:
                text = context.getString(R.string.speech_view_init_ja);
                break;
            case 4:
                text = context.getString(R.string.speech_view_init_ko);
                break;
            case 5:
                text = context.getString(R.string.speech_view_init_ru);
                break;
            // Same resource as case 1, so language 1 and any unknown number give identical text.
            default:
                text = context.getString(R.string.speech_view_init_zh);
                break;
        }
        return text;
    }

    public String getSpeechingText(Context context, int isSource) {
        String text = null;
        int index = (isSource == 1 ? sourceLanguage : targetLanguage);
        switch (index) {
            case 1:
                text = context.getString(R.string.speech_view_speeching_zh);
                break;
            case 2:
                text = context.getString(R.string.speech_view_speeching_en);
                break;
            case 3:
                text = context.getString(R.string.speech_view_speeching_ja);
                break;
            case 4:
                text = context.getString(R.string.speech_view_speeching_ko);
                break;
            case 5:
                text = context.getString(R.string.speech_view_speeching_ru);
                break;
            default:
                text = context.getString(R.string.speech_view_speeching_zh);
                break;
        }
        return text;
    }

    public String getHoldAndSpeechText(Context context, int isSource) {
        String text = null;
        int index = (isSource == 1 ? sourceLanguage : targetLanguage);
        switch (index) {
            case 1:
                text = context.getString(R.string.hold_and_speech_zh);
                break;
            case 2:
                text = context.getString(R.string.hold_and_speech_en);
                break;
            case 3:
                text = context.getString(R.string.hold_and_speech_ja);
                break;
            case 4:
                text = context.getString(R.string.hold_and_speech_ko);
                break;
            case 5:
                text = context.getString(R.string.hold_and_speech_ru);
                break;
            default:
                text = context.getString(R.string.hold_and_speech_zh);
                break;
        }
        return text;
    }

    public String getClickToCompleteText(Context context, int isSource) {
        String text = null;
        int index = (isSource == 1 ? sourceLanguage : targetLanguage);
        switch (index) {
            case 1:
                text = context.getString(R.string.click_to_complete_zh);
                break;
            case 2:
                text = context.getString(R.string.click_to_complete_en);
                break;
            case 3:
                text = context.getString(R.string.click_to_complete_ja);
                break;
            case 4:
                text = context.getString(R.string.click_to_complete_ko);
                break;
            case 5:
                text = context.getString(R.string.click_to_complete_ru);
                break;
            default:
                text = context.getString(R.string.click_to_complete_zh);
                break;
        }
        return text;
    }

    public String getNetworkErrorText(Context context, int isSource) {
        String text = null;
        int index = (isSource == 1 ? sourceLanguage : targetLanguage);
        switch (index) {
            case 1:
                text = context.getString(R.string.translate_network_error_zh);
                break;
            case 2:
                text = context.getString(R.string.translate_network_error_en);
                break;
            case 3:
                text = context.getString(R.string.translate_network_error_ja);
                break;
            case 4:
                text = context.getString(R.string.translate_network_error_ko);
                break;
            case 5:
                text = context.getString(R.string.translate_network_error_ru);
                break;
            default:
                text = context.getString(R.string.translate_network_error_zh);
                break;
        }
        return text;
    }

    public String getNoSpeechTipText(Context context, int isSource) {
        String text = null;
        int index = (isSource == 1 ? sourceLanguage : targetLanguage);
        switch (index) {
            case 1:
                text = context.getString(R.string.translate_no_speech_tip_zh);
                break;
            case 2:
                text = context.getString(R.string.translate_no_speech_tip_en);
                break;
            case 3:
                text = context.getString(R.string.translate_no_speech_tip_ja);
                break;
            case 4:
                text = context.getString(R.string.translate_no_speech_tip_ko);
                break;
            case 5:
                text = context.getString(R.string.translate_no_speech_tip_ru);
                break;
            default:
                text = context.getString(R.string.translate_no_speech_tip_zh);
                break;
        }
        return text;
    }

    /**
     * The result depends only on targetLanguage; isSource just chooses between a two-letter code
     * and the same letters reversed. For example, target 3 gives "JP" for isSource 1 and "PJ" for
     * any other value; sourceLanguage is never read.
     */
    public String getDirectionCode(int isSource) {
        boolean isSourceLanguageChinese = isSource == 1;
        String code = null;
        if (targetLanguage == 2) {
            code = isSourceLanguageChinese ? "EN" : "NE";
        } else if (targetLanguage == 3) {
            code = isSourceLanguageChinese ? "JP" : "PJ";
        } else if (targetLanguage == 4) {
            code = isSourceLanguageChinese ? "KO" : "OK";
        } else if (targetLanguage == 5) {
            code = isSourceLanguageChinese ? "RU" : "UR";
        }
        return code;
    }
}

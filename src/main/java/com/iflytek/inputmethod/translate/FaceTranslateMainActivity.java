/*
 * Runs a two-person, face-to-face speech translation screen. On creation it reads the language
 * pair, rotation and auto-play settings from private preferences, builds a SpeechTranslateSession
 * and starts the engine init task off the calling thread; then it binds views and sets up the UI.
 * Each hold-to-talk button starts listening in its own direction through startRecording, and
 * onRecordEnd stops or cancels that session. The session reports results, errors, volume and
 * playback changes through the SpeechCallback methods, which post numbered messages to
 * TranslateHandler. The flags recognizing, errorOccurred and resultReceived are shared between the
 * recording methods and those callbacks to decide which UI state to show, and the static
 * pass-throughs at the end expose private members to code outside the class.
 */
package com.iflytek.inputmethod.translate;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.event.ViewLongPressDelegate;
import com.iflytek.inputmethod.common.view.widget.drawable.TranslateVolumeDrawable;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.speechengine.MscInitTask;
import com.iflytek.inputmethod.speechengine.SourceTranslateAction;
import com.iflytek.inputmethod.speechengine.TargetTranslateAction;
import com.iflytek.inputmethod.speechengine.TranslatePressListener;
import com.iflytek.inputmethod.speechengine.TranslateTouchListener;
import com.iflytek.inputmethod.speechengine.LanguageChoiceListener;
import com.iflytek.inputmethod.speechengine.TranslateHandler;
import com.iflytek.inputmethod.speechengine.SpeechTranslateSession;
import com.iflytek.inputmethod.speechengine.SpeechErrorInfo;
import com.iflytek.inputmethod.speechengine.TranslateResult;
import com.iflytek.inputmethod.speechengine.SpeechCallback;
import com.iflytek.inputmethod.speechengine.DoubleTapTouchListener;
import com.iflytek.inputmethod.speechengine.LanguageConfig;
import com.iflytek.inputmethod.speechengine.StatusBarHelper;
import com.iflytek.inputmethod.translate.view.TranslateLoadingView;
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceTranslateMainActivity extends FlytekActivity implements Drawable.Callback, View.OnClickListener, SpeechCallback {
    /**
     * textOne is turned 180 degrees when rotation is 1 so it faces the person across;
     * showResultText picks which of the two gets the source text and which gets the translation.
     */
    private TextView textOne;
    private TextView textTwo;

    /**
     * meButton records in direction 1 and otherButton in direction 2; both share one long-press
     * delegate.
     */
    private Button meButton;
    private Button otherButton;

    private ImageView rotationButton;
    private ImageView languageOtherButton;
    private ImageView volumeWaveView;
    private ImageView playTtsButton;

    /**
     * Created in setupUi, after the session already exists, so callbacks check it for null before
     * posting.
     */
    private TranslateHandler uiHandler;

    /**
     * Persisted under "face_translate_rotation", default 1; toggleRotation flips it between 1 and
     * 2.
     */
    private int rotation;
    private TranslateVolumeDrawable volumeDrawable;
    private AnimationDrawable reportAnimation;
    private ViewLongPressDelegate longPressDelegate;

    private SharedPreferences prefs;
    private LanguageConfig languagePair;
    private SpeechTranslateSession controller;

    /**
     * Set and read through the static pass-throughs; resetButtons and onRecordEnd clear it.
     */
    private boolean voiceCancelled;
    private boolean recognizing;
    private boolean autoPlay;
    /**
     * Cleared by startRecording and set by onError; startRecording and onRecordEnd read it right
     * after calls into the session to skip UI that an error has already replaced.
     */
    private boolean errorOccurred = false;
    /**
     * Cleared by startRecording and set by onResult; onRecordEnd skips the waiting state if a
     * result has already arrived.
     */
    private boolean resultReceived = false;

    private LinearLayout voiceCancelLayout;
    private TranslateLoadingView loadingView;

    /** Permission handling **/
    private List<String> permissions;

    /** Language selection dialog data **/
    private final int[] languageIcons = new int[]{
            R.drawable.ic_translate_en,
            R.drawable.ic_translate_jp,
            R.drawable.ic_translate_ko,
            R.drawable.ic_translate_ru
    };

    /**
     * Same order as languageIcons; showLanguageDialog pre-selects index target language minus 2.
     */
    private final String[] languageLabels = new String[]{"中⇋英", "中⇋日", "中⇋韩", "中⇋俄"};

    /**
     * Values 1 and 3 block recording with the msc_initing and msc_initfail toasts; any other value
     * lets it proceed. Starts at 1 until setEngineState changes it.
     */
    private int engineState = 1;

    /**
     * Language pair defaults to from 1, to 2 when nothing is stored. Must run before setupUi,
     * which reads prefs and languagePair.
     */
    private void initEngine() {
        prefs = getSharedPreferences("face_translate", MODE_PRIVATE);
        languagePair = new LanguageConfig(
                prefs.getInt("face_translate_language_from", 1)
                , prefs.getInt("face_translate_language_to", 2));

        controller = new SpeechTranslateSession(this, languagePair, this);

        AsyncExecutor.execute(new MscInitTask(this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEngine();

        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarHelper.setStatusBarColor(this, R.color.translate_blue);

        setContentView(R.layout.face_translate_main);

        // bindViews must run before setupUi, which uses the bound views.
        bindViews();
        setupUi();
    }

    /**
     * Looks up the views and wires their listeners; logs an op event on each creation.
     */
    private void bindViews() {
        LogAgent.collectOpLog("FT10501");

        textOne = (TextView) findViewById(R.id.main_tv_one);
        textTwo = (TextView) findViewById(R.id.main_tv_two);
        volumeWaveView = (ImageView) findViewById(R.id.main_volume_wave);
        voiceCancelLayout = (LinearLayout) findViewById(R.id.translate_voice_cancel_ll);
        loadingView = (TranslateLoadingView) findViewById(R.id.translate_loading_view);

        meButton = (Button) findViewById(R.id.main_btn_me);
        otherButton = (Button) findViewById(R.id.main_btn_other);

        rotationButton = (ImageView) findViewById(R.id.main_btn_rotation);
        playTtsButton = (ImageView) findViewById(R.id.main_btn_playtts);
        languageOtherButton = (ImageView) findViewById(R.id.main_btn_language_other);

        // Must come before setOnTouchListener, or both buttons would get a null listener.
        setupLongPress();

        meButton.setOnTouchListener(longPressDelegate);
        otherButton.setOnTouchListener(longPressDelegate);

        rotationButton.setOnClickListener(this);
        playTtsButton.setOnClickListener(this);
        textTwo.setOnClickListener(this);
        findViewById(R.id.main_btn_language_choose).setOnClickListener(this);
        findViewById(R.id.main_btn_autoplay).setOnClickListener(this);
        findViewById(R.id.main_btn_close).setOnClickListener(this);
    }

    /**
     * Applies the stored rotation and auto-play setting, prepares drawables and the handler, and
     * shows the initial language text.
     */
    private void setupUi() {
        rotation = prefs.getInt("face_translate_rotation", 1);
        autoPlay = prefs.getBoolean("face_translate_auto_play", true);
        if (autoPlay) {
            // With auto-play on, warns at startup if the music stream is muted.
            checkSilentVolume();
        }
        ((ImageView) findViewById(R.id.main_btn_autoplay)).setImageResource(autoPlay ? R.drawable.translate_auto_broadcast_on : R.drawable.translate_auto_broadcast_off);

        updateRotation();
        setupVolumeDrawable();

        reportAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.translate_report_animation);

        // Any callback arriving before this line finds uiHandler null.
        uiHandler = new TranslateHandler(this);

        showLanguageNames();
        resetButtons();

        // Maps target language to an icon index: target 3 gives index 1; target 2 gives 0, which
        // the greater-than-zero check skips, leaving the layout's own icon.
        int imageId = languagePair.getTargetLanguage() - 2;
        if (imageId > 0 && imageId < languageLabels.length) {
            languageOtherButton.setImageResource(languageIcons[imageId]);
        }

        // Holds only the storage permissions; getPermissionState checks audio separately.
        permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Double taps hand textTwo to SourceTranslateAction and textOne to TargetTranslateAction.
        textTwo.setOnTouchListener(new DoubleTapTouchListener(new SourceTranslateAction(this)));
        textOne.setOnTouchListener(new DoubleTapTouchListener(new TargetTranslateAction(this)));
    }

    /**
     * Clears both recording flags, restores each button's hold-to-speak label for its direction
     * and re-enables both, undoing disableOtherButton.
     */
    private void resetButtons() {
        voiceCancelled = false;
        recognizing = false;
        meButton.setText(languagePair.getHoldAndSpeechText(this, 1));
        otherButton.setText(languagePair.getHoldAndSpeechText(this, 2));
        meButton.setEnabled(true);
        otherButton.setEnabled(true);
    }

    private void setupLongPress() {
        longPressDelegate = new ViewLongPressDelegate(new TranslatePressListener(this), true);
        longPressDelegate.setTouchEventListener(new TranslateTouchListener(this));
    }

    /**
     * Returns without listening when the engine is not ready or permissions are missing; both
     * checks show a toast or start a permission request instead.
     */
    private void startRecording(View self) {
        if (!isEngineReady()) {
            return;
        }
        if (!hasPermissions()) {
            return;
        }

        int direction = self == meButton ? 1 : 2;
        controller.setDirection(direction);

        LogAgent.collectOpLog("FT10502");

        // Flags are cleared before startListening so that an onError raised during that call
        // leaves errorOccurred set and the block below is skipped.
        recognizing = true;
        errorOccurred = false;
        resultReceived = false;
        controller.startListening();

        if (!errorOccurred) {
            showVolumeWave();
            startLoading();
            if (uiHandler != null) {
                // Drops any pending delayed message 8 from an earlier onRecordEnd before sending
                // message 2.
                uiHandler.removeMessages(8);
                uiHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Any view other than meButton is treated as the other side, so meButton gets disabled.
     */
    private void disableOtherButton(View self) {
        if (self == meButton) {
            otherButton.setEnabled(false);
        } else {
            meButton.setEnabled(false);
        }
    }

    private boolean isEngineReady() {
        if (engineState == 1) {
            ToastUtils.show(FaceTranslateMainActivity.this, R.string.msc_initing, false);
            return false;
        } else if (engineState == 3) {
            ToastUtils.show(FaceTranslateMainActivity.this, R.string.msc_initfail, false);
            return false;
        }
        return true;
    }

    /**
     * Only state 1 returns true; every other state starts a request for what is missing and
     * returns false, so the user must press again after granting. State 4 asks for audio plus both
     * storage permissions, 2 for audio only, 3 for the storage list.
     */
    private boolean hasPermissions() {
        byte permissionState = getPermissionState();
        if (1 == permissionState) {
            return true;
        } else if (4 == permissionState) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.RECORD_AUDIO);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            RequestPermissionHelper.simpleRequestPermissions(this, permissions.toArray(new String[permissions.size()]));
        } else if (2 == permissionState) {
            RequestPermissionHelper.simpleRequestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO});
        } else if (3 == permissionState) {
            RequestPermissionHelper.simpleRequestPermissions(this, permissions.toArray(new String[permissions.size()]));
        }
        return false;
    }

    /**
     * Direction is set again from the released button before the session is stopped or cancelled.
     */
    private void onRecordEnd(View v, boolean canceling) {
        int direction = v == meButton ? 1 : 2;
        controller.setDirection(direction);

        recognizing = false;
        voiceCancelled = false;

        if (!canceling) {
            controller.stopListening();
            // If neither a result nor an error came in before this point, shows the waiting wave,
            // clears textTwo and posts message 8 after 1000 ms; onResult, onError and the next
            // startRecording remove it.
            if (!errorOccurred && !resultReceived) {
                showWaitingWave();
                textTwo.setText("");
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessageDelayed(8, 1000L);
                }
            }
        } else {
            // Cancelling drops the session and restores the language names instead of waiting for
            // a result.
            controller.cancelListening();
            stopLoading();
            hideVolumeWave();
            showLanguageNames();
        }

        // Hidden on both paths so the cancel hint never outlives the press.
        voiceCancelLayout.setVisibility(View.GONE);
    }

    /**
     * Marks resultReceived so a pending onRecordEnd skips its waiting state, then posts message 1
     * carrying the result.
     */
    @Override
    public void onResult(TranslateResult result) {
        uiHandler.removeMessages(8);
        resultReceived = true;
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = result;
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Sets errorOccurred for startRecording and onRecordEnd, then posts message 7 carrying the
     * error.
     */
    @Override
    public void onError(SpeechErrorInfo error) {
        errorOccurred = true;
        uiHandler.removeMessages(8);
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = error;
            msg.what = 7;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Read by the session to decide whether to play translations without a tap.
     */
    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Volume travels in arg1; setVolumeLevel later treats a negative value as disabling the wave.
     */
    @Override
    public void onVolumeChanged(int volume) {
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 4;
            msg.arg1 = volume;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        if (uiHandler != null) {
            // Only the latest playing state matters, so an undelivered message 5 is replaced
            // rather than queued behind.
            uiHandler.removeMessages(5);
            Message msg = uiHandler.obtainMessage();
            msg.what = 5;
            msg.obj = playing;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Unlike message 5, every visibility change is queued, none is replaced.
     */
    @Override
    public void onTtsVisibleChanged(boolean visible) {
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 6;
            msg.obj = visible;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Rotation is routed through handler message 3 rather than toggled here. Language choice and
     * playback taps are ignored while recognizing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_btn_rotation:
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(3);
                }
                break;
            case R.id.main_btn_autoplay:
                toggleAutoPlay();
                break;
            case R.id.main_btn_language_choose:
                if (!recognizing) {
                    if (controller != null) {
                        // Listening is cancelled and playback stopped before the dialog, so no
                        // result lands under a new language pair.
                        controller.cancelListening();
                        controller.stopPlayback();
                    }
                    showLanguageNames();
                    setPlayTtsVisible(false);
                    showLanguageDialog();
                }
                break;
            case R.id.main_btn_close:
                LogAgent.collectOpLog("FT10507");
                finish();
                break;
            case R.id.main_btn_playtts:
                if (!recognizing) {
                    LogAgent.collectOpLog("FT10506");
                    // Only warns about a muted stream; playback is toggled regardless.
                    checkSilentVolume();
                    if (controller != null) {
                        controller.togglePlayback();
                    }
                }
                break;
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        who.invalidateSelf();
    }

    /**
     * Handler.postAtTime uses the same uptime clock as the when value passed by
     * Drawable.scheduleSelf, so volumeDrawable's frames run on uiHandler.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        uiHandler.postAtTime(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        uiHandler.removeCallbacks(what);
    }

    /**
     * Playback is stopped, not resumed: onResume only clears the paused flag.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.stopPlayback();
            controller.setPaused(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.setPaused(false);
        }
    }

    /**
     * Resets the buttons first so both sides can speak again; loading and the wave are stopped
     * even when result is null.
     */
    private void showResultText(TranslateResult result) {
        resetButtons();
        if (result != null) {
            // Direction 1 puts the source on textTwo and the translation on textOne. Otherwise the
            // sides swap, so each speaker reads their own words on their side.
            if (result.getDirection() == 1) {
                textTwo.setText(result.getSourceText());
                textOne.setText(result.getTargetText());
            } else {
                textOne.setText(result.getSourceText());
                textTwo.setText(result.getTargetText());
            }
            // Logs a stat with the source length only when it is above zero.
            int length = result.getSourceText().length();
            if (length > 0) {
                LogAgent.collectStatLog("1498", length);
            }
        }
        stopLoading();
        hideVolumeWave();
    }

    /**
     * Side 1 text goes on textTwo and side 2 text on textOne, matching the direction layout in
     * showResultText.
     */
    private void showLanguageNames() {
        textTwo.setText(languagePair.getInitText(this, 1));
        textOne.setText(languagePair.getInitText(this, 2));
    }

    private void showLanguagePromptText() {
        textTwo.setText(languagePair.getSpeechingText(this, 1));
        textOne.setText("");
    }

    /**
     * Any value other than 2 becomes 2, and 2 becomes 1; apply writes the preference
     * asynchronously.
     */
    private void toggleRotation() {
        rotation = rotation == 2 ? 1 : 2;
        if (prefs != null) {
            prefs.edit().putInt("face_translate_rotation", rotation).apply();
        }
        updateRotation();
    }

    /**
     * Ignored while the drawable is hidden. A volume of -1 disables the wave; 5 sets level 5.
     */
    private void setVolumeLevel(int volume) {
        if (volumeDrawable != null && volumeDrawable.isVisible()) {
            if (volume < 0) {
                volumeDrawable.disable();
            } else {
                volumeDrawable.setVolume(volume);
            }
        }
    }

    // 1: all granted, 2: record audio denied, 3: storage denied, 4: both denied
    private byte getPermissionState() {
        boolean recordedAudioAccepted = RequestPermissionUtil.checkPermission(this, android.Manifest.permission.RECORD_AUDIO);
        List deniedPermissions = RequestPermissionUtil.checkPermissions(this, permissions);
        // A null or empty denied list counts as all storage permissions granted.
        boolean otherAccepted = deniedPermissions == null || deniedPermissions.size() == 0;
        // Example: audio granted and storage denied gives 3; both denied gives 4.
        return recordedAudioAccepted && otherAccepted ? (byte) 1 : ((!recordedAudioAccepted && !otherAccepted) ? (byte) 4 : (!recordedAudioAccepted ? (byte) 2 : (byte) 3));
    }

    /**
     * Rotation 1 turns textOne and the rotate button 180 degrees; any other value sets them back
     * to 0.
     */
    private void updateRotation() {
        if (rotation == 1) {
            textOne.setRotation(180f);
            rotationButton.setRotation(180f);
        } else {
            textOne.setRotation(0f);
            rotationButton.setRotation(0f);
        }
    }

    private void showLanguageDialog() {
        // Target 2 selects index 0; results below 0 are clamped to 0. The choice goes to
        // LanguageChoiceListener.
        int selectedIndex = languagePair.getTargetLanguage() - 2;
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        DialogUtils.createSingleChoiceDialog(this, getString(R.string.translate_dialog_title), languageLabels, selectedIndex, new LanguageChoiceListener(this)).show();
    }

    /**
     * Mode 1 with minimum height 3 is the listening look that showVolumeWave restores;
     * showWaitingWave switches to mode 2 and height 10. The wave starts hidden.
     */
    private void setupVolumeDrawable() {
        volumeDrawable = new TranslateVolumeDrawable();
        volumeDrawable.setCallback(this);
        volumeDrawable.setMode(1);
        volumeDrawable.setLineWidth(3);
        volumeDrawable.setMinHeight(3);
        volumeDrawable.setStepWidth(8);
        volumeDrawable.scale(1.0f);
        volumeWaveView.setImageDrawable(volumeDrawable);
        volumeWaveView.setVisibility(View.GONE);
    }

    /**
     * Hides the play button and restarts the drawable in listening mode; it is stopped before the
     * mode change and started after.
     */
    private void showVolumeWave() {
        playTtsButton.setVisibility(View.GONE);
        volumeWaveView.setVisibility(View.VISIBLE);

        if (volumeDrawable != null) {
            volumeDrawable.stop();
            volumeDrawable.setMode(1);
            volumeDrawable.setMinHeight(3);
            volumeDrawable.start();
        }
    }

    private void hideVolumeWave() {
        volumeWaveView.setVisibility(View.GONE);
        if (volumeDrawable != null) {
            volumeDrawable.stop();
        }
    }

    /**
     * Changes only the animation, not visibility, so the wave shown by showVolumeWave stays on
     * screen.
     */
    private void showWaitingWave() {
        if (volumeDrawable != null) {
            volumeDrawable.stop();
            volumeDrawable.setMinHeight(10);
            volumeDrawable.setMode(2);
            volumeDrawable.start();
        }
    }

    private void startLoading() {
        loadingView.startLoading();
    }

    private void stopLoading() {
        loadingView.stopLoading();
    }

    /**
     * Persists the new value, swaps the icon, shows a toast and logs "off-on" when turning on,
     * "on-off" when turning off.
     */
    private void toggleAutoPlay() {
        autoPlay = !autoPlay;
        prefs.edit().putBoolean("face_translate_auto_play", autoPlay).apply();
        ((ImageView) findViewById(R.id.main_btn_autoplay)).setImageResource(autoPlay ? R.drawable.translate_auto_broadcast_on : R.drawable.translate_auto_broadcast_off);
        ToastUtils.show(this, autoPlay ? getString(R.string.translate_auto_play_on) : getString(R.string.translate_auto_play_off), false);

        HashMap<String, String> logMap = new HashMap();
        logMap.put("opcode", "FT10505");
        logMap.put("d_act", autoPlay ? "off-on" : "on-off");
        LogAgent.collectOpLog(logMap);
    }

    /**
     * Enabled shows the shared reportAnimation as background with no image; disabled stops it and
     * shows the static off icon.
     */
    private void updateReportIcon(boolean enable) {
        if (!enable) {
            reportAnimation.stop();
            playTtsButton.setImageResource(R.drawable.ic_report_off);
            playTtsButton.setBackgroundDrawable(null);
        } else {
            playTtsButton.setImageDrawable(null);
            playTtsButton.setBackgroundDrawable(reportAnimation);
            reportAnimation.start();
        }
    }

    /**
     * Null or empty text opens nothing; otherwise the text and isRevert flag go as extras to
     * FaceTranslateBigActivity.
     */
    private void openBigActivityText(String value, boolean isRevert) {
        if (!TextUtils.isEmpty(value)) {
            Intent intent = new Intent();
            intent.putExtra("value", value);
            intent.putExtra("isRevert", isRevert);
            intent.setClass(this, FaceTranslateBigActivity.class);
            startActivity(intent);
        }
    }

    private void setPlayTtsVisible(boolean isVisible) {
        playTtsButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Buttons are reset even for a null error, but loading and the wave are stopped only for a
     * non-null one.
     */
    private void showErrorDetails(SpeechErrorInfo error) {
        if (Logging.isDebugLogging()) {
            Logging.e("FaceTranslate", "error sid  = " + (error == null ? "null" : error.getSessionId()));
        }

        resetButtons();

        if (error != null) {
            stopLoading();
            hideVolumeWave();
            // Errors that need a restart get a toast; code 10118 shows the no-speech tips on both
            // sides and logs without reportError; anything else shows the network error text on
            // both sides.
            if (error.isNeedsRestart()) {
                ToastUtils.show(this, R.string.translate_network_error_zh, false);
                reportError(error);
            } else if (error.getErrorCode() == 10118) {
                textTwo.setText(languagePair.getNoSpeechTipText(this, 1));
                textOne.setText(languagePair.getNoSpeechTipText(this, 2));
                HashMap<String, String> logMap = new HashMap<>();
                logMap.put("opcode", "FT10502");
                logMap.put("d_fail", "10118");
                LogAgent.collectOpLog(logMap);
            } else {
                textTwo.setText(languagePair.getNetworkErrorText(this, 1));
                textOne.setText(languagePair.getNetworkErrorText(this, 2));
                reportError(error);
            }
        }
    }

    private void reportError(SpeechErrorInfo error) {
        // Logs only when there is both a non-zero code and a non-empty session id.
        if (error.getErrorCode() != 0 && !TextUtils.isEmpty(error.getSessionId())) {
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("opcode", "FT10508");
            // The failure field joins the session id and error code with "~".
            logMap.put("d_fail", error.getSessionId() + "~" + error.getErrorCode());
            LogAgent.collectOpLog(logMap);
        }
    }

    /**
     * Only textTwo changes; textOne keeps its text.
     */
    private void showRecognizingText() {
        textTwo.setText(R.string.translate_reconizing);
    }

    /**
     * Checks the music stream and only warns when it is at zero; it never changes the volume.
     */
    private void checkSilentVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volumeLevel == 0) {
            ToastUtils.show(this, getString(R.string.translate_silent_tips), false);
        }
    }

    /**
     * Static pass-throughs give code outside the class access to private fields and methods; each
     * forwards to the given instance. This one returns the stored state.
     */
    public static int setEngineState(FaceTranslateMainActivity activity, int state) {
        activity.engineState = state;
        return state;
    }

    public static SpeechTranslateSession getController(FaceTranslateMainActivity activity) {
        return activity.controller;
    }

    public static void disableOtherButton(FaceTranslateMainActivity activity, View self) {
        activity.disableOtherButton(self);
    }

    public static void onRecordEnd(FaceTranslateMainActivity activity, View v, boolean canceling) {
        activity.onRecordEnd(v, canceling);
    }

    public static void showError(FaceTranslateMainActivity activity, SpeechErrorInfo error) {
        activity.showErrorDetails(error);
    }

    public static void showResult(FaceTranslateMainActivity activity, TranslateResult result) {
        activity.showResultText(result);
    }

    public static void openBigActivity(FaceTranslateMainActivity activity, String value, boolean isRevert) {
        activity.openBigActivityText(value, isRevert);
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setVoiceCancelled(FaceTranslateMainActivity activity, boolean voiceCancelled) {
        activity.voiceCancelled = voiceCancelled;
        return voiceCancelled;
    }

    public static TextView getTextTwo(FaceTranslateMainActivity activity) {
        return activity.textTwo;
    }

    public static void setVolume(FaceTranslateMainActivity activity, int volume) {
        activity.setVolumeLevel(volume);
    }

    /**
     * The engine and permission checks in startRecording still apply through this path.
     */
    public static void startRecording(FaceTranslateMainActivity activity, View self) {
        activity.startRecording(self);
    }

    public static void updateReportIcon(FaceTranslateMainActivity activity, boolean enable) {
        activity.updateReportIcon(enable);
    }

    public static TextView getTextOne(FaceTranslateMainActivity activity) {
        return activity.textOne;
    }

    public static void setPlayTtsVisible(FaceTranslateMainActivity activity, boolean isVisible) {
        activity.setPlayTtsVisible(isVisible);
    }

    /**
     * Returns the stored rotation; 1 means textOne is turned 180 degrees.
     */
    public static int getRotation(FaceTranslateMainActivity activity) {
        return activity.rotation;
    }

    public static boolean isRecognizing(FaceTranslateMainActivity activity) {
        return activity.recognizing;
    }

    public static Button getMeButton(FaceTranslateMainActivity activity) {
        return activity.meButton;
    }

    public static LanguageConfig getLanguagePair(FaceTranslateMainActivity activity) {
        return activity.languagePair;
    }

    public static Button getOtherButton(FaceTranslateMainActivity activity) {
        return activity.otherButton;
    }

    public static boolean isVoiceCancelled(FaceTranslateMainActivity activity) {
        return activity.voiceCancelled;
    }

    public static LinearLayout getVoiceCancelLayout(FaceTranslateMainActivity activity) {
        return activity.voiceCancelLayout;
    }

    public static void showLanguagePrompt(FaceTranslateMainActivity activity) {
        activity.showLanguagePromptText();
    }

    public static void toggleRotation(FaceTranslateMainActivity activity) {
        activity.toggleRotation();
    }

    public static void showRecognizingText(FaceTranslateMainActivity activity) {
        activity.showRecognizingText();
    }

    public static ImageView getLanguageOtherButton(FaceTranslateMainActivity activity) {
        return activity.languageOtherButton;
    }

    public static SharedPreferences getPrefs(FaceTranslateMainActivity activity) {
        return activity.prefs;
    }
}

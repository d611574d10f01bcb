/*
 * Runs a face-to-face speech translation screen. Two hold-to-talk buttons choose the direction, a
 * SpeechTranslateSession records and translates, and the results fill two text areas, one of which
 * can be turned 180 degrees for the person opposite. onCreateView obtains the plugin callback,
 * starts the session and native speech setup on a background task, inflates the layout, wires
 * listeners and loads saved settings, in that order. Session callbacks do not update views
 * themselves; they post numbered messages to MainHandler, which calls the matching view method on
 * the handler's thread. The flags speaking, touchHeld, hasError and hasResult coordinate the touch
 * handlers with those callbacks, and mscState blocks recording until the background setup
 * finishes.
 */
package com.iflytek.inputmethod.translate;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.coreplugin.AbsPluginView;
import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.event.ViewLongPressDelegate;
import com.iflytek.inputmethod.common.view.widget.drawable.TranslateVolumeDrawable;
import com.iflytek.inputmethod.plugin.interfaces.translate.ITranslateCallBack;
import com.iflytek.inputmethod.speechengine.DoubleTapListener;
import com.iflytek.inputmethod.speechengine.DoubleTapTouchListener;
import com.iflytek.inputmethod.speechengine.LanguageConfig;
import com.iflytek.inputmethod.speechengine.SpeechCallback;
import com.iflytek.inputmethod.speechengine.SpeechErrorInfo;
import com.iflytek.inputmethod.speechengine.SpeechTranslateSession;
import com.iflytek.inputmethod.speechengine.StatusBarHelper;
import com.iflytek.inputmethod.speechengine.TranslateResult;
import com.iflytek.inputmethod.translate.view.TranslateLoadingView;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultView extends AbsPluginView implements View.OnClickListener,
    SpeechCallback, Drawable.Callback
{
    /**
     * Maps message codes to view updates: 1 result, 2 listening prompt, 3 rotation toggle, 4
     * volume in arg1, 5 playback animation flag, 6 TTS button visibility, 7 error, 8 recognizing
     * hint. The view is held weakly, so a message that arrives after the view has been collected
     * is dropped instead of keeping the view alive.
     */
    private static class MainHandler extends Handler
    {
        private WeakReference<DefaultView> viewRef;
        
        MainHandler(DefaultView view)
        {
            viewRef = new WeakReference<DefaultView>(view);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            DefaultView view = viewRef.get();
            if (view == null || msg == null)
            {
                return;
            }
            
            switch (msg.what)
            {
                case 1:
                    // Result and error messages are type-checked before the cast, so a message
                    // with a missing or wrong obj does nothing.
                    if (msg.obj != null && msg.obj instanceof TranslateResult)
                    {
                        view.showResult((TranslateResult)msg.obj);
                    }
                    break;
                case 2:
                    view.showPrompt();
                    break;
                case 3:
                    view.toggleRotation();
                    break;
                case 4:
                    view.updateVolume(msg.arg1);
                    break;
                case 5:
                    if (msg.obj != null)
                    {
                        // The Boolean in obj is unboxed here; onPlayingChanged and
                        // onTtsVisibleChanged box their flags into obj.
                        view.setReportAnimating((Boolean)msg.obj);
                    }
                    break;
                case 6:
                    if (msg.obj != null)
                    {
                        view.setTtsVisible((Boolean)msg.obj);
                    }
                    break;
                case 7:
                    if (msg.obj != null && msg.obj instanceof SpeechErrorInfo)
                    {
                        view.showError((SpeechErrorInfo)msg.obj);
                    }
                    break;
                case 8:
                    view.showRecognizing();
                    break;
            }
        }
    }
    
    /** 控件 */
    private TextView textOne, textTwo, bigTextView;
    private Button meButton, otherButton;
    private ImageView volumeWave, rotationButton, ttsButton, languageOtherButton;
    private LinearLayout voiceCancelLayout;
    private TranslateLoadingView loadingView;
    private View rootView, mainLayout;
    
    /** 变量 */
    private LanguageConfig languageData;
    private SpeechTranslateSession translator;
    private SharedPreferences prefs;
    private int rotation; // 1 表示上方文字旋转180度
    private boolean autoPlay; // 是否自动播放
    /**
     * bigTextVisible and bigTextRotated track full-screen text mode for onBackPressed. speaking is
     * set when recording starts and cleared by stopSpeech or resetButtons. touchHeld is true only
     * while a long press continues during recording.
     */
    private boolean bigTextVisible, bigTextRotated, speaking, touchHeld;
    private ViewLongPressDelegate touchListener;
    private MainHandler mainHandler;
    private TranslateVolumeDrawable waveDrawable;
    private AnimationDrawable reportAnimation;
    private ITranslateCallBack callBack;
    /**
     * Both are cleared at each start and set by onError and onResult, so startSpeech and
     * stopSpeech can skip UI steps once the session has already answered.
     */
    private boolean hasError = false;
    private boolean hasResult = false;
    /**
     * Both arrays are indexed by target language minus 2, so target 2 maps to index 0 and target 5
     * to index 3; the language dialog positions use the same order.
     */
    private final int[] iconIds = { R.drawable.ic_translate_en, R.drawable.ic_translate_jp,
            R.drawable.ic_translate_ko, R.drawable.ic_translate_ru };
    private final String[] languageNames = { "中⇋英", "中⇋日", "中⇋韩", "中⇋俄" };
    
    /**
     * 存储权限
     */
    private List<String> permissions;
    /**
     * 多语种当前状态：1 初始化中，2 可用，3 不可用
     */
    private int mscState = 1;
    
    /**
     * The order matters. callBack is needed by initTranslate's background task and by initViews,
     * initTranslate creates the prefs and languageData that initSettings reads, and initViews must
     * find the views before initSettings configures them.
     */
    @Override
    public View onCreateView()
    {
        callBack = ((TranslateManagerImpl)CorePlugins.getImplementation("com.iflytek.inputmethod.translate"))
                .getiTranslateCallBack();
        initTranslate();
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.translate_blue);
        rootView = inflate(R.layout.face_translate_main);
        initViews();
        initSettings();
        return rootView;
    }
    
    /**
     * 开始录音
     */
    private void startSpeech(View view)
    {
        // 引擎是否可用
        if (!checkMscReady())
        {
            return;
        }
        // 权限检测
        if (!checkPermissions())
        {
            return;
        }
        int from;
        if (view == meButton)
        {
            from = 1;
        }
        else
        {
            from = 2;
        }
        translator.setDirection(from);
        callBack.collectOpLog("FT10502");
        speaking = true;
        hasError = false;
        hasResult = false;
        // hasError was cleared just before this call. If startListening reports an error through
        // onError before it returns, the wave, loading view and prompt are skipped, and the queued
        // error message resets the screen instead.
        translator.startListening();
        if (!hasError)
        {
            startVolumeWave();
            startLoading();
            if (mainHandler != null)
            {
                // Drops a recognizing hint left over from the previous stop so it cannot overwrite
                // the new prompt.
                mainHandler.removeMessages(8);
                mainHandler.sendEmptyMessage(2);
            }
        }
    }
    
    /**
     * 停止录音
     */
    private void stopSpeech(View view, boolean isCancel)
    {
        int from;
        if (view == meButton)
        {
            from = 1;
        }
        else
        {
            from = 2;
        }
        translator.setDirection(from);
        speaking = false;
        touchHeld = false;
        if (!isCancel)
        {
            translator.stopListening();
            // Runs only if neither onResult nor onError has fired yet. The wave then switches to
            // its waiting mode, and after 1000 ms message 8 shows the recognizing text. onResult
            // and onError remove that message, so a reply within the second keeps the hint from
            // appearing.
            if (!hasError && !hasResult)
            {
                startIdleWave();
                textTwo.setText("");
                if (mainHandler != null)
                {
                    mainHandler.sendEmptyMessageDelayed(8, 1000);
                
                }
            }
        }
        else
        {
            translator.cancelListening();
            stopLoading();
            hideVolumeWave();
            showDefaultHints();
        }
        voiceCancelLayout.setVisibility(View.GONE);
    }
    
    /**
     * 显示大字模式
     */
    private void showBigText(String data, boolean rotate)
    {
        bigTextRotated = rotate;
        bigTextVisible = true;
        bigTextView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data))
        {
            bigTextView.setText(data);
        }
        if (rotate)
        {
            bigTextView.setRotation(180);
        }
        bigTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    
    /**
     * Back first leaves big text mode and reports the press as handled; the base class decides
     * only when big text is not shown.
     */
    @Override
    public boolean onBackPressed()
    {
        boolean result = true;
        if (bigTextVisible)
        {
            if (bigTextRotated)
            {
                bigTextView.setRotation(0);
            }
            bigTextVisible = false;
            bigTextView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            result = super.onBackPressed();
        }
        return result;
    }
    
    /**
     * 初始化翻译
     */
    private void initTranslate()
    {
        prefs = getContext().getSharedPreferences("face_translate",
            Context.MODE_PRIVATE);
        languageData = new LanguageConfig(prefs.getInt(
            "face_translate_language_from", 1), prefs
                .getInt("face_translate_language_to", 2));
        translator = new SpeechTranslateSession(getContext(), languageData, this);
        AsyncExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!callBack.loadLibrary(getContext(), "msc-v9", null))
                {
                    if (callBack.isCrashCollectOpen())
                    {
                        callBack.throwCatchException(new Exception(
                            "translate: Load msc so failed."));
                    }
                }
                // 创建SpeechUtility对象
                SpeechUtility.createUtility(getContext(), "appid=100IME,server_url="
                        + callBack.getUrlNonblocking("translatemscurl"));
                // 2 marks the engine usable and 3 marks it failed; checkMscReady blocks recording
                // while the state is still 1.
                mscState = translator.start() ? 2 : 3;
            }
        });
    }
    
    /**
     * 更新音量
     */
    private void updateVolume(int volume)
    {
        if (waveDrawable != null && waveDrawable.isVisible())
        {
            if (volume < 0)
            {
                waveDrawable.disable();
            }
            else
            {
                waveDrawable.setVolume(volume);
            }
        }
    }
    
    /**
     * 禁用对方的按钮
     */
    private void disableButton(View view)
    {
        if (view == meButton)
        {
            otherButton.setEnabled(false);
        }
        else
        {
            meButton.setEnabled(false);
        }
    }
    
    /**
     * 显示错误信息
     */
    private void showError(SpeechErrorInfo error)
    {
        if (Logging.isDebugLogging())
        {
            Logging.e("FaceTranslate", "error sid  = "
                    + (error == null ? "null" : error.getSessionId()));
        }
        resetButtons();
        if (error != null)
        {
            stopLoading();
            hideVolumeWave();
            if (error.isNeedsRestart())
            {
                ToastUtils.show(getContext(), R.string.translate_network_error_zh, false);
                reportError(error);
            }
            else
            {
                if (error.getErrorCode() == 10118)
                {
                    // Index 1 texts go to textTwo and index 2 texts to textOne, matching the
                    // meButton and otherButton directions.
                    textTwo.setText(languageData.getNoSpeechTipText(getContext(), 1));
                    textOne.setText(languageData.getNoSpeechTipText(getContext(), 2));
                    Map<String, String> logMap = new HashMap<String, String>();
                    logMap.put("opcode", "FT10502");
                    logMap.put("d_fail", "10118");
                    callBack.collectOpLog(logMap);
                }
                else
                {
                    textTwo.setText(languageData.getNetworkErrorText(getContext(), 1));
                    textOne.setText(languageData.getNetworkErrorText(getContext(), 2));
                    reportError(error);
                }
            }
        }
    }
    
    /**
     * 显示翻译结果
     */
    private void showResult(TranslateResult result)
    {
        resetButtons();
        if (result != null)
        {
            if (result.getDirection() == 1)
            {
                textTwo.setText(result.getSourceText());
                textOne.setText(result.getTargetText());
            }
            else
            {
                textOne.setText(result.getSourceText());
                textTwo.setText(result.getTargetText());
            }
            int len = result.getSourceText() != null ? result.getSourceText().length() : 0;
            if (len > 0)
            {
                callBack.collectStatLog("1498", len);
            }
        }
        stopLoading();
        hideVolumeWave();
    }
    
    /**
     * 初始化视图
     */
    private void initViews()
    {
        callBack.collectOpLog("FT10501");
        textOne = (TextView)rootView.findViewById(R.id.main_tv_one);
        textTwo = (TextView)rootView.findViewById(R.id.main_tv_two);
        volumeWave = (ImageView)rootView.findViewById(R.id.main_volume_wave);
        voiceCancelLayout = (LinearLayout)rootView
                .findViewById(R.id.translate_voice_cancel_ll);
        loadingView = (TranslateLoadingView)rootView
                .findViewById(R.id.translate_loading_view);
        bigTextView = (TextView)rootView.findViewById(R.id.translate_big_tv);
        meButton = (Button)rootView.findViewById(R.id.main_btn_me);
        otherButton = (Button)rootView.findViewById(R.id.main_btn_other);
        rotationButton = (ImageView)rootView.findViewById(R.id.main_btn_rotation);
        ttsButton = (ImageView)rootView.findViewById(R.id.main_btn_playtts);
        languageOtherButton = (ImageView)rootView
                .findViewById(R.id.main_btn_language_other);
        mainLayout = rootView.findViewById(R.id.main_layout);
        initTouch();
        meButton.setOnTouchListener(touchListener);
        otherButton.setOnTouchListener(touchListener);
        rotationButton.setOnClickListener(this);
        ttsButton.setOnClickListener(this);
        textTwo.setOnClickListener(this);
        rootView.findViewById(R.id.main_btn_language_choose).setOnClickListener(this);
        rootView.findViewById(R.id.main_btn_autoplay).setOnClickListener(this);
        rootView.findViewById(R.id.main_btn_close).setOnClickListener(this);
    }
    
    /**
     * 上报错误信息
     */
    private void reportError(SpeechErrorInfo error)
    {
        if (error.getErrorCode() != 0 && !TextUtils.isEmpty(error.getSessionId()))
        {
            Map<String, String> logMap = new HashMap<String, String>();
            logMap.put("opcode", "FT10508");
            logMap.put("d_fail",
                error.getSessionId() + "~" + error.getErrorCode());
            callBack.collectOpLog(logMap);
        }
    }
    
    /**
     * While playback runs, the static icon is removed and the animation drawable becomes the
     * background and starts. When playback ends, the animation stops and the off icon returns with
     * no background. reportAnimation is loaded in initSettings.
     */
    private void setReportAnimating(boolean isPlaying)
    {
        if (!isPlaying)
        {
            reportAnimation.stop();
            ttsButton.setImageResource(R.drawable.ic_report_off);
            ttsButton.setBackgroundDrawable(null);
        }
        else
        {
            ttsButton.setImageDrawable(null);
            ttsButton.setBackgroundDrawable(reportAnimation);
            reportAnimation.start();
        }
    }
    
    /**
     * Applies the persisted rotation (default 1) and auto-play (default true). It prepares the
     * wave, the animation and the handler, shows the default hints and button labels, and attaches
     * double-tap listeners that open big text mode. The silent-volume tip is checked at start only
     * when auto-play is on.
     */
    private void initSettings()
    {
        rotation = prefs.getInt("face_translate_rotation", 1);
        autoPlay = prefs.getBoolean("face_translate_auto_play", true);
        // 自动播报开启时检查是否是静音模式，是则提示
        if (autoPlay)
        {
            checkSilent();
        }
        ((ImageView)rootView.findViewById(R.id.main_btn_autoplay))
                .setImageResource(autoPlay ? R.drawable.translate_auto_broadcast_on
                        : R.drawable.translate_auto_broadcast_off);
        updateRotation();
        initVolumeWave();
        reportAnimation = (AnimationDrawable)getContext().getResources().getDrawable(
            R.drawable.translate_report_animation);
        // Handler() binds to the looper of the thread running onCreateView, and every posted view
        // update runs there.
        mainHandler = new MainHandler(this);
        showDefaultHints();
        resetButtons();
        // Target minus 2 indexes the icon table. Only indexes 1 to 3 replace the icon here, so
        // target 2 (index 0) keeps the icon from the layout.
        int langId = languageData.getTargetLanguage() - 2;
        if (langId > 0 && langId < languageNames.length)
        {
            languageOtherButton.setImageResource(iconIds[langId]);
        }
        permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        textTwo.setOnTouchListener(new DoubleTapTouchListener(new DoubleTapListener()
        {
            @Override
            public void onDoubleTap()
            {
                showBigText(textTwo.getText().toString(), false);
            }
        }));
        textOne.setOnTouchListener(new DoubleTapTouchListener(new DoubleTapListener()
        {
            @Override
            public void onDoubleTap()
            {
                // The top text opens big mode turned 180 degrees when rotation is 1, matching how
                // textOne itself is shown.
                showBigText(textOne.getText().toString(), rotation == 1);
            }
        }));
    }
    
    /**
     * 设置朗读按钮是否可见
     */
    private void setTtsVisible(boolean visible)
    {
        ttsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 重置所有按钮的点击
     */
    private void resetButtons()
    {
        touchHeld = false;
        speaking = false;
        meButton.setText(languageData.getHoldAndSpeechText(getContext(), 1));
        otherButton.setText(languageData.getHoldAndSpeechText(getContext(), 2));
        meButton.setEnabled(true);
        otherButton.setEnabled(true);
    }
    
    /**
     * 初始化触控
     */
    private void initTouch()
    {
        touchListener = new ViewLongPressDelegate(new ViewLongPressDelegate.OnPressListener()
        {
            @Override
            public int onRepeatClickForLongPress(View view, int btnId)
            {
                return 0;
            }
            
            @Override
            public void onLongPressStart(View view)
            {
                // 录音中保持按住
                if (speaking)
                {
                    touchHeld = true;
                }
            }
            
            @Override
            public void onLongPressEnd(View view, boolean canceled)
            {
                touchHeld = false;
                if (speaking)
                {
                    stopSpeech(view, canceled);
                }
            }
            
            @Override
            public void onClick(View view)
            {
                // When the tap left recording running, the label changes to click-to-complete, the
                // other button is disabled and textTwo shows the speaking prompt. Otherwise the
                // hold-to-talk label is restored.
                if (!speaking)
                {
                    if (view == meButton)
                    {
                        meButton.setText(languageData.getHoldAndSpeechText(getContext(), 1));
                    }
                    else
                    {
                        otherButton.setText(languageData.getHoldAndSpeechText(getContext(), 2));
                    }
                }
                else
                {
                    if (view == meButton)
                    {
                        meButton.setText(languageData.getClickToCompleteText(getContext(), 1));
                    }
                    else
                    {
                        otherButton.setText(languageData.getClickToCompleteText(getContext(), 2));
                    }
                    disableButton(view);
                    textTwo.setText(R.string.speech_view_speeching_click_zh);
                }
            }
        }, true);
        touchListener.setTouchEventListener(new ViewLongPressDelegate.OnTouchEventListener()
        {
            @Override
            public void onMove(View view, int x, int y, boolean sliding)
            {
                // 按住时根据是否滑出显示取消提示
                if (touchHeld)
                {
                    int visibility = sliding ? View.VISIBLE : View.GONE;
                    voiceCancelLayout.setVisibility(visibility);
                }
            }
            
            @Override
            public void onTouchDown(View view)
            {
                view.setBackgroundResource(R.drawable.translate_speech_btn_pressed);
                if (!speaking)
                {
                    startSpeech(view);
                }
                else
                {
                    stopSpeech(view, false);
                }
            }
            
            @Override
            public void onTouchUp(View view)
            {
                view.setBackgroundResource(R.drawable.bg_translate_btn);
            }
        });
    }
    
    /**
     * Shows a toast and returns false while setup is running (1) or after it has failed (3); every
     * other state returns true.
     */
    private boolean checkMscReady()
    {
        boolean result = true;
        if (mscState == 1)
        { // 初始化尚未完成
            ToastUtils.show(getContext(), R.string.msc_initing, false);
            result = false;
        }
        else if (mscState == 3)
        {
            ToastUtils.show(getContext(), R.string.msc_initfail, false);
            result = false;
        }
        return result;
    }
    
    /**
     * Requests only the missing group: all three permissions for state 4, the microphone for 2,
     * and storage for 3. Any state other than 1 returns false, so recording never starts in the
     * same press that asked for permissions.
     */
    private boolean checkPermissions()
    {
        boolean result = true;
        byte checkState = getPermissionState();
        if (1 != checkState)
        {
            if (checkState == 4)
            {
                List<String> mPermission = new ArrayList<String>();
                mPermission.add(Manifest.permission.RECORD_AUDIO);
                mPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                mPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                callBack.simpleRequestPermissions(getContext(),
                    mPermission.toArray(new String[mPermission.size()]));
            }
            else if (checkState == 2)
            {
                callBack.simpleRequestPermissions(getContext(),
                    new String[]
                    { Manifest.permission.RECORD_AUDIO });
            }
            else if (checkState == 3)
            {
                callBack.simpleRequestPermissions(getContext(),
                    permissions.toArray(new String[permissions.size()]));
            }
            result = false;
        }
        return result;
    }
    
    /**
     * 显示默认的固定文字
     */
    private void showDefaultHints()
    {
        textTwo.setText(languageData.getInitText(getContext(), 1));
        textOne.setText(languageData.getInitText(getContext(), 2));
    }
    
    /**
     * 显示准备翻译的提示
     */
    private void showPrompt()
    {
        textTwo.setText(languageData.getSpeechingText(getContext(), 1));
        textOne.setText("");
    }
    
    /**
     * 翻转
     */
    private void toggleRotation()
    {
        rotation = rotation == 2 ? 1 : 2;
        if (prefs != null)
        {
            prefs.edit().putInt("face_translate_rotation", rotation).apply();
        }
        updateRotation();
    }
    
    /**
     * 麦克风及存储权限检查
     * 
     * @return 1 全部授权，2 缺少录音权限，3 缺少存储权限，4 两者都缺少
     */
    private byte getPermissionState()
    {
        byte result = 1;
        boolean recordAudioPermission = RequestPermissionUtil.checkPermission(
            getContext(),
            Manifest.permission.RECORD_AUDIO);
        List<?> deniedPermissions = RequestPermissionUtil.checkPermissions(
            getContext(),
            permissions);
        boolean storePermission = deniedPermissions == null || deniedPermissions.size() == 0;
        if ((recordAudioPermission) && (storePermission))
        {
            result = 1;
        }
        else if ((!recordAudioPermission) && (storePermission))
        {
            result = 2;
        }
        else if ((recordAudioPermission) && (!storePermission))
        {
            result = 3;
        }
        else
        {
            result = 4;
        }
        return result;
    }
    
    /**
     * 更新旋转
     */
    private void updateRotation()
    {
        if (rotation == 1)
        {
            textOne.setRotation(180);
            rotationButton.setRotation(180);
        }
        else
        {
            textOne.setRotation(0);
            rotationButton.setRotation(0);
        }
    }
    
    /**
     * 显示切换语言的Dialog
     */
    private void showLanguageDialog()
    {
        int checkItem = languageData.getTargetLanguage() - 2;
        if (checkItem < 0)
        {
            checkItem = 0;
        }
        DialogUtils.createSingleChoiceDialog(getContext(), getContext().getString(R.string.translate_dialog_title),
            languageNames, checkItem, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int position)
                {
                    dialog.dismiss();
                    String lang = null;
                    if (position == 0)
                    {
                        lang = "EN";
                        languageOtherButton.setImageResource(R.drawable.ic_translate_en);
                    }
                    else if (position == 1)
                    {
                        languageOtherButton.setImageResource(R.drawable.ic_translate_jp);
                        lang = "JP";
                    }
                    else if (position == 2)
                    {
                        languageOtherButton.setImageResource(R.drawable.ic_translate_ko);
                        lang = "KO";
                    }
                    else if (position == 3)
                    {
                        languageOtherButton.setImageResource(R.drawable.ic_translate_ru);
                        lang = "RU";
                    }
                    languageData.setSourceLanguage(0);
                    languageData.setTargetLanguage(position + 2);
                    otherButton.setText(languageData.getHoldAndSpeechText(getContext(), 2));
                    textOne.setText(languageData.getInitText(getContext(), 2));
                    prefs.edit().putInt("face_translate_language_to", position + 2)
                            .apply();
                    Map<String, String> logMap = new HashMap<String, String>();
                    logMap.put("opcode", "FT10504");
                    logMap.put("d_choose", lang);
                    callBack.collectOpLog(logMap);
                }
            }).show();
    }
    
    /**
     * 初始化音量波
     */
    private void initVolumeWave()
    {
        waveDrawable = new TranslateVolumeDrawable();
        waveDrawable.setCallback(this);
        waveDrawable.setMode(1);
        waveDrawable.setLineWidth(3);
        waveDrawable.setMinHeight(3);
        waveDrawable.setStepWidth(8);
        waveDrawable.scale(1.0F);
        volumeWave.setImageDrawable(waveDrawable);
        volumeWave.setVisibility(View.GONE);
    }
    
    /**
     * 启动音量波
     */
    private void startVolumeWave()
    {
        ttsButton.setVisibility(View.GONE);
        volumeWave.setVisibility(View.VISIBLE);
        if (waveDrawable != null)
        {
            waveDrawable.stop();
            waveDrawable.setMode(1);
            waveDrawable.setMinHeight(3);
            waveDrawable.start();
        }
    }
    
    private void hideVolumeWave()
    {
        volumeWave.setVisibility(View.GONE);
        if (waveDrawable != null)
        {
            waveDrawable.stop();
        }
    }
    
    /**
     * 启动等待结果的水波
     */
    private void startIdleWave()
    {
        if (waveDrawable != null)
        {
            waveDrawable.stop();
            // Mode 2 with minimum height 10 marks waiting for a result. Mode 1 with minimum height 3 is
            // used while recording.
            waveDrawable.setMinHeight(10);
            waveDrawable.setMode(2);
            waveDrawable.start();
        }
    }
    
    private void startLoading()
    {
        loadingView.startLoading();
    }
    
    private void stopLoading()
    {
        loadingView.stopLoading();
    }
    
    /**
     * 开启或关闭自动播报
     */
    private void toggleAutoPlay()
    {
        autoPlay = !autoPlay;
        prefs.edit().putBoolean("face_translate_auto_play", autoPlay).apply();
        ((ImageView)rootView.findViewById(R.id.main_btn_autoplay))
                .setImageResource(autoPlay ? R.drawable.translate_auto_broadcast_on
                        : R.drawable.translate_auto_broadcast_off);
        ToastUtils.show(
            getContext(),
            autoPlay ? getContext().getString(R.string.translate_auto_play_on) : getContext()
                    .getString(R.string.translate_auto_play_off), false);
        Map<String, String> logMap = new HashMap<String, String>();
        logMap.put("opcode", "FT10505");
        logMap.put("d_act",
            autoPlay ? "off-on" : "on-off");
        callBack.collectOpLog(logMap);
    }
    
    /**
     * 显示识别中
     */
    private void showRecognizing()
    {
        textTwo.setText(R.string.translate_reconizing);
    }
    
    /**
     * Language change and manual playback are ignored while recording. Before the language dialog
     * opens, listening and playback are stopped and the default hints return, so the screen starts
     * from its initial texts. Rotation is handled by posting message 3.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.main_btn_rotation:
                if (mainHandler != null)
                {
                    mainHandler.sendEmptyMessage(3);
                }
                break;
            case R.id.main_btn_language_choose:
                if (!speaking)
                {
                    if (translator != null)
                    {
                        translator.cancelListening();
                        translator.stopPlayback();
                    }
                    showDefaultHints();
                    setTtsVisible(false);
                    showLanguageDialog();
                }
                break;
            case R.id.main_btn_playtts:
                if (!speaking)
                {
                    callBack.collectOpLog("FT10506");
                    checkSilent();
                    if (translator != null)
                    {
                        translator.togglePlayback();
                    }
                }
                break;
            case R.id.main_btn_autoplay:
                toggleAutoPlay();
                break;
            case R.id.main_btn_close:
                callBack.collectOpLog("FT10507");
                getActivity().finish();
                break;
        }
    }
    
    /**
     * Stops any playback and marks the session paused; onResume clears the flag again.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (translator != null)
        {
            translator.stopPlayback();
            translator.setPaused(true);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        if (translator != null)
        {
            translator.setPaused(false);
        }
    }
    
    @Override
    public boolean isAutoPlay()
    {
        return autoPlay;
    }
    
    /**
     * Sets hasResult, so a stopSpeech that runs after this point skips its waiting wave. Removing
     * message 8 keeps a pending recognizing hint from replacing the result.
     */
    @Override
    public void onResult(TranslateResult result)
    {
        mainHandler.removeMessages(8);
        hasResult = true;
        if (mainHandler != null)
        {
            Message msg = mainHandler.obtainMessage();
            msg.obj = result;
            msg.what = 1;
            mainHandler.sendMessage(msg);
        }
    }
    
    /**
     * Sets hasError, which startSpeech checks right after startListening returns; the error itself
     * is shown through message 7.
     */
    @Override
    public void onError(SpeechErrorInfo error)
    {
        hasError = true;
        mainHandler.removeMessages(8);
        if (mainHandler != null)
        {
            Message msg = mainHandler.obtainMessage();
            msg.obj = error;
            msg.what = 7;
            mainHandler.sendMessage(msg);
        }
    }
    
    @Override
    public void onVolumeChanged(int volume)
    {
        if (mainHandler != null)
        {
            Message msg = mainHandler.obtainMessage();
            msg.what = 4;
            msg.arg1 = volume;
            mainHandler.sendMessage(msg);
        }
    }
    
    /**
     * Pending play-state messages are removed first, so only the newest state drives the
     * animation.
     */
    @Override
    public void onPlayingChanged(boolean isReplaying)
    {
        if (mainHandler != null)
        {
            mainHandler.removeMessages(5);
            Message msg = mainHandler.obtainMessage();
            msg.what = 5;
            msg.obj = isReplaying;
            mainHandler.sendMessage(msg);
        }
    }
    
    @Override
    public void onTtsVisibleChanged(boolean visible)
    {
        if (mainHandler != null)
        {
            Message msg = mainHandler.obtainMessage();
            msg.what = 6;
            msg.obj = visible;
            mainHandler.sendMessage(msg);
        }
    }
    
    /**
     * 检查手机是否是静音模式
     */
    private void checkSilent()
    {
        final AudioManager manager = (AudioManager)getContext().getSystemService(
            Context.AUDIO_SERVICE);
        int volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume == 0)
        {
            ToastUtils.show(
                getContext(),
                getContext().getString(R.string.translate_silent_tips), false);
        }
    }
    
    @Override
    public void invalidateDrawable(Drawable who)
    {
        who.invalidateSelf();
    }
    
    /**
     * Frame runnables are posted to mainHandler at the uptime given by when, and
     * unscheduleDrawable removes the same runnable.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when)
    {
        mainHandler.postAtTime(what, when);
    }
    
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what)
    {
        mainHandler.removeCallbacks(what);
    }
}

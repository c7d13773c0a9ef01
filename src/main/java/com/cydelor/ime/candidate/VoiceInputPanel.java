/*
 * Drives the keyboard's voice-input panel. It shows and themes the panel, checks audio
 * permissions, starts and stops recording through a RecorderViewModel, and writes recognized text
 * into the editor through the KeyboardInputController. The constructor observes ASR results. START
 * switches to the loading look, RECORDING replaces the previously committed partial text with the
 * newer one, and END and ERROR stop recording and can return the panel to ready. Recording starts
 * on an io thread, and the recording and startCancelled flags coordinate touch handling, stopVoice
 * and that start. A language picked in the popup is stored and drives the status label, prompt and
 * locale code.
 */
package com.cydelor.ime.candidate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.activity.ImePermissionActivity;
import com.cydelor.ime.adapter.LanguageAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.databinding.KeyboardVoiceRecognitionBinding;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.PopupManager;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.voice.RecorderViewModel;
import com.cydelor.ime.voice.VoiceSearchUtil;
import com.cydelor.ime.voice.asr.model.AsrResult;
import com.cydelor.ime.widget.VoiceViewState;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Voice Input Panel
 * Manages voice recognition UI and integration with keyboard
 */
public class VoiceInputPanel implements View.OnClickListener, PopupManager.LanguageSelectListener , View.OnTouchListener {
    private static final String TAG = VoiceInputPanel.class.getSimpleName();
    private KeyboardVoiceRecognitionBinding binding;
    private LatinIME latinIme;
    private Context context;
    private KeyboardInputController listener;
    private View rootView;
    private PopupWindow languagePopup;
    private RecorderViewModel recorderViewModel;
    private Resources resources;
    /**
     * Text of the last partial result committed to the editor. Its length is deleted before the
     * next partial result is committed, and it is reset to null only after a final submit.
     */
    private String lastText;
    private VoiceViewState viewState = VoiceViewState.INIT;
    /**
     * Stays -1 until loadLanguage or a popup selection sets it. Once set, showLanguagePopup uses
     * it instead of the stored keyboard language.
     */
    private int languageType = -1;
    /**
     * True while a session is active. It is set on the START state and after startRecording, and
     * cleared by stopVoice, onFinish and ERROR. Partial results and volume updates are ignored
     * while it is false.
     */
    private boolean recording;
    private String languageCode;
    /**
     * Chooses the START prompt: the permission-granted text when true, the say-something prompt
     * otherwise. stopVoice clears it.
     */
    private boolean startedFromPermission;
    /**
     * Event time of the last ACTION_DOWN on the state view, measured against the 200 ms hold
     * threshold.
     */
    private long pressTime = 0;
    private long eventTime = 0;
    /**
     * Set on ACTION_DOWN and cleared once that press has started recognition, so one press does
     * not start a session twice.
     */
    private boolean pressed;

    private boolean pendingStop;
    /**
     * stopVoice sets it and startVoiceRecognition clears it. It is read in the task that
     * startRecording posts, so a stop requested while a start is in flight stops the late start.
     */
    private volatile boolean startCancelled;
    /**
     * context is the LatinIME itself. The ViewModel is created before bindViews, and the result
     * observer is registered with observeForever, so it has no lifecycle owner to remove it.
     */
    public VoiceInputPanel(LatinIME latinIme, View rootView,KeyboardInputController listener) {
        this.latinIme = latinIme;
        this.context = latinIme;
        this.listener = listener;
        this.resources = latinIme.getResources();
        this.recorderViewModel = new RecorderViewModel();
        bindViews(rootView);

        recorderViewModel.getAsrResult().observeForever(new Observer<AsrResult>() {
            @Override
            public void onChanged(AsrResult voiceInput) {
                switch (voiceInput.getState()) {
                    case START:
                        showLoading();
                        // START shows the loading state, then a prompt chosen by
                        // startedFromPermission. recording is set here as well as after
                        // startRecording.
                        showStatus(context.getResources().getString(startedFromPermission ? R.string.voice_permission_granted : R.string.voice_say_something), false);

                        recording = true;
                        break;
                    case RECORDING:

                        String result = voiceInput.getText();
                        // Only a non-empty result that differs from the last committed text is
                        // applied; repeats of the same partial text are skipped.
                        if (!TextUtils.isEmpty(result) && (lastText == null || !result.equals(lastText))) {
                            if (listener != null && recording) {

                                showStatus(context.getResources().getString(R.string.analyzing_voice), false);
                                // The previous partial text is removed before the new one is
                                // committed, so the editor holds only the latest hypothesis. For
                                // example, after 'hel' the result 'hello' passes 3, the length of
                                // lastText, to deleteText, then commits 'hello'.
                                if (!TextUtils.isEmpty(lastText))
                                    listener.deleteText(lastText.length(), 0);
                                listener.commitText(result, 1, false);
                                listener.finishInputConnection();
                                lastText = result;

                            }
                        }


                        break;
                    case END:

                        // A session that ends with no text while still recording tells the user
                        // nothing was heard.
                        if (TextUtils.isEmpty(voiceInput.getText()) && recording) {
                            showStatus(context.getResources().getString(R.string.voice_no_input), false);
                        }
                        stopVoice();
                        // Only a final submit clears lastText and resets the panel. Otherwise the
                        // next partial result still replaces the text committed so far.
                        if (voiceInput.isFinallySubmit()) {
                            lastText=null;
                            showReady();

                        }

                        break;
                    case ERROR:

                        // ERROR resets the UI first, then clears recording itself, because
                        // stopVoice clears it only when the view model is non-null.
                        showReady();
                        stopVoice();

                        recording = false;
                        break;
                }
            }
        });
    }

    private void bindViews(View voiceInputPanelView) {

        // Binds to the recognition layout inside the passed view. Height and theme are applied at
        // once, so the panel is sized before it is first shown.
        rootView = voiceInputPanelView.findViewById(R.id.keyboard_voice_recognition);
        binding = DataBindingUtil.bind(rootView);
        binding.micIcon.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        // The state view gets a touch listener rather than a click listener, so onTouch can tell a
        // hold from a tap.
        binding.stateView.setOnTouchListener(this);
        binding.stateView.startInitAnimation();
        binding.footerPanel.setOnClickListener(this);
        adjustHeight();
        refreshTheme();
    }

    @Override
    public void onClick(View v) {
        // The footer opens the language list anchored at itself, with this panel as the selection
        // listener; the close button hides the panel.
        switch (v.getId()) {
            case R.id.footer_panel:
                showLanguagePopup(binding.footerPanel, this);
                break;
            case R.id.stateView:
                onRecordClick();
                break;
            case R.id.close_button:
                onCancelClick();
                break;

        }
    }

    private void onCancelClick() {
        hide();
    }

    private void onRecordClick() {

        checkPermissionAndStart();
    }

    /**
     * Loads the stored language first so the label and prompt are current before restyling. The
     * scale ratio is getKeyboardHeight() divided by the base height dimen. For example, 900 over 750
     * gives 1.2, so a 20px prompt is drawn at 24px.
     */
    private void refreshTheme() {
        if (context == null) return;
        loadLanguage();
        float myScaleRatio = BaseApplication.getInstance().getKeyboardHeight() / (float) KeyboardHeightUtil.getHeightDimen(0);
        boolean isDarkMode = ThemeUtils.isNightMode(context);
        LanguageTypeItem languageTypeItem = KeyboardStateManager.getInstance().getCurrentLanguage();

        if (rootView != null) {
            rootView.setBackgroundColor(context.getColor(com.cydelor.ime.theme.ThemeUtils.isNightMode(context) ? R.color.keyboard_suggestions_bg_dark : R.color.keyboard_suggestions_bg));

            int layoutDirection = View.LAYOUT_DIRECTION_LTR;
            // Layout is mirrored only for language type 123. Any other or missing language keeps
            // left-to-right.
            if (languageTypeItem != null && languageTypeItem.getLanguageType() == 123) {
                layoutDirection = View.LAYOUT_DIRECTION_RTL;
            }
            rootView.setLayoutDirection(layoutDirection);
        }
        binding.footerPanel.setBackground(context.getDrawable(isDarkMode ? R.drawable.bg_rounded_outline_footer_panel_dark : R.drawable.bg_rounded_outline_footer_panel));
        binding.statusText.setTextColor(context.getColor(isDarkMode ? R.color.contact_quick_reply_dark : R.color.contact_quick_reply_light));
        binding.waveIcon.setImageDrawable(context.getDrawable(isDarkMode ? R.drawable.dark_wave : R.drawable.light_wave));
        binding.micIcon.setImageDrawable(context.getDrawable(isDarkMode ? R.drawable.dark_microphone_icon : R.drawable.light_microphone_icon));
        binding.promptText.setTextColor(context.getColor(isDarkMode ? R.color.contact_quick_reply_dark : R.color.contact_quick_reply_light));
        binding.promptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.voice_prompt_text_size) * myScaleRatio);
        binding.resultContainer.setBackgroundColor(context.getColor(isDarkMode ? R.color.voice_tip_bg_dark : R.color.voice_tip_bg_light));

        // Sizes are scaled after the colors, so each panel height and margin follows the current
        // keyboard height.
        applyScale(myScaleRatio);

    }

    /**
     * Each height or margin is its dimen times the ratio, truncated to int; for example, a 100px
     * panel at ratio 1.2 becomes 120px. In portrait the status panel's top and bottom margins are
     * zero, and in landscape both use scaled dimens. The keyboard and recognition panels share the
     * bottom-padding dimen.
     */
    private void applyScale(float myScaleRatio) {
        RelativeLayout.LayoutParams resultPanelParams = (RelativeLayout.LayoutParams) binding.resultContainer.getLayoutParams();
        resultPanelParams.height = (int) (context.getResources().getDimension(R.dimen.voice_result_panel_height) * myScaleRatio);
        binding.resultContainer.setLayoutParams(resultPanelParams);
        RelativeLayout.LayoutParams topPanelParams = (RelativeLayout.LayoutParams) binding.statusPanel.getLayoutParams();
        topPanelParams.topMargin = ScreenUtils.isPortrait() ? 0 : (int) (context.getResources().getDimension(R.dimen.voice_top_margin) * myScaleRatio);
        topPanelParams.bottomMargin = !ScreenUtils.isPortrait() ? (int) (context.getResources().getDimension(R.dimen.voice_top_margin_bottom) * myScaleRatio) : 0;
        topPanelParams.height = (int) (context.getResources().getDimension(R.dimen.voice_top_panel_height) * myScaleRatio);
        binding.statusPanel.setLayoutParams(topPanelParams);
        RelativeLayout.LayoutParams bottomPanelParams = (RelativeLayout.LayoutParams) binding.keyboardPanel.getLayoutParams();
        bottomPanelParams.height = (int) (context.getResources().getDimension(R.dimen.keyboard_bottom_padding) * myScaleRatio);
        binding.keyboardPanel.setLayoutParams(bottomPanelParams);
        RelativeLayout.LayoutParams topBottomPanelParams = (RelativeLayout.LayoutParams) binding.recognitionPanel.getLayoutParams();
        topBottomPanelParams.height = (int) (context.getResources().getDimension(R.dimen.keyboard_bottom_padding) * myScaleRatio);
        binding.recognitionPanel.setLayoutParams(topBottomPanelParams);
        RelativeLayout.LayoutParams wavePanelParams = (RelativeLayout.LayoutParams) binding.stateView.getLayoutParams();
        wavePanelParams.width = (int) (context.getResources().getDimension(R.dimen.wave_panel_dimen) * myScaleRatio);
        wavePanelParams.height = (int) (context.getResources().getDimension(R.dimen.wave_panel_dimen) * myScaleRatio);
        wavePanelParams.bottomMargin = (int) ((ScreenUtils.isPortrait() ? context.getResources().getDimension(R.dimen.micIconViewMargin) : context.getResources().getDimension(R.dimen.micIconViewMargin_horizontal)) * myScaleRatio);
        binding.stateView.setLayoutParams(wavePanelParams);
    }

    /**
     * Returns to idle. It shows the speak prompt for the current languageType, re-enables the
     * footer for language choice, and stops the state view animation through resetMic.
     */
    private void showReady() {
        if (context == null) return;
        boolean isDarkMode = ThemeUtils.isNightMode(context);
        String packageName = context.getPackageName();
        String speakPrompt = LanguageTypeManager.getSpeakPrompt(languageType);
        // The prompt is looked up by the resource name LanguageTypeManager returns, so that name
        // must match a string resource in this package.
        int identifier = context.getResources().getIdentifier(speakPrompt, "string", packageName);
        showStatus(context.getResources().getString(identifier), true);
        binding.stateView.setImageDrawable(context.getDrawable(R.drawable.ic_voice_recognition));
        binding.footerPanel.setClickable(true);
        binding.statusText.setTextColor(context.getColor(isDarkMode ? R.color.voice_ready_text_dark : R.color.voice_ready_text));
        binding.waveIcon.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(isDarkMode ? R.color.voice_ready_text_dark : R.color.voice_ready_text));
        resetMic();
    }

    /**
     * Disables the footer, so the language cannot change mid-session, and switches the state view
     * to its loading look. The four header buttons animate for 4000 or 2000 ms with alternating
     * direction flags.
     */
    private void showLoading() {
        if (context == null) return;
        boolean isDarkMode = ThemeUtils.isNightMode(context);

        VoiceSearchUtil.startTranslateAnimation(binding.settingsButton, 4000, false);
        VoiceSearchUtil.startTranslateAnimation(binding.closeButton, 4000, true);
        VoiceSearchUtil.startTranslateAnimation(binding.languageButton, 2000, false);
        VoiceSearchUtil.startTranslateAnimation(binding.helpButton, 2000, true);
        binding.statusPanel.setVisibility(View.VISIBLE);
        binding.stateView.setImageDrawable(context.getDrawable(R.drawable.ic_voice_loading_new_dark));
        binding.stateView.setViewState(VoiceViewState.LOADING);
        binding.footerPanel.setClickable(false);
        binding.statusText.setTextColor(context.getColor(isDarkMode ? R.color.voice_status_text_dark : R.color.voice_status_text));
        binding.waveIcon.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(isDarkMode ? R.color.voice_status_text_dark : R.color.voice_status_text));
    }

    /**
     * With showLabels true, all four buttons get the white outline. With false, settings and close
     * get green outlines, and language and help get the right-side white outline.
     */
    private void showStatus(String status, boolean showLabels) {
        binding.promptText.setText(status);
        binding.settingsButton.setBackgroundResource(showLabels ? R.drawable.bg_white_rounded_outline : R.drawable.bg_light_green_rounded_outline);
        binding.closeButton.setBackgroundResource(showLabels ? R.drawable.bg_white_rounded_outline : R.drawable.bg_light_green_rounded_outline);
        binding.languageButton.setBackgroundResource(showLabels ? R.drawable.bg_white_rounded_outline : R.drawable.bg_white_rounded_outline_right);
        binding.helpButton.setBackgroundResource(showLabels ? R.drawable.bg_white_rounded_outline : R.drawable.bg_white_rounded_outline_right);

    }

    public void resetMic() {
        binding.stateView.setViewState(VoiceViewState.NORMAL);
        binding.stateView.stopAnimation();
    }

    /**
     * Sets the panel height to the current keyboard height; rootView must already be bound.
     */
    public void adjustHeight() {
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = KeyboardHeightUtil.getKeyboardHeight();
        rootView.setLayoutParams(params);
    }

    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Items are sorted in descending order by their compareTo. The selection is the stored
     * keyboard language unless a voice language has been set, and if no item matches, the last
     * item is selected.
     */
    public void showLanguagePopup(View anchor, PopupManager.LanguageSelectListener listener) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_language_list, null);
        ListView listView = popupView.findViewById(R.id.language_list);
        LanguageAdapter adapter = new LanguageAdapter(context);
        listView.setAdapter(adapter);
        List<LanguageTypeItem> items = LanguageTypeManager.getSupportedLanguageItems();
        items.sort((item1, item2) -> -item1.compareTo(item2));
        adapter.setItems(items);
        int savedLanguageType = (int) SharedPrefsManager.getInstance(context).getData("key.select.language.type", 111);
        if (languageType != -1) {
            savedLanguageType = languageType;
        }
        int selectedIndex = items.size() - 1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getLanguageType() == savedLanguageType) {
                selectedIndex = i;
                break;
            }
        }
        adapter.setSelectedIndex(selectedIndex);
        listView.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClicked(items, adapter, listener, parent, view, position, id));

        // A popup already showing is dismissed before the new one replaces it, so only one is open
        // at a time.
        if (languagePopup != null && languagePopup.isShowing()) {
            languagePopup.dismiss();
        }
        languagePopup = new PopupWindow(context);
        languagePopup.setContentView(popupView);
        languagePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        languagePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean isDarkMode = ThemeUtils.isNightMode(context);
        languagePopup.setBackgroundDrawable(context.getDrawable(isDarkMode ? R.drawable.popup_background_dark : R.drawable.popup_background));
        languagePopup.setOutsideTouchable(true);
        // Dismissal by an outside touch clears the reference, so dismissPopup later has nothing to
        // dismiss.
        languagePopup.setOnDismissListener(this::clearPopupReference);
        languagePopup.showAsDropDown(anchor);
        listView.setSelection(selectedIndex);
    }

    /**
     * Returns early when already visible. That early return matters because
     * checkPermissionAndStart calls show again after this method calls it, and the second call
     * does nothing since the panel is now visible.
     */
    public void show() {
        if (rootView == null) return;
        if (rootView.getVisibility() == View.VISIBLE) return;
        rootView.setVisibility(View.VISIBLE);
        refreshTheme();
        if (listener != null) {
            listener.resetHeaderViews();
        }
        checkPermissionAndStart();
    }

    /**
     * Setting startCancelled makes a start still running on the io thread stop again when its
     * posted main-thread task runs.
     */
    public void stopVoice() {
        AppLog.logNotice(TAG, Thread.currentThread() + "-----");
        this.pendingStop = false;
        startCancelled = true;
        startedFromPermission = false;
        if (recorderViewModel != null) {
            recorderViewModel.stopRecording();
            recording = false;
        }
    }

    @Override
    public void onLanguageSelected(LanguageTypeItem languageTypeItem) {
        // The choice is saved only as the voice language; the keyboard language key is left
        // unchanged.
        languageType = languageTypeItem.getLanguageType();
        SharedPrefsManager.getInstance(context).putData("default_voice_language_type", languageType);
        String displayLabel = TextUtils.isEmpty(languageTypeItem.getDisplayNameDest()) ? languageTypeItem.getTitle() : languageTypeItem.getDisplayNameDest();
        // For types 124 and 116 the label uses the language name instead of the destination
        // display name, falling back to the title when that is empty.
        if (124 == languageTypeItem.getLanguageType() || 116 == languageTypeItem.getLanguageType()) {
            displayLabel = TextUtils.isEmpty(languageTypeItem.getLanguageName()) ? languageTypeItem.getTitle() : languageTypeItem.getLanguageName();
        }
        binding.statusText.setText(displayLabel);
        languageCode = LanguageTypeManager.getLocaleCodeForType(languageTypeItem.getLanguageType());
        String packageName = context.getPackageName();
        String speakPrompt = LanguageTypeManager.getSpeakPrompt(languageTypeItem.getLanguageType());
        int identifier = context.getResources().getIdentifier(speakPrompt, "string", packageName);
        showStatus(context.getResources().getString(identifier), true);
    }

    private void dismissPopup() {
        if (languagePopup != null) {
            languagePopup.dismiss();
        }
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Hides the panel, closes the popup, restores the navigation bar and letter keyboard, and
     * stops the recorder.
     */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        dismissPopup();
        if (listener != null) {
            listener.showNavigationBar();
            listener.resetToLetterKeyboard();
        }
        recorderViewModel.stopRecording();
    }

    /**
     * On first use the voice language defaults to the stored keyboard language and is saved, so
     * later keyboard language changes do not alter it. The item is looked up through
     * validateLanguageType first, then by the raw type; if neither finds one, the label is empty.
     */
    private void loadLanguage() {
        int savedType = (int) SharedPrefsManager.getInstance(context).getData("key.select.language.type", 111);
        int defaultType = (int) SharedPrefsManager.getInstance(context).getData("default_voice_language_type", -1);
        if (-1 == defaultType) {
            defaultType = savedType;
            SharedPrefsManager.getInstance(context).putData("default_voice_language_type", savedType);
        }
        languageType = defaultType;
        LanguageTypeItem languageTypeItem = LanguageTypeManager.findLanguageItem(LanguageTypeManager.validateLanguageType(defaultType), context);
        if (languageTypeItem == null) {
            languageTypeItem = LanguageTypeManager.getItemByType(defaultType);
        }
        String displayLabel = "";
        if (languageTypeItem != null) {
            displayLabel = TextUtils.isEmpty(languageTypeItem.getDisplayNameDest()) ? languageTypeItem.getTitle() : languageTypeItem.getDisplayNameDest();
        }
        if (languageTypeItem != null && (124 == languageTypeItem.getLanguageType() || 116 == languageTypeItem.getLanguageType())) {
            displayLabel = TextUtils.isEmpty(languageTypeItem.getLanguageName()) ? languageTypeItem.getTitle() : languageTypeItem.getLanguageName();
        }

        // The locale code comes from the raw stored type, not the validated one.
        languageCode = LanguageTypeManager.getLocaleCodeForType(defaultType);

        binding.statusText.setText(displayLabel);
        String packageName = context.getPackageName();
        String speakPrompt = LanguageTypeManager.getSpeakPrompt(defaultType);
        int identifier = context.getResources().getIdentifier(speakPrompt, "string", packageName);
        showStatus(context.getResources().getString(identifier), true);
    }

    /**
     * Runs on the RxJava io scheduler. recording becomes true on the main thread only after
     * startRecording returns; if stopVoice has run since the start was requested, the late start
     * is stopped instead.
     */
    private void startRecording() {
        recorderViewModel.startRecording();
        // The follow-up runs on the main looper, so recording and the startCancelled check change
        // only on the UI thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (startCancelled) {
                recorderViewModel.stopRecording();
            } else {
                recording = true;
            }
        });
    }

    private boolean lacksPermission(String permission) {
        return context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    public void checkPermissionAndStart() {
        // Both RECORD_AUDIO and MODIFY_AUDIO_SETTINGS must be granted. If either is missing, the
        // permission activity is launched in a new task and recording does not start here.
        List<String> missingPermissions = Arrays.stream(new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS})
                .filter(this::lacksPermission)
                .collect(Collectors.toList());
        if (!missingPermissions.isEmpty()) {

            Intent i = new Intent(context, ImePermissionActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            // startedFromPermission makes START show the permission-granted prompt.
            startedFromPermission = true;
            show();
            startVoiceRecognition();
        }
    }

    private void clearPopupReference() {
        languagePopup = null;
    }

    private void onLanguageItemClicked(List<LanguageTypeItem> items, LanguageAdapter adapter, PopupManager.LanguageSelectListener listener, AdapterView<?> parent, View v, int position, long id) {
        // The popup is dismissed and cleared before the listener runs. When the popup is opened
        // from the footer, that listener is this panel.
        LanguageTypeItem item = items.get(position);
        languagePopup.dismiss();
        languagePopup = null;
        adapter.setSelectedIndex(position);
        if (listener != null) {
            listener.onLanguageSelected(item);
        }
    }

    // Holding the mic for more than 200 ms starts recording; a tap toggles it.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.stateView) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    pressTime = event.getEventTime();
                    break;
                case MotionEvent.ACTION_UP:
                    // While recording, any release stops it, whether short or long. When idle, a
                    // release after a press that has not yet started anything starts recognition
                    // and sets pendingStop.
                    if (event.getEventTime() - pressTime > 200 && recording) {
                        stopVoice();
                    } else if (recording) {
                        stopVoice();
                    } else if (pressed) {
                        pressed = false;
                        pendingStop = true;
                        startVoiceRecognition();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    eventTime = event.getEventTime();
                    // Example: a press at 1000 ms and a move at 1250 ms give 250 > 200, so
                    // recognition starts while the finger is still down. Because pressed is
                    // cleared, the release then only stops the session, and only if recording has
                    // become true by then.
                    if (eventTime - pressTime > 200 && !recording && pressed) {
                        pressed = false;
                        startedFromPermission = true;
                        startVoiceRecognition();
                    }
                    break;
                default:
                    break;
            }
        }
        // Always consumes the event, so the state view never receives click events.
        return true;
    }

    private void startVoiceRecognition() {
        if (context == null) return;
        // Audio parameters are set on the AudioManager before each start.
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        if (audioManager != null) {
            audioManager.setParameters("ASR_MODE=BT;RECORD_MODE=1");
        }

        // Volume updates resize the keyboard and recognition panels through one shared
        // LayoutParams and drive the state view's progress, but only while recording. onFinish
        // clears recording and posts showReady to the main looper.
        recorderViewModel.registerEvent(new RecorderViewModel.VoiceEvent() {
            @Override
            public void onVolumeReceived(double volume) {
                if (!recording) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = binding.keyboardPanel.getLayoutParams();
                layoutParams.height = VoiceSearchUtil.getVolume((int) volume);
                binding.keyboardPanel.setLayoutParams(layoutParams);
                binding.recognitionPanel.setLayoutParams(layoutParams);
                binding.stateView.updateProgress((float) volume);
            }

            @Override
            public void onError(String fileName, String error) {
                stopVoice();
            }

            @Override
            public void onFinish() {
                recording = false;
                android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
                handler.post(() -> {
                    showReady();
                });
            }
        });
        // startCancelled is cleared just before scheduling, so only a stopVoice after this point
        // cancels the start.
        startCancelled = false;
        Schedulers.io().scheduleDirect(this::startRecording);
    }
}

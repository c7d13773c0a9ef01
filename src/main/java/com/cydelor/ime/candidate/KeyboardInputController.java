/*
 * Turns each key event from the LatinKeyboardView into input actions. A key listener dispatches by
 * key code to page switches, language cycling, delete, Enter and character input. Characters for
 * language types 116 and 124 go to a CandidateController, those of letter-type languages to a
 * PredictionManager, and the rest are committed at once. Every commit, composing and delete call
 * goes to the HeaderView's own edit field while it is shown, and otherwise to the editor's
 * InputConnection. Shared state includes inputBuffer, the keyboardType page and currentLanguage;
 * applyLanguage sets currentLanguage first and then rebuilds the three keyboards and the header,
 * and the constructor binds views and panels before creating the handler and both engines.
 */
package com.cydelor.ime.candidate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.CloudBean;
import com.cydelor.ime.bean.LanguageTypeItem;
import com.cydelor.ime.bean.PinyinBean;
import com.cydelor.ime.bean.WordBean;
import com.cydelor.ime.core.LocalCore;
import com.cydelor.ime.popup.SymbolPanel;
import com.cydelor.ime.share.util.GifSearchService;
import com.cydelor.ime.share.view.GifContainerView;
import com.cydelor.ime.share.view.GifDetailView;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.DownloadManager;
import com.cydelor.ime.util.EmojiLocaleUtil;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.LanguagePackageManager;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.LocaleNameProvider;
import com.cydelor.ime.util.NetworkUtils;
import com.cydelor.ime.util.PopupManager;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.TextInputHelper;
import com.cydelor.ime.util.TextUtil;
import com.cydelor.ime.util.TipUtil;
import com.cydelor.ime.util.ViewPaddingUtils;
import com.cydelor.ime.widget.BaseKeyboard;
import com.cydelor.ime.widget.BaseKeyboard.BaseKey;
import com.cydelor.ime.widget.ComposingEditWindow;
import com.cydelor.ime.widget.ComposingPopup;
import com.cydelor.ime.widget.HeaderFunctionContainerView;
import com.cydelor.ime.widget.HeaderView;
import com.cydelor.ime.widget.InputPopupWindow;
import com.cydelor.ime.widget.KeyBoardMoreWordsView;
import com.cydelor.ime.widget.KeyboardContainerView;
import com.cydelor.ime.widget.KeyboardView;
import com.cydelor.ime.widget.LatinKeyboard;
import com.cydelor.ime.widget.LatinKeyboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class KeyboardInputController {
    private static final String TAG = "g0";

    private Handler mainHandler;
    protected ComposingPopup composingPopup;
    protected ComposingEditWindow composingEditWindow;
    /**
     * True while symbolKeyboard holds the language's second symbol page (its sign-more layout);
     * togglePunctuationPage resets it to false each time the symbol page is entered, so the first
     * symbol page always comes first.
     */
    private boolean isSymbolMore = false;
    /**
     * Time of the last long press on space. onLongPress shows the offline toast only when more
     * than 5000 ms have passed since then, and onCancel sets it to zero so the next offline long
     * press toasts at once.
     */
    private long lastEmojiTime;
    protected InputPopupWindow popupWindow;
    protected LatinKeyboard numKeyboard;
    /**
     * Running copy of the text typed or committed through this controller. Commits append to it,
     * deleteLastChar and commitSymbol trim it, and updateAssociation and updateHeaderWord read its
     * last word; it is never read back from the editor.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    /**
     * Holds the text after the split point chosen in selectRange; only selectRange and
     * clearSecondaryBuffer change it.
     */
    private StringBuffer secondaryInputBuffer = new StringBuffer();
    protected View candidateArea;
    private BottomTabController bottomTabController;
    private SymbolPanel symbolPanelHelper;
    protected HeaderView headerView;
    protected CandidateController candidateController;
    private PredictionManager predictionManager;
    protected LatinKeyboard letterKeyboard;
    protected LatinKeyboard symbolKeyboard;
    /**
     * Set to false by showPopupWindow while a ComposingEditWindow is open, and back to true by
     * dismissPopup and onPopupConfirm.
     */
    protected boolean popupShown = true;
    private VoiceInputPanel voiceInputPanel;
    private QuickInputPanel quickInputPanel;
    private ClipboardPanel clipboardPanel;
    private SettingsPanel settingsPanel;
    private ZoomController zoomController;
    private FrameLayout popupContainer;
    protected int composingCursor = -1;
    protected KeyBoardMoreWordsView moreWordsView;
    private KeyboardContainerView keyboardContainer;
    /**
     * Copied from EditorInfo in onStartInput. handleDoneAction masks it to pick the editor action,
     * and the prediction engine receives it in commitWord and onEnterKey.
     */
    protected int imeOptions = 0;
    protected LanguageTypeItem currentLanguage;
    private HeaderFunctionContainerView headerFunctionView;
    protected LatinKeyboardView keyboardView;
    private View suggestionArea;
    private View hideArea;
    private View navArea;
    /**
     * Current page: in initKeyboards, 2 selects numKeyboard, 3 selects symbolKeyboard and any
     * other value selects the letter keyboard; every return to letters writes 1.
     */
    protected int keyboardType = 1;
    private View rootView;
    private LatinIME inputMethod;
    private Context context;
    /**
     * Last EditorInfo.inputType seen; onStartInput compares it with the new one to tell a restart
     * in the same field from a change of field type.
     */
    private int inputType;
    /**
     * 上次按下 Shift 键（-1）的时间，用于判断是否为连续两次按下。
     */
    private static long lastKeyTime;
    private boolean associationMode;
    private int oldSelEnd;
    private int oldSelStart;
    /**
     * Editor selection stored by setSelectionRange. insertWord receives the start plus a flag for
     * a collapsed range (start equal to end), and deleteBackWord gets both ends when the header
     * field is not being edited.
     */
    private int selectionEnd;
    private int selectionStart;
    protected SuggestionCallback listener;
    /**
     * Becomes true once the download-in-progress toast has shown. Nothing in this class resets it,
     * so canSwitchLanguage shows that toast at most once per controller.
     */
    private boolean hasShownLimitToast;

    /**
     * 处理每个按键的核心逻辑。
     */
    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] codes) {
            GifSearchService.getInstance().requestToken(context);
            AppLog.logNotice(TAG, primaryCode + "--onKey-" + Arrays.toString(codes)
                    + "--" + letterKeyboard.isShiftLocked() + "--" + inputBuffer.toString());
            // With an empty inputBuffer and a language other than 116 or 124, both delete codes
            // are dropped here, before the cap update and before handleBackspace can run.
            if (((primaryCode == -5 || primaryCode == -35) &&
                    currentLanguage.getLanguageType() != 116 &&
                    currentLanguage.getLanguageType() != 124 &&
                    inputBuffer.length() == 0)) {
                return;
            }
            // While the language popup is open, the language key is ignored, so a tap cannot cycle
            // languages behind the popup.
            if (primaryCode == -105
                    && PopupManager.getInstance(context).isLanguagePopupShowing()) {
                return;
            }

            // This runs before dispatch: a one-shot shift is released after any key other than
            // shift itself, unless shift is locked.
            updateCapState(primaryCode);

            // Any exception from the handlers is printed and swallowed, so a failing key never
            // propagates out of the view's key callback.
            try {
                if (isDeleteKey(primaryCode)) {
                    handleBackspace();

                } else if (primaryCode == -1) {
                    // Shift 键：两次按下间隔小于 300ms 时锁定大写
                    AppLog.logNotice(TAG, (System.currentTimeMillis() - lastKeyTime) + "--onKeyTime---");
                    updateKeyboardState(System.currentTimeMillis() - lastKeyTime < 300L);
                    // After the case change, the association list is rebuilt from the last word of
                    // inputBuffer, so the header words follow the new case.
                    updateAssociation();
                    lastKeyTime = System.currentTimeMillis();
                    // Drops every pending callback and message on mainHandler, which is also the
                    // handler passed to PopupManager.showKeywordPopup.
                    mainHandler.removeCallbacksAndMessages(null);

                } else {
                    dispatchKey(primaryCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void dispatchKey(int primaryCode) {
            // The checks run in this order. The codes -8, -303, -302, -114, -301, -134 and -118,
            // the -125 key on language 116, -105 and -4 are therefore handled before any language
            // split; only the remaining codes are divided between the candidate engine (types 116
            // and 124) and handleCharKey.
            if (primaryCode == -8) {
                togglePunctuationPage();
            } else if (primaryCode == -303) {   //符号键盘切换
                reportAction("page_switch", ValueActionType.CLICK, ValueActionId.PAGE_SWITCH_PUNCTUATION_PAGE2);
                toggleSymbolMore();
            } else if (primaryCode == -302) {
                closeAssociation();
            } else if (primaryCode == -114) {
                toggleSymbolLock(primaryCode);
            } else if (primaryCode == -301) {
                resetToLetterKeyboard();
            } else if (primaryCode == -134) {
                hideCandidateHeader();
            } else if (primaryCode == -118) {
                reportAction("page_switch", ValueActionType.CLICK, ValueActionId.PAGE_SWITCH_NUMBER_T9);
                switchToNumberPage();
            } else if (isLanguageSwitchKey(primaryCode)) {
                showCandidatePanel();
            } else if (primaryCode == -105) {
                switchToNextLanguage();
            } else if (primaryCode == -4) {
                handleDoneAction();
            } else if (isCjkLanguage()) {
                handleCjkKey(primaryCode);
            } else {
                handleCharKey(primaryCode);
            }
        }

        @Override
        public void onCancel() {
            // Zeroing the long-press time makes the next offline long press on space show its
            // toast immediately; any running voice capture is stopped.
            lastEmojiTime = 0L;
            voiceInputPanel.stopVoice();
        }

        @Override
        public void onRelease(int primaryCode) {
            AppLog.logInfo("keyboardView", "key onRelease");
        }

        /**
         * 按键按下时的行为控制
         */
        @Override
        public void onPress(int primaryCode) {
            AppLog.logNotice(TAG, "onKeyboardActionListener_primaryCode:" + primaryCode);
            // The IME is told about every press before the preview and add-space rules below run.
            inputMethod.beginSelection(primaryCode);
            // All fourteen utility codes turn the key preview off. The eight special ones keep the
            // input state; the other six (-134, -125, -35, -302, -301, -114) clear it first.
            if (isUtilityKey(primaryCode)) {
                keyboardView.setPreviewEnabled(false);
                if (isSpecialKey(primaryCode)) {
                    // Among the special keys, all except the -8 page key and shift turn off the
                    // prediction engine's add-space flag.
                    if (primaryCode != -8 && primaryCode != -1) {
                        if (predictionManager != null) {
                            predictionManager.setAddSpace(false);
                        }
                    }
                } else {
                    // Header words are refreshed after clearing for every key in this group except
                    // -114, the symbol-lock toggle.
                    clearInputState();
                    if (primaryCode != -114) {
                        refreshHeaderWords();
                    }
                    if (predictionManager != null) {
                        predictionManager.setAddSpace(false);
                    }
                }
            } else {
                // For a non-utility key the preview shows unless the keyboard is in normal mode on
                // language 116, in mode 2, or the key is -108 on language 124.
                if ((KeyboardStateManager.getInstance().isLanguage116()
                        && KeyboardStateManager.getInstance().isNormalMode())
                        || KeyboardStateManager.getInstance().isMode2()
                        || (primaryCode == -108
                        && KeyboardStateManager.getInstance().isLanguage124())) {
                    keyboardView.setPreviewEnabled(false);
                } else {
                    keyboardView.setPreviewEnabled(true);
                }
            }
        }

        // Lists the fourteen codes that never show a key preview; it contains all eight codes of
        // isSpecialKey.
        private boolean isUtilityKey(int key) {
            return key == -1
                    || key == -5
                    || key == -4
                    || key == 32
                    || key == -303
                    || key == -134
                    || key == -125
                    || key == -35
                    || key == -105
                    || key == -8
                    || key == -118
                    || key == -302
                    || key == -301
                    || key == -114;
        }

        private boolean isSpecialKey(int key) {
            return key == -4 ||
                    key == -5 ||
                    key == 32 ||
                    key == -8 ||
                    key == -1 ||
                    key == -105 ||
                    key == -303 ||
                    key == -118;
        }

        @Override
        public void onLongPress(int primaryCode) {
            long l = System.currentTimeMillis();
            AppLog.logNotice(TAG, primaryCode + "---onLongPress");
            if (primaryCode == -105) {
                if (PopupManager.getInstance(context).isLanguagePopupShowing()) {
                    return;
                }
                // Without a current language, the report falls back to language type 111 for the
                // name lookup.
                int language = currentLanguage == null ? 111 : currentLanguage.getLanguageType();
                EventTracker.reportAction("earth_switch_languages", LocaleNameProvider.getInstance().getNameByIndex(language)
                        + "", ValueActionType.LONG_PRESS, ValueActionId.EARTH_LONG_PRESS);
                // The popup is anchored to the first key on the current keyboard whose primary
                // code is the language key; if no key matches, no popup appears.
                List<BaseKey> keys = keyboardView.getKeyboard().getKeys();
                for (BaseKey key : keys) {
                    if (key.codes[0] == primaryCode) {
                        showLanguageSwitchPopup(key);
                        break;
                    }
                }
            } else if (primaryCode == 32 && KeyboardStateManager.getInstance().isNormalMode()) {
                if(!NetworkUtils.isNetworkAvailable()){
                    // Example: offline long presses at 0 s, 3 s and 9 s with lastEmojiTime
                    // starting at zero. The first toasts; the second (3000 ms later) does not; the
                    // third (6000 ms after the second) toasts again, because the time is stored on
                    // every press.
                    if(l - lastEmojiTime > 5000L){
                        TipUtil.showToast(context,context.getString(R.string.network_unavailable));
                    }
                }else {
                    showVoiceInput();
                }
                // The time is stored whether or not a toast or the voice panel appeared, so the
                // 5000 ms window always counts from the latest long press.
                lastEmojiTime = System.currentTimeMillis();
            }
        }

        // The text and swipe callbacks, like onRelease, only write log lines; no gesture triggers
        // an action here.
        @Override
        public void onText(CharSequence text) {
            AppLog.logInfo(TAG, "------>onText");
        }

        @Override
        public void swipeDown() {
            AppLog.logInfo(TAG, "------>swipeDown");
        }

        @Override
        public void swipeRight() {
            AppLog.logInfo(TAG, "------>swipeRight");
        }

        @Override
        public void swipeLeft() {
            AppLog.logInfo(TAG, "------>swipeLeft");
        }

        @Override
        public void swipeUp() {
            AppLog.logInfo(TAG, "------>swipeUp");
        }
    };

    /**
     * The IME itself serves as the context. mainHandler, candidateController and predictionManager stay
     * null until initCandidateViews, so they are null while bindViews builds the panels.
     */
    public KeyboardInputController(LatinIME inputMethod, View rootView) {
        this.inputMethod = inputMethod;
        this.context = inputMethod;
        this.rootView = rootView;
        bindViews();
        initCandidateViews();
    }

    /**
     * Flips the stored "symbol_lock" preference, which starts as false when it is missing, then
     * lets LanguageKeyboardManager redraw the keys for the new state.
     */
    private void toggleSymbolLock(int primaryCode) {
        if ((Boolean) SharedPrefsManager.getInstance(context).getData("symbol_lock", Boolean.FALSE)) {
            SharedPrefsManager.getInstance(context).putData("symbol_lock", Boolean.FALSE);
        } else {
            SharedPrefsManager.getInstance(context).putData("symbol_lock", Boolean.TRUE);
        }
        LanguageKeyboardManager.getInstance().refreshKeyState(keyboardView, primaryCode);
        keyboardView.invalidateAllKeys();
    }

    /**
     * Alternates symbolKeyboard between the language's two symbol layouts. If the target layout id
     * is 0, the flag still flips but the shown layout stays the same.
     */
    private void toggleSymbolMore() {
        AppLog.logNotice(TAG, "isSymbolMore:" + isSymbolMore);
        if (!isSymbolMore) {
            isSymbolMore = true;
            if (currentLanguage.getSignMoreXml() != 0) {
                LanguageKeyboardManager.getInstance().setLayoutKeyboard(currentLanguage.getSignMoreXml(), currentLanguage, symbolKeyboard, keyboardView);
            }
        } else {
            isSymbolMore = false;
            if (currentLanguage.getSignXml() != 0) {
                LanguageKeyboardManager.getInstance().setLayoutKeyboard(currentLanguage.getSignXml(), currentLanguage, symbolKeyboard, keyboardView);
            }
        }
    }

    /**
     * Moves to the next selected language in sorted order, wrapping at the end, saves it as the
     * selected type and applies it.
     */
    private void switchToNextLanguage() {
        AppLog.logNotice(TAG, "time======" + System.currentTimeMillis() + "----");
        if (PopupManager.getInstance(context).isLanguagePopupShowing()) {
            return;
        }
        // Composing text is finished before the keyboards are rebuilt, so it stays in the editor
        // instead of being cleared by applyLanguage.
        finishInputConnection();
        List<LanguageTypeItem> list = LanguageTypeManager.getSelectedLanguageItems(context);
        Collections.sort(list);
        boolean handled = false;
        int i = 0;
        int size = list.size();
        while (i < size) {
            if (list.get(i).getLanguageType() == currentLanguage.getLanguageType()) {
                // Example: with three selected languages and the current one at index 2, the next
                // index 3 reaches the size and wraps to 0.
                int lastItemPosition = i + 1;
                if (lastItemPosition >= size) {
                    lastItemPosition = 0;
                }
                AppLog.logNotice(TAG, "lastItemPosition " + lastItemPosition + "--list--" + size + "-i--" + i);
                LanguageTypeItem nextItem = list.get(lastItemPosition);
                SharedPrefsManager.getInstance(context).putData("key.select.language.type", nextItem.getLanguageType());
                // Resetting the page to 1 before applyLanguage makes initKeyboards show the letter
                // keyboard of the new language.
                keyboardType = 1;
                applyLanguage(nextItem, false);
                handled = true;
                break;
            }
            ++i;
        }
        // If the current language is not in the list, the first selected language is used; an
        // empty list only logs, and the language stays as it is.
        if (!handled) {
            if (list.size() >= 1) {
                LanguageTypeItem first = list.get(0);
                SharedPrefsManager.getInstance(context).putData("key.select.language.type", first.getLanguageType());
                keyboardType = 1;
                applyLanguage(first, false);
            } else {
                AppLog.logNotice(TAG, "Data error");
            }
        }
        TextInputHelper.updateShiftState(this);
    }

    /**
     * Restores the letter page. The header bar reappears when it has no words, and the keyboard is
     * swapped only when another keyboard is shown.
     */
    private void refreshLetterKeyboard() {
        if (getHeaderWords().size() <= 0) {
            showHeaderWordsArea();
        }
        if (keyboardView.getKeyboard() != letterKeyboard) {
            AppLog.logNotice(TAG, currentLanguage.getLanguageType() + "---");
            if (currentLanguage.getLanguageType() == 116) {
                AppLog.logNotice(TAG, "----changeToLetterKeyboard--");
                if (candidateController != null) {
                    // Language 116 keeps its candidate list on the letter page; every other
                    // language hides it.
                    candidateController.attachListView(keyboardType, keyboardContainer);
                }
            } else {
                if (candidateController != null) {
                    candidateController.setListVisibility(View.GONE);
                }
            }
            // Pending prediction composing text is finished before the keyboard changes, so it is
            // not left underlined.
            finishComposing();
            keyboardView.setLanguageItem(currentLanguage, currentLanguage.isCanUpCaseByApi());
            keyboardView.setKeyboard(letterKeyboard);
            TextInputHelper.updateShiftState(this);
        }
        // Outside the China nine-key layout, heights are recomputed and the current language is
        // applied again, which rebuilds the keyboards and clears the input.
        if (!KeyboardHeightUtil.isChinaNineKeyLayout()) {
            KeyboardHeightUtil.refreshWindowDimension();
            reloadLanguage();
        }
    }

    /**
     * Runs after bindViews, so the panels built there saw null engine fields; every engine call in
     * this class checks for null for that reason.
     */
    private void initCandidateViews() {
        mainHandler = new Handler();
        candidateController = new CandidateController(inputMethod, this);
        predictionManager = new PredictionManager(inputMethod, this);
    }

    /**
     * Drops any earlier more-words grid. Only languages 116 and 124 get a new one, and it is built
     * only once the container has a height.
     */
    private void addMoreWordsView() {
        if (moreWordsView != null) {
            popupContainer.removeView(moreWordsView);
            moreWordsView = null;
        }
        if (currentLanguage.getLanguageType() == 116
                || currentLanguage.getLanguageType() == 124) {
            // The listener stays registered while the container measures zero and removes itself
            // on the first pass with a non-zero height, so the grid is added only once.
            popupContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (popupContainer.getMeasuredHeight() != 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // removeOnGlobalLayoutListener exists from API 16; older versions need
                            // the deprecated removeGlobalOnLayoutListener.
                            popupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            popupContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        moreWordsView = new KeyBoardMoreWordsView(context);

                        moreWordsView.setBackgroundColor(context.getColor(R.color.more_words_bg));
                        // The grid starts hidden; onFinishInputPage shows it, and the clear and
                        // reset paths hide it again.
                        moreWordsView.setVisibility(View.GONE);
                        popupContainer.addView(moreWordsView);
                        moreWordsView.setLayoutParams(popupContainer);
                        ViewGroup.LayoutParams lp = moreWordsView.getLayoutParams();
                        // getKeyboardHeight() is used as a pixel height here, the same as in
                        // updateKeyboardHeights, which keeps both heights equal when the mode
                        // changes.
                        lp.height = BaseApplication.getInstance().getKeyboardHeight();
                        moreWordsView.setLayoutParams(lp);
                        moreWordsView.setKeyBoardViewAndEditText(KeyboardInputController.this);
                    }
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        suggestionArea = rootView.findViewById(R.id.keyboard_layout);
        headerFunctionView = (HeaderFunctionContainerView) rootView.findViewById(R.id.head_function_container);
        headerView = (HeaderView) rootView.findViewById(R.id.header_view);
        popupContainer = (FrameLayout) rootView.findViewById(R.id.parent_layout);
        keyboardContainer = (KeyboardContainerView) rootView.findViewById(R.id.ll_keyboard_body);
        keyboardView = (LatinKeyboardView) rootView.findViewById(R.id.safeKeyboardLetter);
        keyboardView.setProximityCorrectionEnabled(true);
        headerFunctionView.setup(inputMethod, this);
        headerView.bindController(inputMethod, this);
        // The symbol panel draws into the container's symbol layout next to the header's
        // other-candidate views; closeAssociation shows it and resetToLetterKeyboard hides it.
        symbolPanelHelper = new SymbolPanel(context, keyboardContainer.getSymbolLayout(),
                headerFunctionView.getOtherCandidateViews());
        hideArea = rootView.findViewById(R.id.fun_chat_layout);
        navArea = rootView.findViewById(R.id.keyboard_style_root);
        candidateArea = rootView.findViewById(R.id.edit_words_tip_view);
        new FunnyChatPanel(inputMethod, rootView, this);
        new KeyboardStylePanel(inputMethod, rootView, this);
        bottomTabController = new BottomTabController(inputMethod, rootView, this);
        settingsPanel = new SettingsPanel(inputMethod, rootView, this);
        zoomController = new ZoomController(inputMethod, rootView, this);

        clipboardPanel = new ClipboardPanel(inputMethod, rootView, this);

        voiceInputPanel = new VoiceInputPanel(inputMethod, rootView, this);

        quickInputPanel = new QuickInputPanel(inputMethod, rootView, this);

        popupWindow = new InputPopupWindow(context);
        // Registers this controller with the shared KeyboardStateManager before any key can
        // arrive.
        KeyboardStateManager.getInstance().setController(this);
        keyboardView.setPreviewEnabled(false);
        initKeyboardListeners();
        // moreWordsView is still null here, so only keyboard padding, suggestion area height and
        // panel heights are set.
        updateKeyboardHeights();
    }

    /**
     * Rebuilds all three keyboards from the language item's layout ids. When an id is 0, the
     * numeric keyboard falls back to number_pad for number-only fields and to number_page
     * otherwise, and the symbol keyboard falls back to R.xml.symbols.
     */
    private void initKeyboards(LanguageTypeItem languageTypeItem) {
        AppLog.logNotice(TAG, "-  KeyboardInputUtils.isOnlyNumber-----"
                + TextInputHelper.isNumberInput());

        if (languageTypeItem.getNumXml() != 0) {
            numKeyboard = new LatinKeyboard(context, languageTypeItem.getNumXml());
        } else {
            numKeyboard = new LatinKeyboard(context, TextInputHelper.isNumberInput() ? R.xml.number_pad : R.xml.number_page);
        }
        symbolKeyboard = new LatinKeyboard(context, languageTypeItem.getSignXml() != 0 ? languageTypeItem.getSignXml() : R.xml.symbols);
        letterKeyboard = new LatinKeyboard(context, languageTypeItem.getXml());
        if (keyboardView != null) {
            TextInputHelper.updateShiftState(this);
            keyboardView.setLanguageItem(currentLanguage, languageTypeItem.isCanUpCaseByApi());
        }
        // The symbol panel layer is hidden on every rebuild, so a language change always ends on
        // one of the three keyboards.
        keyboardContainer.hideSymbolLayout();
        if (keyboardType == 2) {
            keyboardView.setKeyboard(numKeyboard);
        } else if (keyboardType == 3) {
            keyboardView.setKeyboard(symbolKeyboard);
        } else {
            keyboardView.setKeyboard(letterKeyboard);
        }

        // Only language type 123 gets the alternate delete icon on the letter and symbol
        // keyboards; the numeric keyboard always gets the space icon.
        letterKeyboard.setDeleteIcon(currentLanguage.getLanguageType() == 123);
        symbolKeyboard.setDeleteIcon(currentLanguage.getLanguageType() == 123);
        numKeyboard.setSpaceIcon(true);

        AppLog.logNotice(TAG, "------initChinaNine----" + keyboardType + "---");
    }

    /**
     * Heights are recomputed only when the language needs the cloud panel and the zoom panel is
     * not open, so an open resize panel keeps its layout.
     */
    private void refreshAssociation(boolean needCloudPanel) {
        if (needCloudPanel) {
            if (zoomController == null || !zoomController.isZoomVisible()) {
                KeyboardHeightUtil.refreshWindowDimension();
                updateKeyboardHeights();
                updateLayoutHeights();
            }
        }
    }

    private boolean isCjkLanguage() {
        return currentLanguage.getLanguageType() == 116
                || currentLanguage.getLanguageType() == 124;
    }

    /**
     * Shows the candidate list on the letter page of language 116 or on any number page, and hides
     * it otherwise. It then picks the suggestion or word layout for the header and rebuilds the
     * more-words grid.
     */
    private void updateHeaderForLanguage(LanguageTypeItem languageTypeItem) {
        if ((currentLanguage.getLanguageType() == 116
                && keyboardType == 1)
                || keyboardType == 2) {
            if (candidateController != null) {
                candidateController.attachListView(keyboardType, keyboardContainer);
            }
        } else {
            if (candidateController != null) {
                candidateController.setListVisibility(View.GONE);
            }
        }
        // This test mixes the new item (116) and currentLanguage (124); applyLanguage assigns
        // currentLanguage before calling here, so both refer to the same language.
        if (languageTypeItem.getLanguageType() == 116 ||
                currentLanguage.getLanguageType() == 124) {
            if (headerFunctionView != null) {
                headerFunctionView.enableSuggestionLayout(context);
            }
        } else {
            if (headerFunctionView != null) {
                headerFunctionView.enableWordsLayout(context);
            }
        }

        addMoreWordsView();
        refreshHeaderWords();
    }

    /**
     * Code -125 counts as this key only on language 116; on other languages it reaches the
     * character handlers instead.
     */
    private boolean isLanguageSwitchKey(int primaryCode) {
        return primaryCode == -125 && currentLanguage.getLanguageType() == 116;
    }

    private void updateCapState(int primaryCode) {
        if (keyboardView.getCap() && primaryCode != -1 && !letterKeyboard.isShiftLocked()) {
            updateKeyboardState(false);
        }
    }

    /**
     * Languages 116 and 124 hand delete to the candidate engine. Other languages send a DEL only
     * when inputBuffer holds more than one char; with zero or one char, the input state is cleared
     * and the header refreshed instead.
     */
    private void handleDelete() {
        if (currentLanguage.getLanguageType() == 116
                || currentLanguage.getLanguageType() == 124) {
            if (candidateController != null) {
                candidateController.onDeletePressed();
                return;
            }
        }

        int length = inputBuffer.length();
        CharSequence charSequence = "";
        if (length > 1) {
            charSequence = inputBuffer.subSequence(length - 1, length);
        }
        if (charSequence.toString().length() > 0) {
            sendKeyCode(KeyEvent.KEYCODE_DEL);
        } else {
            clearInputState();
            refreshHeaderWords();
        }
    }

    private void deleteLastChar() {
        if (inputBuffer.length() > 0) {
            if (inputBuffer.length() > 2) {
                inputBuffer.delete(inputBuffer.length() - 2, inputBuffer.length());
            } else {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
        }

        // If what remains ends in a zero-width joiner, the same trim runs once more, so a joined
        // emoji does not leave its joiner behind in the buffer.
        if (inputBuffer.length() > 0
                && EmojiLocaleUtil.isZeroWidthJoiner(inputBuffer.charAt(inputBuffer.length() - 1))) {
            if (inputBuffer.length() > 2) {
                inputBuffer.delete(inputBuffer.length() - 2, inputBuffer.length());
            } else {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
        }
    }

    public boolean isClipboardShowing() {
        return clipboardPanel != null && clipboardPanel.isShowing();
    }

    /**
     * While the header field is edited, only Enter and DEL have an effect: Enter inserts a newline
     * and DEL replaces the selection. All other codes are dropped. Otherwise the code goes to the
     * editor as a down and up key event pair.
     */
    public void sendKeyCode(int keyCode) {
        if (isHeaderEditing()) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                headerView.insertText("\n", false);
            } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                int length = inputBuffer.length();
                // Two chars are removed when the buffer has more than one char and its last char
                // fails TextUtil.isValidXmlChar; otherwise one char is removed.
                boolean isEmojiDelete = length > 1
                        && !TextUtil.isValidXmlChar(inputBuffer.charAt(inputBuffer.length() - 1));
                headerView.replaceSelection(isEmojiDelete ? 2 : 1, 0);
            }
        } else {
            if (inputMethod != null) {
                inputMethod.sendDownUpKeyEvents(keyCode);
            }
        }
    }

    /**
     * Removes text around the cursor in the header field or the editor; with no input connection
     * it does nothing.
     */
    public void deleteText(int before, int after) {
        if (isHeaderEditing()) {
            AppLog.logNotice("deleteText", before + "----");
            headerView.replaceSelection(before, after);
        } else {
            if (inputMethod == null || inputMethod.getCurrentInputConnection() == null) {
                return;
            }
            inputMethod.getCurrentInputConnection().deleteSurroundingText(before, after);
        }
    }

    private boolean isDeleteKey(int primaryCode) {
        return primaryCode == -5
                || primaryCode == -35;
    }

    /**
     * Only sets the prediction engine's add-space flag, which commitSymbol and updateAssociation
     * read later.
     */
    public void setAssociationEnabled(boolean enabled) {
        if (predictionManager != null) {
            predictionManager.setAddSpace(enabled);
        }
    }

    /**
     * For types 116 and 124, true refreshes the header and clears the input, and false shows the
     * more-words grid. Other languages always finish composing, clear the input and end the
     * connection.
     */
    public void onFinishInputPage(boolean b) {
        if (currentLanguage.getLanguageType() == 116 ||
                currentLanguage.getLanguageType() == 124) {
            if (b) {
                refreshHeaderWords();
                clearInputState();
            } else if (moreWordsView != null) {
                moreWordsView.setVisibility(View.VISIBLE);
            }
        } else {
            inputMethod.setSelecting(true);
            finishComposing();
            refreshHeaderWords();
            clearInputState();
            finishInputConnection();
        }
    }

    public boolean isHeaderEditing() {
        return headerView != null && headerView.isInputShown();
    }

    /**
     * Marks start to end as the composing region, or moves the header field's selection when that
     * field is edited; with no connection it does nothing.
     */
    public void setComposingRegion2(int start, int end) {
        if (isHeaderEditing()) {
            headerView.updateSelection(start, end);
        } else {
            if (inputMethod == null || inputMethod.getCurrentInputConnection() == null) {
                return;
            }
            inputMethod.getCurrentInputConnection().setComposingRegion(start, end);
        }
    }

    /**
     * popupShown becomes true even when no edit window was showing.
     */
    public void dismissPopup(boolean animated) {
        if (composingEditWindow != null && composingEditWindow.isShowing()) {
            composingEditWindow.hideWindow(animated);
        }
        popupShown = true;
    }

    public boolean isBottomTabsShowing() {
        return bottomTabController != null && bottomTabController.isTabsVisible();
    }

    /**
     * In the header field there is no composing span, so the text is inserted as plain text; in
     * the editor it replaces the composing region. With no connection it does nothing.
     */
    public void setComposing(CharSequence text, int newCursorPosition) {
        AppLog.logNotice(TAG, "" + isHeaderEditing());
        if (isHeaderEditing()) {
            headerView.insertText(text.toString(), false);
        } else {
            if (inputMethod == null || inputMethod.getCurrentInputConnection() == null) {
                return;
            }
            inputMethod.getCurrentInputConnection().setComposingText(text, newCursorPosition);
        }
    }

    /**
     * Clears the composing caret, pending candidate work, both composing windows and the
     * more-words grid, including its word list.
     */
    public void resetPopupState() {
        // -1 means no caret position is kept for the composing edit window.
        composingCursor = -1;
        if (candidateController != null) {
            candidateController.clearPending();
        }
        dismissCandidateWindow(false);
        dismissPopup(true);
        if (moreWordsView != null) {
            if (moreWordsView.getVisibility() == View.VISIBLE) {
                moreWordsView.setVisibility(View.GONE);
            }
            moreWordsView.setWords(null);
        }
    }

    public boolean isQuickInputShowing() {
        return quickInputPanel != null && quickInputPanel.isShowing();
    }

    /**
     * Called for each new or restarted field. It copies the options, applies the input type, picks
     * the default language and recreates the composing popup, then shows the keyboard layer with
     * the header hidden.
     */
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        if (editorInfo == null) {
            return;
        }
        imeOptions = editorInfo.imeOptions;
        AppLog.logNotice(TAG, restarting + "----" + editorInfo.inputType);
        TextInputHelper.applyInputType(editorInfo, this);
        TextInputHelper.selectDefaultLanguage(context, this);
        createPopupWindow();
        // The temporary text is synced on a fresh start or when a restart changes the input type.
        // Example: a restart with inputType unchanged skips the sync; a restart with a new type
        // also zeroes the stored selection.
        if (!restarting || inputType != editorInfo.inputType) {
            inputType = editorInfo.inputType;
            if (restarting) {
                selectionEnd = 0;
                selectionStart = 0;
            }
            TextInputHelper.syncTempText(inputMethod, this);
        }
        GifSearchService.getInstance().requestToken(context);
        if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
            headerView.setVisibility(View.GONE);
        }
        if (suggestionArea != null && suggestionArea.getVisibility() == View.GONE) {
            suggestionArea.setVisibility(View.VISIBLE);
        }
        if (keyboardContainer != null) {
            keyboardContainer.showKeyboardLayer();
        }
    }

    /**
     * The action key is updated only when a composing popup was actually showing.
     */
    public void dismissCandidateWindow(boolean animated) {
        if (composingPopup != null && composingPopup.isShowing()) {
            composingPopup.hideWindow(animated);
            refreshKeyboardCap(false);
        }
    }

    public boolean isSettingsShowing() {
        return settingsPanel != null && settingsPanel.isShowing();
    }

    /**
     * Only a LatinKeyboard replaces letterKeyboard. updateKeyboardState calls this after a case
     * change, so letterKeyboard follows whatever LatinKeyboard the view holds at that point.
     */
    public void setKeyboardRef(BaseKeyboard keyboard) {
        if (keyboard instanceof LatinKeyboard) {
            letterKeyboard = (LatinKeyboard) keyboard;
        }
    }

    /**
     * Clears both engines and all popups. The header words are refreshed only on the letter page
     * (type 1).
     */
    public void exitAssociation() {
        AppLog.logNotice(TAG, "exitAssociation");
        if (candidateController != null) {
            candidateController.clearAll();
        }
        if (predictionManager != null) {
            predictionManager.clearComposing();
        }
        if (moreWordsView != null && moreWordsView.getVisibility() == View.VISIBLE) {
            moreWordsView.setVisibility(View.GONE);
        }
        resetPopupState();
        dismissCandidatePopup();
        if (keyboardType == 1) {
            refreshHeaderWords();
        }
    }

    public boolean isVoiceInputShowing() {
        return voiceInputPanel != null && voiceInputPanel.isShowing();
    }

    /**
     * Setting the same type does nothing; a new type triggers the height refresh, which is skipped
     * while the zoom panel is open.
     */
    public void setKeyboardType(int keyboardType) {
        if (this.keyboardType == keyboardType) {
            return;
        }
        this.keyboardType = keyboardType;
        refreshAssociation(true);
    }

    /**
     * Shift counts as on only in normal keyboard mode and when the view reports caps.
     */
    public boolean isCapOn() {
        return keyboardView != null && KeyboardStateManager.getInstance().isNormalMode()
                && keyboardView.getCap();
    }

    /**
     * Hides the keyboard window first and then opens the keyboard settings.
     */
    public void hideKeyboardAndClose() {
        inputMethod.requestHideSelf(0);
        inputMethod.openKeyboardSettings();
    }

    /**
     * Wires the key actions, the long-press keyword popup, the touch listener that drives that
     * popup, and the symbol popup's pick callback.
     */
    private void initKeyboardListeners() {
        keyboardView.setOnKeyboardActionListener(keyActionListener);
        keyboardView.setOnLongKeyPressListener(new LatinKeyboardView.OnKeyLongPressListener() {
            @Override
            public void onKeyLongPress(BaseKey lanKey) {
                PopupManager.getInstance(context).showKeywordPopup(lanKey, currentLanguage,
                        keyboardView, mainHandler, new PopupManager.KeywordSelectListener() {
                            @Override
                            public void onKeywordSelected(String item) {
                                AppLog.logWarning("longPressKey", "item String:" + item
                                        + " ---keyboardView.getKeyboard() == keyboardLetter:"
                                        + (keyboardView.getKeyboard() == letterKeyboard));
                                // The picked keyword is inserted by commitLongPressText, which
                                // chooses between the prediction engine and a direct commit.
                                commitLongPressText(item);
                            }
                        });
            }
        });
        keyboardView.setOnTouchListener((v, event) -> onKeyboardTouch(v, event));
        popupWindow.setListener(s -> onSymbolPicked(s));
    }

    /**
     * Called when the composing edit window confirms its text: the composing popup shows that text
     * above the header and the action key takes its shifted state.
     */
    private void onPopupConfirm(SpannableStringBuilder composingText) {
        if (composingPopup != null) {
            composingPopup.show(headerView, composingText, inputMethod.isFullscreenMode());
            popupShown = true;
            refreshKeyboardCap(true);
        }
    }

    /**
     * On language 116 this does nothing. Otherwise the popup window and the composing popup close,
     * and an editable window opens with the same text.
     */
    private void onPopupDismiss(SpannableStringBuilder composingText) {
        if (currentLanguage.getLanguageType() == 116) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        composingPopup.hide();
        showPopupWindow(composingText);
        refreshKeyboardCap(false);
    }

    /**
     * While the keyword popup is open, moves scroll it and are consumed. The release also scrolls
     * it but returns false, so the keyboard view still handles the key release.
     */
    private boolean onKeyboardTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (PopupManager.getInstance(context).isKeywordPopupShowing()) {
                PopupManager.getInstance(context).scrollKeywords(true, event.getRawX(), event.getRawY());
                return true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (PopupManager.getInstance(context).isKeywordPopupShowing()) {
                PopupManager.getInstance(context).scrollKeywords(false, event.getRawX(), event.getRawY());
            }
        }
        return false;
    }

    /**
     * A symbol picked from the popup window is committed, and then the input state and header
     * words are reset.
     */
    private void onSymbolPicked(String text) {
        commitSymbol(text);
        clearInputState();
        refreshHeaderWords();
    }

    /**
     * Applies a language picked from the language popup. Type 0 opens the keyboard settings, type
     * -1 opens the download page, and any other item is applied only when it has a non-zero layout
     * id; picking the current language does nothing.
     */
    private void switchLanguage(LanguageTypeItem item) {
        if (currentLanguage != null
                && item.getLanguageType() == currentLanguage.getLanguageType()) {
            return;
        }
        AppLog.logNotice(TAG, item.getLanguageType() + "----" + currentLanguage.getLanguageType());
        // Composing text is finished even when the item only opens settings or the download page.
        finishInputConnection();
        if (item.getLanguageType() == 0) {
            inputMethod.openKeyboardSettings();
        } else if (-1 == item.getLanguageType()) {
            inputMethod.openLanguageDownloadPage();
        } else if (item.getXml() != 0) {
            SharedPrefsManager.getInstance(context).putData("key.select.language.type", item.getLanguageType());
            keyboardType = 1;
            applyLanguage(item, false);
        }
    }

    /**
     * On language 138, a letter key other than space yields the first space-separated word of the
     * key's label; every other key yields the char with that code. Example: code 97 gives "a".
     */
    private String keyToText(int keyCodeValue) {
        if (currentLanguage.getLanguageType() == 138
                && letterKeyboard == keyboardView.getKeyboard()
                && keyCodeValue != 32) {
            BaseKey key = findKeyByCode(keyCodeValue);
            return key.label.toString().split(" ")[0];
        } else {
            return String.valueOf((char) keyCodeValue);
        }
    }

    /**
     * Returns the first key on the shown keyboard whose primary code matches, or null when none
     * does.
     */
    private BaseKey findKeyByCode(int keyCode) {
        List<BaseKey> keys = keyboardView.getKeyboard().getKeys();
        for (BaseKey key : keys) {
            if (key.codes[0] == keyCode) {
                return key;
            }
        }
        return null;
    }

    /**
     * Decides whether applyLanguage should reload the dictionary. While an app download runs, the
     * first call shows a toast and returns false; later calls fall through to the checks below.
     */
    private boolean canSwitchLanguage(LanguageTypeItem languageTypeItem) {
        if (DownloadManager.getInstance().isDownloadingApp(context) && !hasShownLimitToast) {
            hasShownLimitToast = true;
            TipUtil.showToast(context, context.getResources().getString(R.string.update_downloading_tip));
            return false;
        }
        // Once "init_dict_path" is set, a reload is refused for items without a type parameter and
        // for the language already active.
        if ((Boolean) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("init_dict_path", Boolean.FALSE)) {
            if (languageTypeItem.getLanguageTypeParam() == null) {
                return false;
            }
            if (currentLanguage != null
                    && currentLanguage.getLanguageType() == languageTypeItem.getLanguageType()) {
                return false;
            }
        }
        return true;
    }

    private void showLanguageSwitchPopup(BaseKey key) {
        PopupManager.getInstance(context).showLanguagePopup(key, keyboardView,
                item -> switchLanguage(item));
    }

    /**
     * True when either the current or the incoming language is type 136 or 116; applyLanguage
     * calls it before switching, so leaving those languages also counts.
     */
    private boolean needsCloudInput(LanguageTypeItem languageTypeItem) {
        return (currentLanguage != null && (currentLanguage.getLanguageType() == 136
                || currentLanguage.getLanguageType() == 116))
                || languageTypeItem != null && (languageTypeItem.getLanguageType() == 136
                || languageTypeItem.getLanguageType() == 116);
    }

    /**
     * Hides the key layers, symbol layout, suggestion views and settings panel before the
     * quick-input panel opens in their place.
     */
    public void showQuickInputPanel() {
        if (headerFunctionView != null) {
            headerFunctionView.hideOtherCandidates();
        }
        if (keyboardContainer != null) {
            keyboardContainer.hideKeyboardLayer();
            keyboardContainer.hideSymbolLayout();
        }
        hideSuggestionView();
        hideSuggestionArea();
        hideSettingsPanel();
        if (quickInputPanel != null) {
            quickInputPanel.show();
        }
    }

    /**
     * Handles a character key on languages other than 116 and 124. A language with a letter set
     * sends its letters to the prediction engine; a language without one commits every key
     * directly and appends it to inputBuffer.
     */
    private void handleCharKey(int primaryCodeValue) {
        String keyText = keyToText(primaryCodeValue);
        if (currentLanguage.getKeyLetters() != null) {
            AppLog.logNotice(TAG, "-------111111----" + keyText + "--"
                    + currentLanguage.isLetterType() + "--" + selectionStart +
                    currentLanguage.getKeyLetters().contains(keyText)
                    + "---" + (keyboardView.getKeyboard() == letterKeyboard));
            // Space, any key of a non-letter-type language and any char outside the language's
            // letter set bypass prediction and are committed through commitKey.
            if (keyText.equals(" ")
                    || !currentLanguage.isLetterType()
                    || !currentLanguage.getKeyLetters().contains(keyText)) {
                commitKey(primaryCodeValue, keyText);
            } else {
                if (predictionManager != null) {
                    AppLog.logNotice(TAG, "-------111111----" + inputBuffer.length()
                            + "---" + selectionStart + "---" + selectionEnd);
                    predictionManager.insertWord(keyText, currentLanguage,
                            selectionStart, selectionEnd == selectionStart);
                }
            }
        } else {
            // Visible header items are reset before the raw character is committed.
            if (getItemCount() > 0) {
                refreshHeaderWords();
            }
            commitText(keyText, 1, false);
            inputBuffer.insert(inputBuffer.length(), keyText);
        }
    }

    /**
     * Toggles between the symbol page (3) and the letter page (1), reporting which page was
     * opened.
     */
    private void togglePunctuationPage() {
        AppLog.logNotice(TAG, "keyboardType--:" + keyboardType + "--");
        if (keyboardType == 3) {
            keyboardType = 1;
            refreshLetterKeyboard();
            reportAction("page_switch", ValueActionType.CLICK, ValueActionId.PAGE_SWITCH_BACK_TO_ABC);
        } else {
            keyboardType = 3;
            isSymbolMore = false;
            switchToSymbolKeyboard();
            reportAction("page_switch", ValueActionType.CLICK, ValueActionId.PAGE_SWITCH_PUNCTUATION_PAGE1);
        }
    }

    /**
     * The -125 key on language 116 restarts the candidate engine's composing input.
     */
    private void showCandidatePanel() {
        if (candidateController != null) {
            candidateController.resetComposing();
        }
    }

    private void handleCjkKey(int primaryCodeValue) {
        if (candidateController != null) {
            candidateController.onKeyInput(currentLanguage, primaryCodeValue, true);
        }
    }

    /**
     * Handles -302: it hides the candidate list on language 116, shows the number keyboard through
     * LanguageKeyboardManager, closes the header and word bar, and opens the symbol panel.
     */
    private void closeAssociation() {
        if (currentLanguage.getLanguageType() == 116) {
            if (candidateController != null) {
                candidateController.setListVisibility(View.GONE);
            }
        }
        LanguageKeyboardManager.getInstance()
                .showNumberKeyboard(keyboardView, currentLanguage);
        hideSuggestionArea();
        setHeaderVisible(false);
        if (headerFunctionView != null) {
            headerFunctionView.hideSecondaryBar();
            headerFunctionView.hideToggleButton();
            headerFunctionView.showOtherCandidates();
        }
        hideHeaderWords();
        symbolPanelHelper.setVisibility(View.VISIBLE);
    }

    /**
     * Space on a letter-type language goes to the prediction engine. Any other key finishes
     * composing, commits and records the text, and resets the header.
     */
    private void commitKey(int keyCodeValue, String keyText) {
        if (keyCodeValue == 32 && currentLanguage.isLetterType()) {
            if (predictionManager != null) {
                AppLog.logNotice(TAG, "--32------" + inputBuffer.length());
                predictionManager.onSpaceKey(currentLanguage);
            }
        } else {
            AppLog.logNotice(TAG, "----222---111111----" + keyText + "----" +
                    inputBuffer.length() + "--" + inputBuffer.toString() + "---" + selectionEnd);
            finishInputConnection();
            commitText(keyText, 1, false);
            inputBuffer.insert(inputBuffer.length(), keyText);
            clearInputState();
            refreshHeaderWords();
            // After "!", "." or "?", the header's GIF keyword is updated from the last word in the
            // buffer.
            if (keyText.equals("!") || keyText.equals(".") || keyText.equals("?")) {
                updateHeaderWord();
            }
        }
    }

    /**
     * From the letter or symbol page, pending input is committed or finished before the number
     * page opens. From the number page, it returns to letters and reports the switch.
     */
    private void switchToNumberPage() {
        String inputStr = "";
        if (keyboardType == 1
                || keyboardType == 3) {
            if (!currentLanguage.isLetterType() && candidateController != null) {
                // Only non-letter-type languages add the candidate engine's chosen text, and those
                // segments are cleared once read.
                inputStr += candidateController.getChosenText();
                candidateController.clearSegments();
            }
            // The first header word is appended, so on languages 116 and 124 the chosen text plus
            // the top candidate is committed as candidate 0.
            inputStr += getHeaderWords().size() != 0 ? getHeaderWords().get(0) : "";
            if (!TextUtils.isEmpty(inputStr)
                    && (currentLanguage.getLanguageType() == 124 ||
                    currentLanguage.getLanguageType() == 116)) {
                commitCandidate(0, inputStr);
            } else {
                finishInputConnection();
            }
            keyboardType = 2;
            switchToNumKeyboard();
        } else if (keyboardType == 2) {
            keyboardType = 1;
            KeyboardStateManager.getInstance().saveState(context, 2);
            refreshLetterKeyboard();
            reportAction("page_switch", ValueActionType.CLICK, ValueActionId.PAGE_SWITCH_BACK_TO_ABC);
        }
    }

    private void commitSymbol(String text) {
        if (!TextUtils.isEmpty(text)) {
            int languageType = currentLanguage != null ? currentLanguage.getLanguageType() : 111;
            if (languageType != 124
                    && languageType != 116) {
                if (predictionManager != null && !predictionManager.isAddSpace()) {
                    String[] strings = inputBuffer.toString().split(" ");
                    // With the add-space flag off, the last space-separated word of the buffer is
                    // removed from both the buffer and the editor before the symbol is committed,
                    // and the flag is then set. Composing text is finished first, as
                    // deleteSurroundingText leaves a composing region alone.
                    String last = "";
                    // Example: with inputBuffer "hello wor", the split gives "hello" and "wor".
                    // The buffer becomes "hello ", three chars before the cursor are deleted, and
                    // the symbol follows.
                    if (strings.length > 0) {
                        last = strings[strings.length - 1];
                    }
                    inputBuffer.delete(inputBuffer.length() - last.length(), inputBuffer.length());
                    inputMethod.getCurrentInputConnection().finishComposingText();
                    deleteText(last.length(), 0);
                    predictionManager.setAddSpace(true);
                } else {
                    // With the flag already on, the symbol is committed with a leading space.
                    text = " " + text;
                }
            }
            commitText(text, 1, false);
            inputBuffer.insert(inputBuffer.length(), text);
        }
    }

    /**
     * Handles the done key. A visible search field in keyboard mode 3 sends the search;
     * letter-type languages pass Enter to the prediction engine; other languages commit pending
     * candidate text or else run the editor action.
     */
    private void handleDoneAction() {
        AppLog.logNotice(TAG, currentLanguage.isLetterType() + "----------KEYCODE_DONE--------");
        if (headerView != null && headerView.isSearchShown()
                && KeyboardStateManager.getInstance().getKeyboardMode() == 3) {
            headerView.sendSearch(keyboardContainer.getMeasuredHeight());
        } else {
            if (currentLanguage.isLetterType()) {
                if (predictionManager != null) {
                    predictionManager.onEnterKey(imeOptions, currentLanguage);
                }
            } else {
                // Pending candidate text is committed with every apostrophe removed, then the
                // input and association are cleared, and no editor action runs.
                String inputText = candidateController != null ? candidateController.getDisplayText().toString() : "";
                if (inputText.length() > 0 && candidateController != null) {
                    candidateController.getDisplayText().clearSpans();
                    commitText(candidateController.getDisplayText().toString().replaceAll("'", ""), 1, false);
                    AppLog.logNotice(TAG, "----------KEYCODE_DONE-------" + getInputBuffer().toString());
                    clearInputState();
                    exitAssociation();
                    return;
                }
                // IME_MASK_ACTION keeps the low eight bits, so IME_FLAG_NO_ENTER_ACTION pushes the
                // value past 255. Example: IME_ACTION_SEARCH (3) runs as an editor action, while 0
                // (unspecified), 1 (none) or a set no-enter flag send a plain Enter.
                int value = imeOptions & (EditorInfo.IME_MASK_ACTION |
                        EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                if (value < 255 && value != 0 && value != 1) {
                    InputConnection inputConnection = inputMethod.getCurrentInputConnection();
                    inputConnection.performEditorAction(value);
                } else {
                    sendKeyCode(KeyEvent.KEYCODE_ENTER);
                    refreshHeaderWords();
                    // After a plain Enter, the next_line string is appended so inputBuffer matches
                    // the editor.
                    inputBuffer.append(context.getResources().getString(R.string.next_line));
                }
                AppLog.logNotice(TAG, "----------KEYCODE_DONE-------" + value);
            }
        }
    }

    /**
     * Inserts a word picked from a long-press popup. On a letter-type language's letter keyboard,
     * it releases one-shot shift and goes through prediction. Otherwise it appends to inputBuffer
     * and commits the text wrapped in the engine's composing text before and after it.
     */
    private void commitLongPressText(String text) {
        if (currentLanguage.isLetterType()
                && keyboardView.getKeyboard() == letterKeyboard) {
            if (keyboardView.getCap() && !letterKeyboard.isShiftLocked()) {
                updateKeyboardState(false);
            }
            if (predictionManager != null) {
                predictionManager.insertWord(
                        text, currentLanguage, selectionStart, selectionEnd == selectionStart);
            }
        } else {
            String prefix = getInputBuffer() == null ? "" : getInputBuffer().toString();
            if (getInputBuffer() != null) {
                getInputBuffer().insert(prefix.length(), text);
            }
            if (predictionManager != null) {
                text = predictionManager.getComposingBefore().toString() + text +
                        predictionManager.getComposingAfter().toString();
            }
            commitText(text, 1, false);
        }
    }

    private void hideCandidateHeader() {
        if (headerFunctionView != null) {
            headerFunctionView.triggerExpandClick();
        }
    }

    /**
     * Only languages 116 and 124 update the modifier key, and only on the keyboard that matches
     * keyboardType; other page values do nothing.
     */
    private void refreshKeyboardCap(boolean isShiftOn) {
        if (currentLanguage.getLanguageType() == 116
                || currentLanguage.getLanguageType() == 124) {
            switch (keyboardType) {
                case 1:
                    letterKeyboard.updateModifierKey(
                            KeyboardStateManager.getInstance().getKeyboardMode(), isShiftOn);
                    break;
                case 3:
                    symbolKeyboard.updateModifierKey(
                            KeyboardStateManager.getInstance().getKeyboardMode(), isShiftOn);
                    break;
                case 2:
                    numKeyboard.updateModifierKey(
                            KeyboardStateManager.getInstance().getKeyboardMode(), isShiftOn);
                    break;
            }
        }
    }

    /**
     * Splits the combined text of both buffers at position. Example: "abc" plus "de" at position 2
     * gives "ab" and "cde". A negative position or one past the combined length leaves both
     * buffers as they were.
     */
    public void selectRange(int position) {
        exitAssociation();
        finishInputConnection();
        String s = inputBuffer.toString() + secondaryInputBuffer.toString();
        AppLog.logNotice(TAG, "hasSelect-----" + position + "---" + s);
        if (s.length() >= position && position > -1) {
            clearInputBuffer();
            inputBuffer.append(s.substring(0, position));
            clearSecondaryBuffer();
            secondaryInputBuffer.append(s.substring(position));
        }
        AppLog.logNotice(TAG, "hasSelect-----" + inputBuffer.toString()
                + "---" + secondaryInputBuffer.toString());
    }

    /**
     * Ends the current input in whichever target is active: the header field is cleared, or the
     * IME's onFinishInput runs.
     */
    public void finishInputConnection() {
        if (isHeaderEditing()) {
            headerView.clearInput();
        } else {
            AppLog.logNotice(TAG, "------onFinishInput------");
            inputMethod.onFinishInput();
        }
    }

    public void setSelectionRange(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd) {
        this.oldSelStart = oldSelStart;
        this.oldSelEnd = oldSelEnd;
        selectionStart = newSelStart;
        selectionEnd = newSelEnd;
    }

    /**
     * Commits the candidate at position with surrounding whitespace trimmed; a null word counts as
     * "". Types 116 and 124 let the candidate engine commit it and then clear its display text.
     */
    public void commitCandidate(int position, String word) {
        String display;
        if (word == null) {
            display = "";
        } else {
            display = word.trim();
        }

        if (currentLanguage.getLanguageType() == 116
                || currentLanguage.getLanguageType() == 124) {
            if (candidateController != null) {
                candidateController.onChoiceSelected(position, display, true);
                candidateController.getDisplayText().clear();
                return;
            }
        }

        // On the letter or symbol keyboard, the prediction engine commits the word together with
        // the editor options.
        if (keyboardView.getKeyboard() == letterKeyboard || keyboardView.getKeyboard() == symbolKeyboard) {
            if (predictionManager != null) {
                predictionManager.commitWord(position, imeOptions, currentLanguage, display);
                return;
            }
        }

        // Only on other keyboards, such as the number page, is the word committed directly with
        // focus requested and appended to inputBuffer.
        clearInputState();
        commitText(display, 1, true);
        getInputBuffer().insert(getInputBuffer().length(), display);
    }

    public void clearHeaderWords() {
        if (headerView != null) {
            headerView.hideAddText();
        }
    }

    public void hideBottomTabs() {
        if (bottomTabController != null) {
            bottomTabController.hideWithKeyboard();
        }
    }

    public void hideHeaderView() {
        if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void updatePinyinCandidate(PinyinBean pinyinBean, String choicesDesc) {
        if (candidateController != null) {
            candidateController.onHanziResult(pinyinBean, choicesDesc);
        }
    }

    public void updateCloudCandidates(CloudBean cloudBean, List<String> pageIds) {
        if (candidateController != null) {
            candidateController.onCloudResult(cloudBean, getHeaderWords());
        }
    }

    /**
     * Lets LanguageKeyboardManager switch letter case on the view, then takes whatever keyboard
     * the view now shows as letterKeyboard.
     */
    public void updateKeyboardState(boolean forceReset) {
        LanguageKeyboardManager.getInstance().updateLetterCase(forceReset,
                keyboardView, currentLanguage);
        setKeyboardRef(keyboardView.getKeyboard());
    }

    public void updatePinyinCandidates(PinyinBean pinyinBean, String choicesDesc, String ttfPath) {
        if (candidateController != null) {
            candidateController.onPinyinResult(pinyinBean, choicesDesc, ttfPath);
        }
    }

    /**
     * Makes languageTypeItem current and rebuilds everything for it. A null item only logs;
     * fullEnabled is passed to clearAllInput and keeps composing text there.
     */
    public void applyLanguage(LanguageTypeItem languageTypeItem, boolean fullEnabled) {
        long startTime = System.currentTimeMillis();
        if (languageTypeItem == null) {
            AppLog.logNotice(TAG, "not init ");
            return;
        }

        // The dictionary is reloaded only when canSwitchLanguage allows it; LocalCore reloads its
        // own selected language, not the item passed in.
        if (canSwitchLanguage(languageTypeItem)) {
            String selectedLanguage = LocalCore.getInstance(context).getSelectedLanguage();
            AppLog.logNotice(TAG, "resetDictPath: ");
            LocalCore.getInstance(context).switchLanguage(selectedLanguage);
        }

        String languageCode = LocalCore.getInstance(context).getLanguageCode(languageTypeItem.getLanguageType());
        boolean isNGramMode = LanguagePackageManager.isNgramModel(context, languageCode);
        // N-gram configuration is updated for every n-gram language except type 200.
        if (200 != languageTypeItem.getLanguageType() && isNGramMode) {
            LanguagePackageManager.updateConfig(context, languageCode, true);
        }

        AppLog.logNotice(TAG, "isNgramMode: " + isNGramMode + (System.currentTimeMillis() - startTime));

        // This is computed before currentLanguage is replaced, so both the old and the new
        // language count.
        boolean needCloudPanel = this.needsCloudInput(languageTypeItem);
        this.currentLanguage = languageTypeItem;
        refreshAssociation(needCloudPanel);

        if (headerFunctionView != null) {
            headerFunctionView.setLayoutDirection(currentLanguage.getLanguageType() == 123 ?
                    LinearLayout.LAYOUT_DIRECTION_RTL : LinearLayout.LAYOUT_DIRECTION_LTR);
        }

        // currentLanguage is set above before these steps, because clearing, keyboard building and
        // the header update all read it.
        clearAllInput(fullEnabled);
        initKeyboards(languageTypeItem);
        updateHeaderForLanguage(languageTypeItem);
        if (headerFunctionView != null) {
            headerFunctionView.applyTheme(context);
        }

        if (keyboardContainer != null) {
            keyboardContainer.updateBackground(context);
        }

        AppLog.logNotice(TAG, "isNgramMode: " + isNGramMode + (System.currentTimeMillis() - startTime));

    }

    /**
     * Going back to the letter keyboard happens only when the panel was actually open.
     */
    public void hideQuickInputPanel() {
        if (quickInputPanel != null && quickInputPanel.isShowing()) {
            quickInputPanel.hide();
            resetToLetterKeyboard();
        }
    }

    public void updatePinyinCandidatesFull(PinyinBean pinyinBean, String choicesDesc,
                                           String ttfPath, String lookupPayload) {
        if (candidateController != null) {
            candidateController.onChoicesResult(pinyinBean, choicesDesc, ttfPath, lookupPayload);
        }
    }

    public void hideVoicePanel() {
        if (voiceInputPanel != null && voiceInputPanel.isShowing()) {
            voiceInputPanel.hide();
        }
    }

    /**
     * Opens the number keyboard. Pending composing text or a type of 2 finishes the connection
     * first, and the candidate list is shown on language 116 or on page 2.
     */
    public void switchToNumKeyboard() {
        if (keyboardView.getKeyboard() != numKeyboard) {
            if (candidateController != null) {
                candidateController.attachListView(keyboardType, keyboardContainer);
            }

            if ((predictionManager != null && (predictionManager.getComposingBefore().length() > 0
                    || predictionManager.getComposingAfter().length() > 0))
                    || keyboardType == 2) {
                finishInputConnection();
                refreshHeaderWords();
            }

            clearInputState();
            if (currentLanguage.getLanguageType() == 116 || keyboardType == 2) {
                AppLog.logNotice(TAG, "----changeToNumKeyboard--");
                if (candidateController != null) {
                    candidateController.setListVisibility(View.VISIBLE);
                }
            }
            keyboardView.setLanguageItem(currentLanguage, false);
            keyboardView.setKeyboard(numKeyboard);
        }

        // As on the other page switches, outside the China nine-key layout the heights are
        // recomputed and the language is applied again.
        if (!KeyboardHeightUtil.isChinaNineKeyLayout()) {
            KeyboardHeightUtil.refreshWindowDimension();
            reloadLanguage();
        }
    }

    public void hideZoomPanel() {
        if (zoomController != null && zoomController.isZoomVisible()) {
            zoomController.dismiss();
        }
    }

    public void updateWordCandidate(WordBean wordBean, String inputWord, boolean force) {
        if (predictionManager != null) {
            predictionManager.showSuggestions(wordBean, inputWord, force);
        }
    }

    /**
     * Opens the symbol keyboard. Languages other than 116 and 124 finish composing first; those
     * two send the -8 page code to the candidate engine with its flag set to false.
     */
    public void switchToSymbolKeyboard() {
        if (keyboardView.getKeyboard() != symbolKeyboard) {
            AppLog.logNotice(TAG, "keyboardType----:" + symbolKeyboard + "---" + currentLanguage.getLanguageType());
            if (currentLanguage.getLanguageType() != 116
                    && currentLanguage.getLanguageType() != 124) {
                finishComposing();
            } else {
                if (candidateController != null) {
                    candidateController.onKeyInput(currentLanguage, -8, false);
                }
            }
            refreshHeaderWords();
            clearInputState();
            if (currentLanguage.getLanguageType() == 116) {
                if (candidateController != null) {
                    candidateController.setListVisibility(View.GONE);
                }
            }
            keyboardView.setLanguageItem(currentLanguage, false);
            keyboardView.setKeyboard(symbolKeyboard);
            symbolKeyboard.setDeleteIcon(currentLanguage.getLanguageType() == 123);
            if (candidateController != null) {
                candidateController.setListVisibility(View.GONE);
            }
        }

        if (!KeyboardHeightUtil.isChinaNineKeyLayout()) {
            KeyboardHeightUtil.refreshWindowDimension();
            reloadLanguage();
        }
    }

    public void hideSettingsPanel() {
        if (settingsPanel != null && settingsPanel.isShowing()) {
            settingsPanel.hide();
            resetToLetterKeyboard();
        }
    }

    public void refreshCandidates() {
        if (predictionManager != null) {
            predictionManager.finishComposing();
        }
    }

    /**
     * On letter-type languages, rebuilds association candidates from the last space-separated word
     * of inputBuffer while the header bar is hidden. Example: "good mor" gives "mor" with no
     * trailing space, so the add-space flag alone decides the second argument.
     */
    public void updateAssociation() {
        if (currentLanguage.isLetterType() && predictionManager != null) {
            String[] words = (inputBuffer.toString()).split(" ");
            String lastWord = "";
            if (words.length > 0) {
                lastWord = words[words.length - 1];
            }
            AppLog.logNotice(TAG, lastWord + "---" + inputBuffer.toString().endsWith(" ")
                    + "=======" + predictionManager.isAddSpace());
            if (!TextUtils.isEmpty(lastWord) && headerFunctionView != null
                    && !headerFunctionView.isHeaderBarVisible()) {
                predictionManager.buildCandidateList(lastWord, inputBuffer.toString().endsWith(" ")
                        || predictionManager.isAddSpace());
            }
        }
    }

    public void hideSuggestionView() {
        clearInputState();
        if (suggestionArea.getVisibility() == View.VISIBLE) {
            suggestionArea.setVisibility(View.GONE);
        }
    }

    /**
     * Routes cursor moves to the candidate engine for types 116 and 124, and to the prediction
     * engine otherwise.
     */
    public void onCursorPositionChanged(int newCursorPosition) {
        AppLog.logNotice(TAG, "--------onUpdateCursePosition---------------" + currentLanguage.getLanguageType());
        if (currentLanguage.getLanguageType() == 116 ||
                currentLanguage.getLanguageType() == 124) {
            if (candidateController != null) {
                candidateController.onCursorPositionUpdated(newCursorPosition);
            }
        } else {
            if (predictionManager != null) {
                predictionManager.onUpdateCursorPosition(newCursorPosition);
            }
        }
    }

    /**
     * The same as clearAllInput(false): any composing text is replaced by an empty composing text
     * before the input is finished.
     */
    public void clearInputState() {
        clearAllInput(false);
    }

    public void resetHeaderViews() {
        if (headerFunctionView != null) {
            headerFunctionView.hideOtherCandidates();
        }
        if (keyboardContainer != null) {
            keyboardContainer.hideKeyboardLayer();
            keyboardContainer.hideSymbolLayout();
        }
        hideSuggestionView();
        hideSuggestionArea();
    }

    public void reloadClipboard() {
        if (clipboardPanel != null && clipboardPanel.isShowing()) {
            clipboardPanel.reloadData();
        }
    }

    /**
     * Clears both engines, the more-words grid and the popups. In the editor, composing text is
     * removed and the input finished only when nothing is selected, so an existing selection
     * survives.
     */
    public void clearAllInput(boolean fullEnabled) {
        AppLog.logNotice(TAG, "clearAllHaveInputted");
        if (candidateController != null) {
            candidateController.clearAll();
        }
        if (predictionManager != null) {
            predictionManager.clearComposing();
        }
        if (moreWordsView != null) {
            if (moreWordsView.getVisibility() == View.VISIBLE) {
                moreWordsView.setVisibility(View.GONE);
            }
        }
        InputConnection connection = inputMethod.getCurrentInputConnection();
        if (connection != null) {
            CharSequence c = connection.getSelectedText(InputConnection.GET_TEXT_WITH_STYLES);
            if (c == null || "".contentEquals(c)) {
                if (!fullEnabled) {
                    // With fullEnabled false, the composing text is first set to empty, so it is
                    // removed rather than committed by finishInputConnection.
                    setComposing("", 1);
                }
                finishInputConnection();
            }
        }
        resetPopupState();
        dismissCandidatePopup();
        if (candidateController != null) {
            candidateController.resetAdapter();
        }
    }

    public void hideHeaderWords() {
        if (headerFunctionView != null) {
            headerFunctionView.hideHeaderBar();
        }
    }

    public void showHeaderWords(List<String> wordList) {
        if (headerFunctionView != null) {
            headerFunctionView.setWords(wordList);
        }
    }

    public void dismissCandidatePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Replaces any open edit window and the popup window with a new editable window over the
     * header. Confirming it leads to onPopupConfirm.
     */
    void showPopupWindow(SpannableStringBuilder spannableStringBuilder) {
        popupShown = false;
        if (composingEditWindow != null) {
            composingEditWindow.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        composingEditWindow = new ComposingEditWindow(context);
        composingEditWindow.setComposingText(spannableStringBuilder);
        composingEditWindow.setListener(text -> onPopupConfirm(text));
        composingEditWindow.show(headerView, spannableStringBuilder, inputMethod.isFullscreenMode());
        composingEditWindow.focusEditText();
    }

    /**
     * The language sent with the event is the active controller's language parameter; when that is
     * empty or missing, the device locale's language is used.
     */
    public void reportAction(String categoryKey, ValueActionType actionType, ValueActionId action) {
        String lang = "";
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getKeyboardController() != null
                && LatinIME.getInstance().getKeyboardController().getCurrentLanguage() != null) {
            lang = LatinIME.getInstance().getKeyboardController().getCurrentLanguage().getLanguageTypeParam();
        }
        EventTracker.reportAction(categoryKey, TextUtils.isEmpty(lang) ? Locale.getDefault().getLanguage() : lang,
                actionType, action);
    }

    public void clearSecondaryBuffer() {
        if (secondaryInputBuffer.length() > 0) {
            secondaryInputBuffer.delete(0, secondaryInputBuffer.length());
        }
    }

    /**
     * Called from onStartInput: pending candidate work is dropped and a new composing popup
     * replaces the old one, with the action key reset if an old popup existed.
     */
    void createPopupWindow() {
        if (candidateController != null) {
            candidateController.clearPending();
        }
        if (composingPopup != null) {
            composingPopup.dismiss();
            refreshKeyboardCap(false);
        }
        composingPopup = new ComposingPopup(context);
        composingPopup.setListener(text -> onPopupDismiss(text));
    }

    /**
     * Splits inputBuffer with the language's own word rules and hands the last word to the header
     * as its GIF keyword, only while the header is visible.
     */
    public void updateHeaderWord() {
        String[] words = TextUtil.splitByLanguage(currentLanguage, inputBuffer.toString());
        String lastWord = "";
        if (words.length > 0) {
            lastWord = words[words.length - 1];
        }
        if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
            headerView.setGifKeyword(lastWord);
        }
    }

    public void clearInputBuffer() {
        if (inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
        }
    }

    /**
     * Applies the stored keyboard height. Portrait uses a fixed vertical padding; landscape uses a
     * fraction of the height, which is larger for Thai in normal mode. The suggestion area and the
     * more-words grid are given the full height.
     */
    public void updateKeyboardHeights() {
        int value = BaseApplication.getInstance().getKeyboardHeight();
        if (ScreenUtils.isPortrait()) {
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_padding_vertical_portrait);
            ViewPaddingUtils.setPadding(keyboardView, 0, padding, 0, padding);
            headerFunctionView.adjustHeaderHeight(context);
        } else {
            int resId = (KeyboardHeightUtil.isThaiLanguage()
                    && KeyboardStateManager.getInstance().isNormalMode()) ?
                    R.fraction.key_vertical_gap_thai_p : R.fraction.key_vertical_gap_p;
            // getFraction scales the fraction by the keyboard height; Math.round turns it into
            // whole pixels.
            int padding = Math.round(context.getResources().getFraction(resId, value, value));
            ViewPaddingUtils.setPadding(keyboardView, 0, padding, 0, padding);
            headerFunctionView.adjustHeaderHeight(context);
        }

        if (moreWordsView != null) {
            ViewGroup.LayoutParams lp = moreWordsView.getLayoutParams();
            lp.height = value;
            moreWordsView.setLayoutParams(lp);
        }

        ViewGroup.LayoutParams lp = suggestionArea.getLayoutParams();
        lp.height = value;
        suggestionArea.setLayoutParams(lp);

        AppLog.logNotice(TAG, suggestionArea.getMeasuredHeight() + ":" +
                headerFunctionView.getMeasuredHeight() + ":" + keyboardContainer.getMeasuredHeight());
        // The panel heights are updated last, after the keyboard area has its new size.
        updateLayoutHeights();
    }

    /**
     * Empty or null text is ignored; otherwise composing is finished before the commit, so the
     * text does not land inside the composing span.
     */
    public void commitText2(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        finishComposing();
        commitText(text, 1, false);
        inputBuffer.insert(inputBuffer.length(), text);
    }

    public void updateLayoutHeights() {
        if (bottomTabController != null) {
            bottomTabController.updateHeight();
        }
        if (settingsPanel != null) {
            settingsPanel.updateHeight();
        }
        if (zoomController != null) {
            zoomController.updateHeight();
        }
        if (clipboardPanel != null) {
            clipboardPanel.adjustHeight();
        }
        if (voiceInputPanel != null) {
            voiceInputPanel.adjustHeight();
        }
        if (quickInputPanel != null) {
            quickInputPanel.updateHeight();
        }
    }

    public void commitComposing() {
        if (predictionManager != null) {
            predictionManager.commitComposing();
        }
    }

    /**
     * Commits text to the header field, which takes the focus flag, or to the editor; without a
     * connection the text is dropped and the buffer is left to the caller.
     */
    public void commitText(CharSequence text, int newCursorPosition, boolean requestFocus) {
        if (isHeaderEditing()) {
            headerView.insertText(text.toString(), requestFocus);
        } else {
            if (inputMethod == null || inputMethod.getCurrentInputConnection() == null) {
                return;
            }
            inputMethod.getCurrentInputConnection().commitText(text, newCursorPosition);
        }
    }

    public boolean hasHeaderWords() {
        return getHeaderWords().size() > 0;
    }

    /**
     * The input is finished only when the prediction engine holds composing text before or after
     * the cursor.
     */
    public void finishComposing() {
        String composingBefore = predictionManager == null ? "" :
                predictionManager.getComposingBefore().toString();
        String composingAfter = predictionManager == null ? "" :
                predictionManager.getComposingAfter().toString();
        if (composingBefore.length() > 0 || composingAfter.length() > 0) {
            finishInputConnection();
        }
    }

    /**
     * Deletes in three ways. A buffer ending in a char accepted by EmojiLocaleUtil.isValidChar
     * gets a DEL and a buffer trim. Letter-type languages with a letter set and type 111, type 136
     * or a type parameter delete through the prediction engine, using the header cursor while the
     * header is edited. All others go to handleDelete.
     */
    public void handleBackspace() {
        if (inputBuffer.length() > 0 && EmojiLocaleUtil.isValidChar(inputBuffer.charAt(inputBuffer.length() - 1))) {
            sendKeyCode(KeyEvent.KEYCODE_DEL);
            deleteLastChar();
        } else if (currentLanguage.isLetterType() && currentLanguage.getKeyLetters() != null
                && (currentLanguage.getLanguageType() == 111 ||
                currentLanguage.getLanguageType() == 136 ||
                currentLanguage.getLanguageTypeParam() != null)) {
            if (predictionManager != null) {
                AppLog.logNotice(TAG, selectionStart + "----" + selectionEnd);
                if (isHeaderEditing()) {
                    predictionManager.deleteBackWord(getCursorStart(), getCursorEnd());
                } else {
                    predictionManager.deleteBackWord(selectionStart, selectionEnd);
                }
            }
        } else {
            handleDelete();
        }

        // Once the buffer is empty, the GIF header is given the chance to hide itself.
        if (inputBuffer.length() == 0 && headerView != null && headerView.isGifShown()) {
            headerView.hideIfEmpty();
        }
    }

    public boolean isCurrentLanguageCjk() {
        return getCurrentLanguage() != null &&
                (getCurrentLanguage().getLanguageType() == 124
                        || getCurrentLanguage().getLanguageType() == 116);
    }

    /**
     * Recomputes heights and applies the current language again; this clears the input and
     * rebuilds all three keyboards.
     */
    public void reloadLanguage() {
        updateKeyboardHeights();
        applyLanguage(getCurrentLanguage(), false);
    }

    public void setListener(SuggestionCallback listener) {
        this.listener = listener;
    }

    public void setClipboardVisible(boolean isShow) {
        if (headerFunctionView != null) {
            headerFunctionView.setNeedShowClipboardText(isShow);
        }
    }

    public int getCursorEnd() {
        return headerView != null ? headerView.getEditCursorEnd() : 0;
    }

    public int getCursorStart() {
        return headerView != null ? headerView.getEditCursorStart() : 0;
    }

    /**
     * Caps is switched off on the view, and on the letter page the keyboard case is updated to
     * match.
     */
    public void resetCap() {
        if (keyboardView != null) {
            keyboardView.setCap(false);
        }
        if (keyboardType == 1 && keyboardView != null) {
            updateKeyboardState(false);
        }
    }

    /**
     * Returns the bottom tab height, or 0 when there are no tabs.
     */
    public int getAssociationIndex() {
        return bottomTabController != null ? bottomTabController.getTabHeight() : 0;
    }

    public void showHeaderText(String s, int k, final int type,
                               HeaderView.OnHideListener onHideListener) {
        if (headerView != null) {
            headerView.showAddPhrase(s, k, type, onHideListener);
        }
    }

    /**
     * Returns a new empty list when there is no header function view, so callers can test its size
     * safely.
     */
    public List<String> getHeaderWords() {
        return headerFunctionView != null ? headerFunctionView.getHeaderWords() : new ArrayList<String>();
    }

    public void showClipboardPanel() {
        if (clipboardPanel != null) {
            clipboardPanel.show();
        }
    }

    public int getItemCount() {
        return headerFunctionView != null ? headerFunctionView.getItemCount() : 0;
    }

    protected void setHeaderVisible(boolean visible) {
        if (headerFunctionView != null) {
            headerFunctionView.updateForGifMode(visible);
        }
    }

    public int getImeOptions() {
        return imeOptions;
    }

    public void showGifDetail(String url, int index, GifDetailView.CloseListener closeListener) {
        if (headerView != null) {
            headerView.showGifDetail(url, index, closeListener);
        }
        if (bottomTabController != null) {
            hideSuggestionView();
            bottomTabController.hideTabs();
        }
    }

    public LatinKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public void resetPanels() {
        if (headerFunctionView != null) {
            headerFunctionView.hideOtherCandidates();
        }
        if (keyboardContainer != null) {
            keyboardContainer.hideKeyboardLayer();
            keyboardContainer.hideSymbolLayout();
        }
        hideSuggestionView();
        hideSuggestionArea();
        if (bottomTabController != null) {
            bottomTabController.showForLanguage(currentLanguage);
        }
    }

    /**
     * Reports the last 32 chars of the current input. Example: 40 chars of text yield chars 8 to
     * 39. Types 116 and 124 use the candidate display text; other languages use inputBuffer.
     */
    public String getInputDebugInfo() {
        StringBuilder sb = new StringBuilder();
        if (KeyboardStateManager.getInstance() != null) {
            if (candidateController != null && (KeyboardStateManager.getInstance().isLanguage116()
                    || KeyboardStateManager.getInstance().isLanguage124())) {
                String s = candidateController.getDisplayText().toString();
                sb.append(",inputWord:");
                sb.append(s.length() > 32 ? s.substring(s.length() - 32) : s);
            } else if (predictionManager != null) {
                sb.append(",inputWord:");
                sb.append(inputBuffer.length() > 32 ?
                        inputBuffer.toString().substring(inputBuffer.length() - 32, inputBuffer.length()) :
                        inputBuffer.toString());
            }
        }
        return sb.toString();
    }

    public void setGifListener(GifContainerView.HideListener listener) {
        if (headerView != null) {
            headerView.toggleHeader(listener);
        }
    }

    public void refreshHeaderWords() {
        if (headerFunctionView != null) {
            headerFunctionView.showKeyboardButton();
        }
    }

    public int getCurrentKeyboardType() {
        return keyboardType;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public void showSettingsPanel() {
        if (headerFunctionView != null) {
            headerFunctionView.hideOtherCandidates();
        }
        if (keyboardContainer != null) {
            keyboardContainer.hideKeyboardLayer();
            keyboardContainer.hideSymbolLayout();
        }
        hideSuggestionView();
        hideSuggestionArea();
        if (settingsPanel != null) {
            settingsPanel.show();
        }
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public void showVoiceInput() {
        if (voiceInputPanel != null) {
            finishComposing();
            voiceInputPanel.show();
        }
    }

    public int getOldSelectionEnd() {
        return oldSelEnd;
    }

    public void recycleZoom() {
        if (zoomController != null) {
            zoomController.recycle();
        }
    }

    /**
     * Falls back to "en" when the voice panel is missing.
     */
    public String getInputLanguageParam() {
        if (voiceInputPanel != null) {
            return voiceInputPanel.getLanguageCode();
        } else {
            return "en";
        }
    }

    /**
     * Restores the letter page from any panel. The input state is cleared, the symbol panel and
     * the style area are hidden, and the suggestion area and key layer are shown before
     * refreshLetterKeyboard swaps the keyboard.
     */
    public void resetToLetterKeyboard() {
        clearInputState();
        keyboardType = 1;
        if (symbolPanelHelper != null && symbolPanelHelper.isShown()) {
            symbolPanelHelper.setVisibility(View.GONE);
        }
        if (suggestionArea.getVisibility() == View.GONE) {
            suggestionArea.setVisibility(View.VISIBLE);
        }
        if (headerFunctionView != null) {
            headerFunctionView.showSecondaryBar();
            headerFunctionView.hideOtherCandidates();
        }
        if (keyboardContainer != null) {
            keyboardContainer.showKeyboardLayer();
        }
        if (navArea.getVisibility() == View.VISIBLE) {
            navArea.setVisibility(View.GONE);
        }
        refreshLetterKeyboard();
        // This last step hides the separate chat area, not the suggestion area shown above, and
        // clears the input once more.
        hideSuggestionArea();
    }

    public StringBuffer getSecondaryInputBuffer() {
        return secondaryInputBuffer;
    }

    /**
     * After heights are recomputed, the zoom panel is closed in portrait only.
     */
    public void updateLayoutForBack() {
        updateKeyboardHeights();
        if (ScreenUtils.isPortrait()) {
            if (zoomController != null) {
                zoomController.dismiss();
            }
        }
    }

    public StringBuffer getInputBuffer() {
        return inputBuffer;
    }

    /**
     * Releases the tab and symbol panels and the popup state, then drops popupWindow. Each later
     * use checks it for null.
     */
    public void releaseCandidates() {
        if (bottomTabController != null) {
            bottomTabController.releasePanels();
        }
        if (symbolPanelHelper != null) {
            symbolPanelHelper.release();
        }
        resetPopupState();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    public void showHeaderWordsArea() {
        if (headerFunctionView != null) {
            headerFunctionView.showHeaderBar();
        }
    }

    public void showHeaderFully() {
        if (headerView != null) {
            headerView.showSearch();
        }
    }

    public void showNavigationBar() {
        if (keyboardContainer != null) {
            keyboardContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the input state before hiding the chat area, so no composing text is left while it
     * closes.
     */
    private void hideSuggestionArea() {
        clearInputState();
        if (hideArea.getVisibility() == View.VISIBLE) {
            hideArea.setVisibility(View.GONE);
        }
    }

    public void hideClipboardPanel() {
        if (clipboardPanel != null && clipboardPanel.isShowing()) {
            clipboardPanel.hide();
        }
    }

    public void hideKeyboard() {
        inputMethod.requestHideSelf(0);
    }

    public LanguageTypeItem getCurrentLanguage() {
        return currentLanguage;
    }

    public void onDestroyHook() {
    }

    /**
     * Window hidden: the composing bubbles, candidate popups and the language popup close.
     */
    public void releaseTransientViews() {
        resetPopupState();
        PopupManager.getInstance(context).dismissLanguagePopup();
    }

    /**
     * The panels shown over or instead of the keys: quick input, voice, resize, clipboard and
     * settings.
     */
    public void hideSymbolPanels() {
        hideQuickInputPanel();
        hideVoicePanel();
        hideZoomPanel();
        hideClipboardPanel();
        hideSettingsPanel();
    }

    /**
     * Closes everything shown above the keys: the transient popups, the header view, every overlay
     * panel and the bottom tabs.
     */
    public void dismissAllPanels() {
        releaseTransientViews();
        hideHeaderView();
        hideSymbolPanels();
        hideBottomTabs();
    }

    /**
     * Whether the header words are associations of committed text (true) or candidates of the
     * composing input (false).
     */
    public void setAssociationMode(boolean associationMode) {
        this.associationMode = associationMode;
    }

    /**
     * Before a pinyin or T9 character is added: the header words stop being associations and a
     * cloud request scheduled for the previous input is dropped.
     */
    public void prepareComposing() {
        setAssociationMode(false);
        PopupManager.getInstance(context).cancelScheduled();
    }

    /**
     * After CJK text went straight to the editor: no caret is kept for the edit window and the
     * action key shows the editor action again.
     */
    public void onTextCommitted() {
        composingCursor = -1;
        refreshKeyboardCap(false);
    }

    /**
     * The engine has no characters for the input: the cloud word for older input goes, and on the
     * 26-key keyboard the more-words grid closes.
     */
    public void handleEmptyCandidates(boolean fullKeyboard) {
        dismissCandidatePopup();
        if (fullKeyboard && moreWordsView != null) {
            moreWordsView.setVisibility(View.GONE);
        }
    }
}

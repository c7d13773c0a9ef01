/*
 * Shows the saved-phrase panel that takes the keyboard's place. show() sets the layout direction
 * and starts loadGroups, which runs on an IO thread, makes sure at least one group exists, picks a
 * valid currentGroupId and starts loadPhrases for it before the group strip is filled on the main
 * thread. Tapping a group reloads phrases for that group, and tapping a phrase commits it through
 * the controller. currentGroupId is the state shared by these steps; loadPhrases uses it to drop
 * results for a group that is no longer selected. hide() puts the keyboard back on the number or
 * symbol page it was on before.
 */
package com.cydelor.ime.candidate;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.R;
import com.cydelor.ime.activity.EditPhraseActivity;
import com.cydelor.ime.activity.GroupManagerActivity;
import com.cydelor.ime.activity.PhraseManagerActivity;
import com.cydelor.ime.adapter.KeyboardQuickInputAdapter;
import com.cydelor.ime.adapter.PhraseGroupsAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.bean.GroupBean;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.database.GroupPhraseQuery;
import com.cydelor.ime.databinding.KeyboardQuickInputLayoutBinding;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.ClickThrottle;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.KeyboardHeightUtil;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.PopupManager;
import com.cydelor.ime.util.ScreenUtils;
import com.cydelor.ime.util.SharedPrefsManager;
import com.cydelor.ime.util.TextInputHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickInputPanel implements View.OnClickListener {
    private LatinIME ime;
    private Context context;
    private KeyboardInputController controller;
    private KeyboardQuickInputLayoutBinding binding;
    private LinearLayout panelView;
    private PhraseGroupsAdapter groupsAdapter;
    private KeyboardQuickInputAdapter quickInputAdapter;
    /**
     * Id of the selected group; set by a tap, by loadGroups when the old id is gone, and read by
     * the add and manage actions.
     */
    private int currentGroupId;

    public QuickInputPanel(LatinIME ime, View rootView, KeyboardInputController controller) {
        this.ime = ime;
        this.context = ime;
        this.controller = controller;
        initViews(rootView);
    }

    /**
     * The binding must exist before the two list setups and the click wiring, all of which go
     * through it; updateHeight needs panelView, which is found first.
     */
    private void initViews(View rootView) {
        panelView = rootView.findViewById(R.id.quick_input_panel);
        binding = DataBindingUtil.bind(panelView);
        updateHeight();
        setupGroupList(rootView);
        setupQuickInputList(rootView);
        binding.backButton.setOnClickListener(this);
        binding.micIcon.setOnClickListener(this);
        binding.closeIcon.setOnClickListener(this);
    }

    /**
     * binding.phraseList is the horizontal strip of groups, despite its name; a tap reports both
     * the adapter position and the group id.
     */
    private void setupGroupList(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.phraseList.setLayoutManager(layoutManager);
        groupsAdapter = new PhraseGroupsAdapter(rootView.getContext());
        binding.phraseList.setAdapter(groupsAdapter);
        groupsAdapter.setOnGroupClickListener((position, groupId) -> onGroupSelected(position, groupId));
    }

    /**
     * binding.groupList is the vertical list of phrases for the selected group; a tap inserts that
     * phrase.
     */
    private void setupQuickInputList(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.groupList.setLayoutManager(layoutManager);
        quickInputAdapter = new KeyboardQuickInputAdapter(rootView.getContext());
        binding.groupList.setAdapter(quickInputAdapter);
        quickInputAdapter.setOnPhraseClickListener(phrase -> insertPhrase(phrase));
    }

    /**
     * The id is stored before loading so the load's result passes the stale-group check in
     * loadPhrases.
     */
    private void onGroupSelected(int position, int groupId) {
        currentGroupId = groupId;
        binding.phraseList.scrollToPosition(position);
        loadPhrases(groupId);
    }

    /**
     * A space is prepended unless the buffer already ends with one, so buffer "hi" and phrase "ok"
     * commit " ok". The same text is then appended to the controller's input buffer, so the next
     * check sees the trailing state; selecting mode is set and the input connection finished
     * afterwards.
     */
    private void insertPhrase(String phrase) {
        if (!controller.getInputBuffer().toString().endsWith(" ")) {
            phrase = " " + phrase;
        }
        controller.commitText(phrase, 1, false);
        controller.getInputBuffer().insert(controller.getInputBuffer().length(), phrase);
        ime.setSelecting(true);
        controller.finishInputConnection();
    }

    private void onBackClicked() {
        hide();
    }

    /**
     * Reads the group's phrases on an IO thread and delivers them on the main thread, seeding
     * group 0 once per language type when it is empty.
     */
    private void loadPhrases(int groupId) {
        Observable.create(new ObservableOnSubscribe<List<PhraseBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhraseBean>> emitter) throws Exception {
                Context appContext = BaseApplication.getInstance();
                int langType = LanguageTypeManager.getLanguageTypeForLocale(appContext);
                List<PhraseBean> phrases = GroupPhraseQuery.getGroupPhrases(groupId);
                // Per-language record of whether default phrases were added, keyed by the language
                // type as a string, such as "116"; a missing key counts as false.
                Map map = SharedPrefsManager.getInstance(appContext).getBooleanMap(appContext, "add_default_group");
                boolean isAdded = map.get("" + langType) != null
                            ? (Boolean) map.get("" + langType) : false;
                AppLog.logNotice("TAG", isAdded + "----------refreshData--------");
                // Seed the default group with sample phrases once per language type
                if (!isAdded && phrases.size() == 0 && groupId == 0) {
                    // Four sample phrases go into group 0 under the current language type, then
                    // the list is read again so the emitted list holds them.
                    GroupPhraseQuery.savePhrase(new PhraseBean(context.getString(R.string.placeholder_name, "xxx"), 50065409L, langType, 0));
                    GroupPhraseQuery.savePhrase(new PhraseBean(context.getString(R.string.default_email), 50065408L, langType, 0));
                    GroupPhraseQuery.savePhrase(new PhraseBean(context.getString(R.string.default_phone), 50065410L, langType, 0));
                    GroupPhraseQuery.savePhrase(new PhraseBean("******@***.com", 50065411L, langType, 0));
                    List<PhraseBean> newPhrases = GroupPhraseQuery.getGroupPhrases(groupId);
                    // The stored map is copied before the flag is set, and the whole map is
                    // written back, so entries for other language types are kept.
                    Map<String, Boolean> newMap = new HashMap<>(map);
                    newMap.put("" + langType, true);
                    SharedPrefsManager.getInstance(appContext).putBooleanMap(appContext, "add_default_group", newMap);
                    emitter.onNext(newPhrases);
                } else {
                    emitter.onNext(phrases);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhraseBean>>() {
                    @Override
                    public void accept(List<PhraseBean> phrases) throws Exception {
                        // A result for a group that is no longer selected is dropped.
                        if (groupId != currentGroupId) {
                            return;
                        }
                        // An empty group shows the empty-state container in place of the phrase
                        // list.
                        if (phrases.size() == 0) {
                            binding.phraseContainer.setVisibility(View.VISIBLE);
                            binding.groupList.setVisibility(View.GONE);
                        } else {
                            binding.phraseContainer.setVisibility(View.GONE);
                            binding.groupList.setVisibility(View.VISIBLE);
                            quickInputAdapter.setPhrases(phrases);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logWarning("refreshData", "" + throwable.getMessage());
                    }
                });
    }

    /**
     * Ensures a group exists, validates currentGroupId against the stored groups, starts the
     * phrase load for it, and only then emits the groups for the strip.
     */
    private void loadGroups() {
        Observable.create(new ObservableOnSubscribe<List<GroupBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GroupBean>> emitter) throws Exception {
                Context appContext = BaseApplication.getInstance();
                int langType = LanguageTypeManager.getLanguageTypeForLocale(appContext);
                List<GroupBean> groups = GroupPhraseQuery.getGroups();
                // With no groups at all, a default group is saved, its id taken from the current
                // time in milliseconds, so the following read returns at least that one.
                if (groups == null || groups.size() == 0) {
                    GroupPhraseQuery.saveGroup(new GroupBean(context.getString(R.string.default_group), Long.valueOf(System.currentTimeMillis()), langType, 0));
                }
                List<GroupBean> allGroups = GroupPhraseQuery.getGroups();
                AppLog.logNotice("refreshGroupData", allGroups.size() + "__________________" + langType);
                List<Integer> ids = new ArrayList<>();
                for (GroupBean group : allGroups) {
                    ids.add(group.getGroupId());
                }
                // Fall back to the first group when the selected one no longer exists
                if (!ids.contains(currentGroupId)) {
                    // The first stored group becomes the selection; this happens on the IO thread
                    // before the strip is filled, so setSelectedGroupId below sees the new id.
                    currentGroupId = ids.get(0);
                    AppLog.logNotice("refreshGroupData", "__________________" + currentGroupId);
                }
                // Started from the background thread, this load runs on its own IO subscription
                // and delivers to the main thread separately from the group list.
                loadPhrases(currentGroupId);
                emitter.onNext(allGroups);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupBean>>() {
                    @Override
                    public void accept(List<GroupBean> groups) throws Exception {
                        ViewGroup.LayoutParams params = binding.phraseList.getLayoutParams();
                        // More than five groups caps the strip at the screen width minus 56dp so
                        // it scrolls; at a density where 56dp is 168px, a 1080px screen gives a
                        // 912px strip. Five or fewer wrap their content.
                        if (groups.size() > 5) {
                            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(56.0f);
                        } else {
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        binding.phraseList.setLayoutParams(params);
                        groupsAdapter.setGroups(groups);
                        groupsAdapter.setSelectedGroupId(currentGroupId);
                        AppLog.logNotice("refreshGroupData", "__________________" + groups.size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logWarning("refreshData", "" + throwable.getMessage());
                    }
                });
    }

    /**
     * The language type comes from the controller, defaulting to 111; only type 123 switches the
     * panel, the title bar and the back arrow to right-to-left.
     */
    public void show() {
        int languageType = 111;
        if (controller != null && controller.getCurrentLanguage() != null) {
            languageType = controller.getCurrentLanguage().getLanguageType();
        }
        // Language type 123 is laid out right-to-left
        boolean isRtl = (languageType == 123);
        binding.backButton.setRotation(isRtl ? 180f : 0f);
        if (panelView != null) {
            panelView.setVisibility(View.VISIBLE);
            panelView.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            binding.titleBar.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            // Groups are loaded only when the panel view exists, but the theme is applied either
            // way.
            loadGroups();
        }
        applyTheme();
    }

    public void hide() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
        }
        // The page type is read before resetToLetterKeyboard so the panel returns to the symbol
        // page (3) or the number page (2); any other type stays on the letter keyboard.
        int keyboardMode = controller.getCurrentKeyboardType();
        controller.resetPopupState();
        controller.resetToLetterKeyboard();
        if (keyboardMode == 3) {
            controller.setKeyboardType(3);
            controller.switchToSymbolKeyboard();
        } else if (keyboardMode == 2) {
            controller.setKeyboardType(2);
            controller.switchToNumKeyboard();
        }
    }

    public boolean isShowing() {
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped by ClickThrottle before any view is handled.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Read from the device locale, not the controller's current language, and passed to the
        // manage, add and edit screens.
        int fullLanguageType = LanguageTypeManager.getLanguageTypeForLocale(BaseApplication.getInstance());
        switch (view.getId()) {
            case R.id.back_button:
                onBackClicked();
                break;
            case R.id.mic_icon:
                // The mic icon opens group management; NEW_TASK lets the activity start from the
                // IME's context.
                Intent manageQuickIntent = new Intent(context, GroupManagerActivity.class);
                manageQuickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manageQuickIntent.putExtra("quick_input_langugeType", fullLanguageType);
                context.startActivity(manageQuickIntent);
                break;
            case R.id.close_icon:
                // The close icon opens an options popup: index 0 adds a phrase, index 1 opens
                // phrase management, and other indexes do nothing.
                PopupManager.getInstance(view.getContext()).showOptionsPopup(view, new PopupManager.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(int optionIndex, String optionText) {
                        switch (optionIndex) {
                            case 0:
                                addPhrase(fullLanguageType);
                                break;
                            case 1:
                                openPhraseManager(fullLanguageType);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sizes the panel to the current keyboard height so it covers exactly the keys it replaces.
     */
    public void updateHeight() {
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        params.height = KeyboardHeightUtil.getKeyboardHeight();
        panelView.setLayoutParams(params);
    }

    private void addPhrase(int langType) {
        // In portrait, adding a phrase opens EditPhraseActivity with a blank phrase for the
        // current group, its id taken from the current time.
        if (ScreenUtils.isPortrait()) {
            Intent intent = new Intent(context, EditPhraseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PhraseBean phrase = new PhraseBean("", System.currentTimeMillis(), langType, currentGroupId);
            intent.putExtra("quick_input_phrase", phrase);
            context.startActivity(intent);
        } else {
            // In landscape, the phrase is typed into the keyboard's header instead; showKeyboard
            // runs when that entry finishes.
            controller.showHeaderText("add_phrase", langType, currentGroupId, () -> {
                showKeyboard();
            });
            // The connection is finished and both buffers are cleared before association is turned
            // off and the panel hidden, so the header edit starts empty.
            controller.finishInputConnection();
            controller.clearInputBuffer();
            controller.clearSecondaryBuffer();
            controller.setAssociationEnabled(false);
            controller.hideQuickInputPanel();
        }
    }

    private void openPhraseManager(int langType) {
        Intent intent = new Intent(context, PhraseManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("quick_input_langugeType", langType);
        intent.putExtra("quick_input_group", currentGroupId);
        context.startActivity(intent);
    }

    /**
     * Reloads the current group so a just-added phrase appears, syncs the temporary text, and
     * turns association back on after addPhrase turned it off.
     */
    private void showKeyboard() {
        loadPhrases(currentGroupId);
        TextInputHelper.syncTempText(ime, controller);
        AppLog.logNotice("TAG", "-----ShowKeyboardMainWrapper---------");
        controller.setAssociationEnabled(true);
    }

    /**
     * Every colour and icon is picked from ThemeUtils.isDarkMode; it runs on each show(), so a
     * theme change appears the next time the panel opens.
     */
    private void applyTheme() {
        if (context == null) {
            return;
        }

        boolean isDarkTheme = ThemeUtils.isDarkMode(context);

        binding.backButton.setImageResource(isDarkTheme ? R.drawable.left_grey_arrow : R.drawable.left_black_arrow);

        binding.titleBar.setBackgroundColor(context.getColor(isDarkTheme ? R.color.colorDarkModeCandidate : R.color.colorCandidate));

        binding.divider.setBackgroundColor(context.getColor(isDarkTheme ? R.color.colorToolGrey : R.color.colorToolWhite));

        binding.emptyContainer.setBackgroundColor(ContextCompat.getColor(context, isDarkTheme ? R.color.colorDarkModeCandidate : R.color.colorInputTransparent));
        binding.hintText.setTextColor(context.getColor(isDarkTheme ? R.color.colorTextPrimary : R.color.colorTextTertiary));
        binding.titleText.setTextColor(context.getColor(isDarkTheme ? R.color.colorTextPrimary : R.color.colorTextTertiary));

        binding.groupList.setBackgroundColor(context.getColor(isDarkTheme ? R.color.colorDarkModeRvBackground : R.color.colorRvBackground));

        binding.groupContainer.setBackgroundColor(context.getColor(isDarkTheme ? R.color.colorDarkModeRvBackground : R.color.colorRvBackground));

        // The mic icon's tint comes from ScreenUtils' theme context rather than the panel's own
        // context.
        ColorStateList colorStateList = ScreenUtils.getThemeContext().getColorStateList(isDarkTheme ? R.color.colorTextPrimary : R.color.colorTextTertiary);
        binding.micIcon.setImageTintList(colorStateList);

    }

}

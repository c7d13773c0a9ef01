/*
 * Guides the user through enabling this keyboard in system settings and then making it the current
 * input method, showing progress by enabling or disabling the two step buttons. onCreateView
 * inflates the layout, then looks up views, attaches listeners and registers a broadcast receiver,
 * in that order. refreshState reads the two input-method checks from ScreenUtils; it runs on every
 * resume and whenever the system broadcasts an input-method change. Once the keyboard is both
 * enabled and default, control passes to the hosting KeyboardSettingActivity, which must be the
 * host because the fragment casts getActivity() to it.
 */
package com.cydelor.ime.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydelor.ime.KeyboardSettingActivity;
import com.cydelor.ime.R;
import com.cydelor.ime.activity.SafetyTipsActivity;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.LanguageTypeManager;
import com.cydelor.ime.util.ClickThrottle;
import com.cydelor.ime.util.ScreenUtils;

/**
 * Fragment for IME setup process
 * 输入法设置界面Fragment
 */
public class ImeSetupFragment extends Fragment implements View.OnClickListener {

    /**
     * Step labels whose text is chosen once in initViews from the detected language type.
     */
    private TextView enableStatusText;
    private TextView switchStatusText;
    /**
     * Step buttons whose enabled states are set by refreshState so that at most one step can be
     * tapped at a time.
     */
    private View enableButton;
    private View switchButton;
    /**
     * Held in a field so onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver inputMethodReceiver;

    /**
     * Assigned in onCreateView before initViews runs, because every lookup in initViews goes
     * through it.
     */
    private View rootView = null;

    /**
     * Restricts the input-method settings intent to this package, so only that app can resolve it.
     */
    String settingsPackage = "com.android.settings";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (attachToRoot false); the fragment framework adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_ime_setup, container, false);
        // initViews must run first because bindClickListeners sets listeners on the button fields
        // it assigns.
        initViews();
        bindClickListeners();
        // Registered only after the views exist, since the receiver's callback changes the
        // buttons.
        registerInputMethodReceiver();
        return rootView;
    }

    /**
     * Initialize views and set initial state
     */
    @SuppressLint("StringFormatInvalid")
    private void initViews() {
        // Inflating the stub swaps it for its layout in the hierarchy before the lookups below
        // run.
        ViewStub viewStub = rootView.findViewById(R.id.layout_group_manager_item);
        viewStub.inflate();

        TextView titleText = rootView.findViewById(R.id.view_title_text);

        titleText.setTypeface(BaseApplication.getInstance().getFontManager().getTypeface(4));
        titleText.setText(R.string.ime_setup_title);
        // 动态修改顶部间距，加上标题栏高度
        final TypedValue actionBarSize = new TypedValue();
        // resolveAttribute returns false when the theme defines no actionBarSize, and the title
        // keeps its original margin.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true)) {
            // Converts the theme dimension to pixels for this display; for example 56dp at density
            // 3.0 gives 168 px, which is added to the existing top margin.
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(actionBarSize.data, getResources().getDisplayMetrics());
            // The cast requires the title's parent to be a RelativeLayout; editing the existing
            // params keeps its other margins and rules.
            RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            oldParams.topMargin += actionBarHeight;
            // Setting the params again is what makes the view request a new layout with the larger
            // margin.
            titleText.setLayoutParams(oldParams);
        }

        enableButton = rootView.findViewById(R.id.ime_setup_enable);
        switchButton = rootView.findViewById(R.id.ime_setup_switch);
        enableStatusText = rootView.findViewById(R.id.ime_setup_enable_status);
        switchStatusText = rootView.findViewById(R.id.ime_setup_switch_status);
        int type = LanguageTypeManager.detectLanguageType(getContext());
        // Language type 123 uses the step strings with no format arguments; every other type fills
        // in the step numbers 1 and 2.
        if (type == 123) {
            enableStatusText.setText(getString(R.string.ime_setup_step_1));
            switchStatusText.setText(getString(R.string.ime_setup_step_2));
        }else {
            enableStatusText.setText(getString(R.string.ime_setup_step_1, 1));
            switchStatusText.setText(getString(R.string.ime_setup_step_2, 2));
        }

        ImageView iconStep1 = rootView.findViewById(R.id.ic_setup_step1);
        ImageView iconStep2 = rootView.findViewById(R.id.ic_setup_step2);
        // Both step icons are turned half a turn in right-to-left locales and left unrotated
        // otherwise.
        iconStep1.setRotation(LanguageTypeManager.isRightToLeftLocale() ? 180 : 0);
        iconStep2.setRotation(LanguageTypeManager.isRightToLeftLocale() ? 180 : 0);
    }


    /**
     * Bind click listeners to views
     */
    private void bindClickListeners() {
        enableButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }


    /**
     * Register a receiver to detect IME changes
     */
    private void registerInputMethodReceiver() {
        // The anonymous receiver holds a reference to this fragment, which is why onDestroy
        // unregisters it.
        inputMethodReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter carries only this action, and the check keeps any other intent from
                // triggering a refresh.
                if (Intent.ACTION_INPUT_METHOD_CHANGED.equals(intent.getAction())) {
                    // 监听到输入法变化，刷新状态
                    refreshState();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);

        // 动态注册receiver
        if (getActivity() != null) {
            getActivity().registerReceiver(inputMethodReceiver, filter);
        }
    }

    /**
     * Open the safety tips page
     */
    private void openSafetyTips() {
        Intent intent = new Intent(getActivity(), SafetyTipsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Refresh IME setup state
     */
    private void refreshState() {
        // Enabled and default: both buttons disabled and the settings home is shown. Enabled but
        // not default: only the switch step is active. Not enabled: only the enable step is
        // active.
        if (ScreenUtils.isInputMethodEnabled()) {
            enableButton.setEnabled(false);
            if (ScreenUtils.isDefaultInputMethod()) {
                // 跳转键盘功能主页
                ((KeyboardSettingActivity) getActivity()).showSettingsFragment();
                switchButton.setEnabled(false);
            } else {
                switchButton.setEnabled(true);
            }
        } else {
            enableButton.setEnabled(true);
            switchButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onClick(View view) {
        // Taps after the fragment is detached are ignored, because both branches need the
        // activity.
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ime_setup_enable) {
            // Only the enable step is throttled, because it launches two screens at once.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            // The system settings screen starts first and the safety tips second, so the tips are
            // the later launch.
            Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
            intent.setPackage(settingsPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            openSafetyTips();

        } else if (id == R.id.ime_setup_switch) {
            ((KeyboardSettingActivity) getActivity()).openInputMethodPicker();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (inputMethodReceiver != null) {
            getActivity().unregisterReceiver(inputMethodReceiver);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(inputMethodReceiver);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Refreshing on resume catches changes the user made in the Settings app while this screen
        // was in the background.
        refreshState();
        super.onResume();

    }

}

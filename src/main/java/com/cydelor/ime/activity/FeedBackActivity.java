/*
 * Builds the feedback form, fills it from a server template and sends it through the
 * FeedbackClient singleton. onCreate wires the views and the client's listeners, then asks for the
 * template and a captcha. When the template arrives, onTemplateLoaded relabels the four problem
 * checkboxes and the description field. Checkbox and text changes, like the client, recheck
 * updateSubmitButton. submit pairs each checkbox with the template key at the same index and hands
 * the text and captcha to the client, whose submit listener closes the screen.
 */
package com.cydelor.ime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.analytics.EventTracker;
import com.cydelor.ime.analytics.ValueActionId;
import com.cydelor.ime.analytics.ValueActionType;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.feedback.FeedbackClient;
import com.cydelor.ime.feedback.FeedbackTemplate;
import com.cydelor.ime.feedback.FeedbackUtils;
import com.cydelor.ime.feedback.FullyGridLayoutManager;
import com.cydelor.ime.feedback.GridImageAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Feedback form: the problem types and the text field come from the server template, a captcha
 * guards the submission, and up to 9 pictures can be picked (they stay on the device: the server
 * takes only the text fields). FeedbackClient drives the loading indicator through
 * {@link #handler} (1 show, 2 hide) and calls {@link #updateSubmitButton()}.
 */
public class FeedBackActivity extends BaseActivity {

    protected ActionBar actionBar;

    private FeedbackClient client;
    private FeedbackTemplate template;
    private TextView problemTitle;
    private CheckBox[] problemChecks;
    private TextView descriptionTitle;
    private EditText description;
    private EditText captcha;
    private ImageView captchaImage;
    private View loading;
    private View submitButton;
    private GridImageAdapter imageAdapter;
    private final List<LocalMedia> images = new ArrayList<>();
    /**
     * When the user asked for the form, taken from the "click_time" extra or, without it, from
     * onCreate's own clock; the loading-time report measures from here.
     */
    private long clickTime;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loading.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                loading.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(this, actionBar, R.string.settings_feedback);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        clickTime = getIntent().getLongExtra("click_time", System.currentTimeMillis());

        problemTitle = findViewById(R.id.problem_type_tv);
        // The order of this array is the contract with the template: index i pairs with the i-th
        // value in onTemplateLoaded and the i-th key in submit, so adding or reordering a box
        // means changing all three together.
        problemChecks = new CheckBox[]{findViewById(R.id.basic_function_problem), findViewById(R.id.bad_interface_design),
                findViewById(R.id.lack_of_functions), findViewById(R.id.slow_or_lag)};
        descriptionTitle = findViewById(R.id.problem_discription_title);
        description = findViewById(R.id.problem_discription_content);
        captcha = findViewById(R.id.verificatio_code);
        captchaImage = findViewById(R.id.verificatio_code_iamge);
        loading = findViewById(R.id.ll_loading_content);
        submitButton = findViewById(R.id.feedback_submit);

        // One watcher serves both text fields; only the after-change hook is used, so the button
        // state follows every edit, including deletions that empty a field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        };
        description.addTextChangedListener(watcher);
        captcha.addTextChangedListener(watcher);
        for (CheckBox check : problemChecks) {
            check.setOnCheckedChangeListener((button, isChecked) -> updateSubmitButton());
        }

        imageAdapter = new GridImageAdapter(this, this::openImagePicker);
        imageAdapter.setData(images);
        RecyclerView imageGrid = findViewById(R.id.recycler);
        imageGrid.setLayoutManager(new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        imageGrid.setAdapter(imageAdapter);

        // All listeners are set before the fetches below start, so no result can arrive before a
        // listener exists.
        client = FeedbackClient.getInstance(this);
        // Failures may arrive on an OkHttp thread.
        client.setTemplateListener((ok, templateJson) -> runOnUiThread(() -> onTemplateLoaded(ok, templateJson)));
        client.setCaptchaListener(bitmap -> captchaImage.setImageBitmap(bitmap));
        // Closing the screen is the only reaction to a successful submission; it is posted to the
        // UI thread because finish must run there.
        client.setSubmitListener(() -> runOnUiThread(this::finish));
        captchaImage.setOnClickListener(v -> client.fetchCaptcha());
        submitButton.setOnClickListener(v -> submit());

        // The impression is reported before the requests go out; their results come back through
        // the listeners above.
        report(ValueActionType.SHOW, ValueActionId.FEEDBACK_IMPRESSION, Locale.getDefault().getLanguage());
        client.fetchTemplate();
        client.fetchCaptcha();
    }

    private void onTemplateLoaded(boolean ok, String templateJson) {
        // On a failed load template stays null, so updateSubmitButton keeps the button disabled
        // and the boxes keep their layout labels.
        if (!ok || isFinishing()) {
            return;
        }
        template = client.parseTemplate(templateJson);
        problemTitle.setText(FeedbackUtils.appendRequiredMark(template.getTitle()));
        String[] values = {template.getFirstValue(), template.getSecondValue(), template.getThirdValue(),
                template.getFourthValue()};
        for (int i = 0; i < problemChecks.length; i++) {
            problemChecks[i].setText(values[i]);
        }
        descriptionTitle.setText(FeedbackUtils.appendRequiredMark(template.getSecondaryTitle()));
        description.setHint(template.getPlaceholder());
        // Elapsed milliseconds from clickTime to the filled form, sent as text: a click at 1000
        // and a template shown at 1850 report "850".
        report(ValueActionType.SHOW, ValueActionId.FEEDBACK_LOADING_TIME,
                String.valueOf(System.currentTimeMillis() - clickTime));
        // The template was the last missing condition; the user may already have ticked a box and
        // typed, so the button may now turn on.
        updateSubmitButton();
    }

    /**
     * Submitting needs the template, a problem type, a description and the captcha, and no
     * submission in flight.
     */
    public void updateSubmitButton() {
        // Any one ticked box is enough; with all four unticked the button stays off.
        boolean anyChecked = false;
        for (CheckBox check : problemChecks) {
            anyChecked |= check.isChecked();
        }
        // template != null also guards submit, which dereferences the template and is only
        // reachable through this button.
        submitButton.setEnabled(template != null && !client.isSubmitting() && anyChecked
                && description.length() > 0 && captcha.length() > 0);
    }

    private void submit() {
        // Each template key gets the state of its box, e.g. first box ticked and the rest not
        // gives {firstKey: true, secondKey: false, thirdKey: false, fourthKey: false}.
        String[] keys = {template.getFirstKey(), template.getSecondKey(), template.getThirdKey(),
                template.getFourthKey()};
        HashMap<String, Boolean> checks = new HashMap<>();
        for (int i = 0; i < problemChecks.length; i++) {
            checks.put(keys[i], problemChecks[i].isChecked());
        }
        report(ValueActionType.CLICK, ValueActionId.FEEDBACK_SUBMIT_CLICK, Locale.getDefault().getLanguage());
        client.submitFeedback(template, description.getText().toString(), checks, captcha.getText().toString());
    }

    private void report(ValueActionType type, ValueActionId id, String text) {
        EventTracker.reportAction("feedback", text, type, id);
    }

    private void openImagePicker() {
        // The current selection is passed back in so that the gallery opens with it ticked, capped
        // at 9 in total.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(9)
                .selectionMedia(images).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick replaces the list, whole rather than appended to; a cancelled
        // gallery keeps the earlier selection.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            images.clear();
            images.addAll(PictureSelector.obtainMultipleResult(data));
            imageAdapter.notifyDataSetChanged();
        }
    }
}

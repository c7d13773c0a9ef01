package com.cydelor.ime.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseActivity;

/**
 * Shown over the system input method settings while the keyboard is being enabled: explains the
 * system's privacy notice. OK closes it.
 */
public class SafetyTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_tips);
        findViewById(R.id.confirm_button).setOnClickListener(v -> finish());
    }
}

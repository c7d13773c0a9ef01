/*
 * Builds the binding by looking up fourteen views in the root by id, in the base constructor's
 * parameter order. The second lookup must resolve to a CustomStateView to match its parameter
 * type. Any id that is not in the inflated layout yields null.
 */
package com.cydelor.ime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cydelor.ime.R;

public class KeyboardVoiceRecognitionBindingImpl extends KeyboardVoiceRecognitionBinding {
  public KeyboardVoiceRecognitionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.mic_icon),
        root.findViewById(R.id.stateView),
        root.findViewById(R.id.footer_panel),
        root.findViewById(R.id.status_text),
        root.findViewById(R.id.prompt_text),
        root.findViewById(R.id.wave_icon),
        root.findViewById(R.id.result_container),
        root.findViewById(R.id.status_panel),
        root.findViewById(R.id.keyboard_panel),
        root.findViewById(R.id.recognition_panel),
        root.findViewById(R.id.settings_button),
        root.findViewById(R.id.close_button),
        root.findViewById(R.id.language_button),
        root.findViewById(R.id.help_button));
  }
}

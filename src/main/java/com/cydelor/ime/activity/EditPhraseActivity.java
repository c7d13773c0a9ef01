package com.cydelor.ime.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseActivity;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.database.GroupPhraseQuery;
import com.cydelor.ime.util.TipUtil;

/**
 * Adds or edits the quick-input phrase passed as "quick_input_phrase". A phrase that has not been
 * stored yet arrives with id 0 (the parcel turns a null id into 0) and gets the next free id.
 */
public class EditPhraseActivity extends BaseActivity {

    protected ActionBar actionBar;

    private PhraseBean phrase;
    private EditText phraseEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        phrase = getIntent().getParcelableExtra("quick_input_phrase");
        initActionBar(this, actionBar, isNew() ? R.string.add_phrase_title : R.string.edit_phrase_title);
        super.onCreate(savedInstanceState);
        if (phrase == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_add_phrase_layout);
        phraseEdit = findViewById(R.id.edit_fill_phrase);
        phraseEdit.setText(phrase.getPhraseText());
        findViewById(R.id.tv_add_phrase_ok).setOnClickListener(v -> save());
    }

    private boolean isNew() {
        return phrase == null || phrase.getId() == null || phrase.getId() == 0;
    }

    /**
     * Blank text and a text already in the group are refused with a tip, as in the keyboard's own
     * add-phrase header.
     */
    private void save() {
        String text = phraseEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            TipUtil.showPopup(phraseEdit, getString(R.string.fill_tip));
            return;
        }
        long existingId = GroupPhraseQuery.getPhraseId(phrase.getGroupId(), text);
        if (existingId != -1L && (isNew() || existingId != phrase.getId())) {
            TipUtil.showPopup(phraseEdit, getString(R.string.phrase_exists_tip));
            return;
        }
        phrase.setPhraseText(text);
        phrase.setLastUpdateTime(System.currentTimeMillis());
        if (isNew()) {
            phrase.setId(GroupPhraseQuery.getMaxPhraseId() + 1);
            GroupPhraseQuery.savePhrase(phrase);
        } else {
            GroupPhraseQuery.updatePhrase(phrase);
        }
        finish();
    }
}

/*
 * Shows the text of each PhraseBean as a tappable row in the keyboard, and each tap hands that
 * phrase text to one optional listener. Text and divider colours are chosen from night mode on
 * every bind, so a theme change shows once the rows are bound again. setPhrases copies the
 * caller's list into the adapter's own list and redraws all rows.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.PhraseBean;
import com.cydelor.ime.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyboardQuickInputAdapter extends RecyclerView.Adapter<KeyboardQuickInputAdapter.PhraseViewHolder> {

    class PhraseViewHolder extends RecyclerView.ViewHolder {

        TextView phraseView;
        LinearLayout phraseContainer;
        /**
         * Thin separator whose colour follows night mode like the text.
         */
        View divider;

        public PhraseViewHolder(@NonNull View itemView) {
            super(itemView);
            phraseView = itemView.findViewById(R.id.text_phrase);
            phraseContainer = itemView.findViewById(R.id.phrase_container);
            divider = itemView.findViewById(R.id.phrase_divider);
        }
    }

    public interface OnPhraseClickListener {
        void onPhraseSelected(String phrase);
    }

    /**
     * Owned by the adapter; only cleared and refilled, never replaced.
     */
    private List<PhraseBean> phrases;
    private Context context;
    private OnPhraseClickListener clickListener;

    public KeyboardQuickInputAdapter(Context context) {
        this.phrases = new ArrayList<>();
        this.context = context;
    }

    private void onPhraseViewClick(int pos, View v) {
        if (clickListener != null) {
            // Looks up the phrase at the position captured when the row was bound.
            clickListener.onPhraseSelected(phrases.get(pos).getPhraseText());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhraseViewHolder holder, int position) {
        holder.phraseView.setText(phrases.get(position).getPhraseText());
        // Night mode is checked on every bind, not cached.
        boolean isNight = ThemeUtils.isNightMode(context);
        holder.phraseView.setTextColor(context.getColor(isNight ? R.color.color_ffffff90 : R.color.keyboard_brown));
        holder.divider.setBackgroundColor(context.getColor(isNight ? R.color.color_1a3c42 : R.color.color_24e8ff30));
        holder.phraseContainer.setOnClickListener(v -> onPhraseViewClick(position, v));
    }

    @NonNull
    @Override
    public PhraseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_keyboard_phrase_item, parent, false);
        PhraseViewHolder holder = new PhraseViewHolder(view);
        return holder;
    }

    public void setPhrases(List<PhraseBean> phrases) {
        // Clears only when the list has entries; null input leaves it empty.
        if (this.phrases.size() > 0) {
            this.phrases.clear();
        }
        if (phrases != null) {
            this.phrases.addAll(phrases);
        }
        notifyDataSetChanged();
    }

    public void setOnPhraseClickListener(OnPhraseClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }
}

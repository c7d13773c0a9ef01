/*
 * Horizontal strip of candidate words with exactly one selected index, coloured according to
 * selection and night mode. setWords resets the selection to the first word; tapping a word moves
 * the selection and then tells the listener. Words whose first character is listed in the
 * row_prefixes array are shown with five leading spaces. The compact flag chooses between two item
 * layouts.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.widget.CandidateTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeadHorizontalWordsAdapter extends RecyclerView.Adapter<HeadHorizontalWordsAdapter.WordViewHolder> {

    class WordViewHolder extends RecyclerView.ViewHolder {

        CandidateTextView wordView;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.text_coincatenation_word);
        }
    }

    public interface OnWordClickListener {

        void onWordSelected(int pos, String word);
    }

    private Context context;
    private List<String> words;
    /**
     * Public, so it can be written directly, but only setSelectedIndex also redraws the rows.
     */
    public int selectedIndex;
    private OnWordClickListener wordClickListener;
    /**
     * Fixed at construction; chooses the compact item layout when true.
     */
    private boolean compact;

    public HeadHorizontalWordsAdapter(Context context, boolean compact) {
        this.words = new ArrayList<>();
        this.context = context;
        this.compact = compact;
    }

    private void onWordViewClick(int pos, View v) {
        // Without a listener, taps are ignored entirely, and the selection does not move either.
        if (wordClickListener != null && pos >= 0 && words.size() > pos) {
            setSelectedIndex(pos);
            wordClickListener.onWordSelected(pos, words.get(pos));
        }
    }

    public List<String> getWords() {
        return words;
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        // The prefix array is read from resources on every bind.
        List<String> rowPrefixes = Arrays.asList(BaseApplication.getInstance().getResources().getStringArray(R.array.row_prefixes));
        // For example, if "x" is listed in the array, the word "xy" is shown with five spaces in
        // front of it; empty words skip the check because of the length guard.
        boolean needPadding = words.get(position).length() > 0 && rowPrefixes.contains(String.valueOf(words.get(position).charAt(0)).trim());
        holder.wordView.setText(needPadding ? "     " + words.get(position): words.get(position));
        if (position == selectedIndex) {
            holder.wordView.setTextColor(context.getColor(ThemeUtils.isNightMode(context) ? R.color.white : R.color.chosen_text_color));
        } else {
            // Unselected words use the bubble text color in night mode and the hint color
            // otherwise. The selected word is white in night mode and the chosen colour otherwise.
            boolean isNight = ThemeUtils.isNightMode(context);
            holder.wordView.setTextColor(context.getColor(isNight ? R.color.keyboard_bubble_text_color : R.color.candidate_hint_text));
        }
        holder.wordView.setOnClickListener(v -> onWordViewClick(position, v));
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(compact?R.layout.layout_coincatenation_word_item_compact: R.layout.layout_coincatenation_word_item, parent, false);
        WordViewHolder holder = new WordViewHolder(view);
        return holder;
    }

    public void setWords(List<String> items) {
        // Resets to the first position even when the new list is empty.
        this.selectedIndex = 0;
        this.words.clear();
        if (items != null) {
            this.words.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.wordClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}

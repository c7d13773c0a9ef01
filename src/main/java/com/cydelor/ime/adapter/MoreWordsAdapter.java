/*
 * Shows a list of words as themed text cells and reports a tapped cell's position and word to a
 * single listener. setWords copies the given words into the adapter's own list, stores a compact
 * flag that is only read back through isCompact, and rebinds everything.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreWordsAdapter extends RecyclerView.Adapter<MoreWordsAdapter.WordViewHolder> {

    private Context context;
    private List<String> words = new ArrayList<>();
    private OnWordClickListener listener;
    private boolean compact;


    public MoreWordsAdapter(Context context) {
        this.context = context;
    }

    public interface OnWordClickListener {
        void onWordClick(int position, String word);
    }

    /**
     * Reads the word from the current list at click time, using the position captured when the
     * cell was bound. With no listener, the tap is ignored.
     */
    private void onItemClicked(int position, View v) {
        if (listener != null) {
            listener.onWordClick(position, words.get(position));
        }
    }

    public boolean isCompact() {
        return compact;
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        // 设置theme
        boolean isDarkTheme = ThemeUtils.isDarkTheme(context);
        int textColor = isDarkTheme ? context.getColor(R.color.light_word_color) : context.getColor(R.color.word_color);
        holder.wordText.setTextColor(textColor);

        Drawable bg = isDarkTheme ? context.getDrawable(R.drawable.item_word_bg_dark) : context.getDrawable(R.drawable.item_word_bg);
        holder.wordText.setBackground(bg);

        holder.wordText.setText(words.get(position));
        holder.wordText.setOnClickListener((v) -> onItemClicked(position, v));
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_payphrase_word, parent, false);
        WordViewHolder itemHolder = new WordViewHolder(itemView);
        return itemHolder;
    }

    /**
     * A null list empties the adapter, and notifyDataSetChanged rebinds every row.
     */
    public void setWords(List<String> words, Boolean isCompact) {
        this.compact = isCompact;
        this.words.clear();
        if (words != null) {
            this.words.addAll(words);
        }
        notifyDataSetChanged();
    }

    public void setOnWordClickListener(OnWordClickListener onWordClickListener) {
        this.listener = onWordClickListener;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordText;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.word_text);
        }
    }
}

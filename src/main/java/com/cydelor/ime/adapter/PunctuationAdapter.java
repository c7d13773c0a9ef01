/*
 * Supplies the rows of a punctuation strip that runs in two modes: resetToDefault fills it with a
 * fixed symbol set chosen from the current input, and setCandidates swaps in a caller's strings.
 * The mode flag set by those two methods decides how bindView pads and sizes each row, and
 * isDefaultMode lets callers ask which set is showing. Row views are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelor.ime.R;

import com.cydelor.ime.LatinIME;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.DisplayUtils;
import com.cydelor.ime.util.TextInputHelper;

import java.util.ArrayList;
import java.util.List;

public class PunctuationAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<>();
    private boolean defaultMode = true; // true while the default punctuation list is shown

    public PunctuationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public String getItem(int pos) { return items.get(pos); }

    @Override
    public long getItemId(int pos) { return pos; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_punctuation, parent, false);
            holder.text = view.findViewById(R.id.text);
            holder.divider = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        bindView(position, holder);
        return view;
    }

    private void bindView(int position, ViewHolder holder) {
        // Default symbols get 16sp text and a left inset for five full-width marks, 3dp for the
        // full stop and question mark and 7dp for the semicolon, exclamation mark and comma, while
        // every other symbol sits flush left; candidate rows get no inset and 13sp text.
        if (defaultMode) {
            if (items.get(position).equals("。") || items.get(position).equals("？")) {
                holder.text.setPadding(DisplayUtils.dpToPx(3.0F), 0, 0, 0);
            } else if (items.get(position).equals("；") || items.get(position).equals("！") ||
                    items.get(position).equals("，")) {
                holder.text.setPadding(DisplayUtils.dpToPx(7.0F), 0, 0, 0);
            } else {
                holder.text.setPadding(0, 0, 0, 0);
            }
            holder.text.setTextSize(16f);
        } else {
            holder.text.setPadding(0, 0, 0, 0);
            holder.text.setTextSize(13f);
        }
        // Text is set after padding and size, and the colors below are read from the theme on
        // every bind, so a refresh picks up a theme change.
        holder.text.setText(items.get(position));
        boolean dark = ThemeUtils.isDarkMode(context);
        holder.text.setTextColor(context.getColor(dark ? R.color.punctuation_text_dark : R.color.punctuation_text_light));
        // The last row hides its divider, and the divider takes the bar color of the current
        // theme.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        holder.divider.setBackgroundColor(context.getColor(dark ? R.color.bar_bg_dark : R.color.bar_bg_light));
    }

    /**
     * The mode flag is cleared before the refresh, so the rebind already uses candidate padding
     * and size; null candidates leave the strip empty.
     */
    public void setCandidates(List<String> candidates) {
        defaultMode = false;
        items.clear();
        if (candidates != null) items.addAll(candidates);
        notifyDataSetChanged();
    }

    public void resetToDefault() {
        defaultMode = true;
        items.clear();
        // The symbol set is rebuilt on each reset, so it follows whatever input type and language
        // are current at that moment.
        items.addAll(buildPunctuation());
        notifyDataSetChanged();
    }

    public boolean isDefaultMode() { return defaultMode; }

    private List<String> buildPunctuation() {
        List<String> list = new ArrayList<>();
        // Number input is checked before the language, so it wins even for language types 116 and
        // 124; otherwise those two types get the full-width set and every other language gets the
        // ASCII set.
        if (TextInputHelper.isNumberInput()) {
            list.add("/"); list.add("*"); list.add("+"); list.add("_"); list.add("%"); list.add("="); list.add(":"); list.add("("); list.add(")");
        } else if (isCjkInput()) {
            list.add("，"); list.add("。"); list.add("？"); list.add("！"); list.add("…"); list.add("∶"); list.add("；"); list.add("~"); list.add("."); list.add("-"); list.add("@");
        } else {
            list.add(","); list.add("+"); list.add("_"); list.add("*"); list.add("/"); list.add("%"); list.add("("); list.add(")");
        }
        return list;
    }

    /**
     * Returns false when the IME instance or its current language is missing, so with no active
     * language the ASCII set is built.
     */
    public boolean isCjkInput() {
        LatinIME ime = LatinIME.getInstance();
        boolean cjk = false;
        if (ime != null && LatinIME.getInstance().getCurrentLanguage() != null) {
            int languageType = LatinIME.getInstance().getCurrentLanguage().getLanguageType();
            if (languageType == 116 || languageType == 124) {
                cjk = true;
            }
        }
        return cjk;
    }

    private static class ViewHolder {
        public TextView text;
        public View divider;
    }
}

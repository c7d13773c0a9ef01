/*
 * Feeds a RecyclerView with a fixed menu of six keyboard settings entries, each a string resource
 * paired with a drawable. The list stays empty until loadItems fills it and records whether icons
 * are drawn as decoded bitmaps or as plain resources. Each bind sets the title and icon, picks
 * tint and title colours from a dark-theme check, and wires the row so a tap reports only its
 * position to the registered listener.
 */
package com.cydelor.ime.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.bean.KeyboardOpratesItem;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.BitmapUtils;
import com.cydelor.ime.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyboardSettingsAdapter extends RecyclerView.Adapter<KeyboardSettingsAdapter.SettingsViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener listener;
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until loadItems runs.
     */
    private List<KeyboardOpratesItem> items = new ArrayList<>();
    /**
     * Set only by loadItems and read on every bind to choose the bitmap path or the resource path.
     */
    private boolean bitmapIcons;
    public KeyboardSettingsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing first keeps repeated calls at six entries instead of appending duplicates. The
     * order fixes the positions the listener receives, for example position 3 is the clipboard
     * entry. notifyDataSetChanged makes rows that are already bound pick up a changed bitmapIcons
     * flag.
     */
    public void loadItems(boolean isBitmap){
        items.clear();
        items.add(new KeyboardOpratesItem(R.string.settings_resize, R.drawable.keyboard_resize));
        items.add(new KeyboardOpratesItem(R.string.settings_language, R.drawable.keyboard_language));
        items.add(new KeyboardOpratesItem(R.string.settings_theme, R.drawable.keyboard_theme));
        items.add(new KeyboardOpratesItem(R.string.settings_clipboard, R.drawable.keyboard_clipboard));
        items.add(new KeyboardOpratesItem(R.string.settings_quick_input, R.drawable.ic_quick_input));
        items.add(new KeyboardOpratesItem(R.string.settings_settings, R.drawable.keyboard_setting));
        bitmapIcons = isBitmap;
        notifyDataSetChanged();
    }

    private void onItemClick(int position, View view) {
        // Only the position is passed on; with no listener set, nothing happens.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_keyboard_settings,parent,false);
        return new SettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder holder, int position) {
        holder.title.setText(context.getResources().getString(items.get(position).getTextResource()));
        // The bitmap path decodes and processes the drawable on every bind, including each time a
        // recycled row is rebound; the else branch lets the ImageView load the resource itself.
        if (bitmapIcons) {
            Bitmap rawBitmap = BitmapUtils.decodeResource(context, items.get(position).getImageReSource());
            Bitmap border = BitmapUtils.processBitmap(rawBitmap);
            holder.icon.setImageBitmap(border);
        } else {
            holder.icon.setImageResource(items.get(position).getImageReSource());
        }
        // The theme is checked on each bind, so a theme change reaches rows as they are rebound.
        boolean isDark = ThemeUtils.isDarkTheme(context);
        int iconTint = isDark ? R.color.settings_icon_tint_dark : R.color.settings_icon_tint_light;
        // The tint list is resolved through the context from ScreenUtils.getThemeContext(), while
        // the title colour uses the adapter's own context.
        holder.icon.setImageTintList(ScreenUtils.getThemeContext().getColorStateList(iconTint));
        int titleColor = isDark ? R.color.settings_title_dark : R.color.settings_title_light;
        holder.title.setTextColor(context.getColor(titleColor));

        // The lambda captures the position given to this bind, and the click listener is replaced
        // on each bind.
        holder.container.setOnClickListener(view -> onItemClick(position,view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the three views once per inflated row so binds don't repeat findViewById.
     */
    class SettingsViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView icon;
        LinearLayout container;

        public SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.opreate_item_icon);
            title = itemView.findViewById(R.id.opreate_item_title);
            container = itemView.findViewById(R.id.keyboard_item_container);
        }
    }
}

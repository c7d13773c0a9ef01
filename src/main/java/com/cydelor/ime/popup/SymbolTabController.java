/*
 * Shows the symbol category tabs as a horizontal RecyclerView and tracks which tab is selected.
 * Fifteen label string ids go to the adapter in a fixed order, so position 0 is the recent tab and
 * position 2 is the people tab. A click first selects the tab here and then reports it to the
 * single listener set through setListener.
 */
package com.cydelor.ime.popup;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.adapter.SymbolTabAdapter;

import java.util.Arrays;

public class SymbolTabController {

    private RecyclerView recyclerView;
    private SymbolTabAdapter adapter;
    private View rootView;
    private TabClickListener listener;

    public SymbolTabController(View root) {
        rootView = root;
        initRecyclerView();
    }

    private void setupAdapter() {
        // The order of this array defines the tab positions that selectTab and the listener use.
        Integer[] unicodeList =
                {R.string.symbol_tab_recent, R.string.symbol_tab_smileys, R.string.symbol_tab_people, R.string.symbol_tab_logos, R.string.symbol_tab_shapes, R.string.symbol_tab_math, R.string.symbol_tab_numbers,
                        R.string.symbol_tab_japanese, R.string.symbol_tab_greek, R.string.symbol_tab_more, R.string.symbol_tab_fun, R.string.symbol_tab_nature, R.string.symbol_tab_weather, R.string.symbol_tab_currency,
                        R.string.symbol_tab_punctuation };
        adapter = new SymbolTabAdapter(rootView.getContext());
        adapter.setClickListener(new SymbolTabAdapter.SymbolClickListener() {
            @Override
            public void onSymbolClick(View v, int position) {
                selectTab(position);
                if (listener != null) {
                    listener.onTabClick(v, position);
                }
            }
        });
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setSymbolCodes(Arrays.asList(unicodeList));
    }

    private void initRecyclerView() {
        // With no root view, recyclerView and adapter both stay null, and selectTab then does
        // nothing.
        if (rootView == null) {
            return;
        }

        recyclerView = rootView.findViewById(R.id.emoji_tab_layout);
        LinearLayoutManager manager = new LinearLayoutManager(rootView.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        setupAdapter();
    }

    public void setListener(TabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls the strip so the tab is visible and rebinds every item to move the highlight. It
     * never calls the listener, so callers can sync the tab without looping back.
     */
    public void selectTab(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    public interface TabClickListener {
        void onTabClick(View v, int position);
    }
}

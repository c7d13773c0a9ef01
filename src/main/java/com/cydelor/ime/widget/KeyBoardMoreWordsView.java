/*
 * Shows a candidate list as a four-column grid under a row of buttons, and sends picks and edits
 * to a KeyboardInputController set through setKeyBoardViewAndEditText. setWords keeps the full
 * list and a second list of its one-character entries, and shows the full list first. The toggle
 * button swaps between the two lists, each time building a new grid layout manager whose span
 * sizes follow word length. Theme colours are picked once in initViews from the dark-mode flag.
 * Until a controller is set, word picks and the delete and clear buttons do nothing, but hide
 * still works.
 */
package com.cydelor.ime.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.adapter.MoreWordsAdapter;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.candidate.KeyboardInputController;
import com.cydelor.ime.common.MyGridLayoutManager;
import com.cydelor.ime.theme.ThemeUtils;
import com.cydelor.ime.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardMoreWordsView extends FrameLayout {

    private RecyclerView recyclerView;
    private MoreWordsAdapter adapter;
    private ImageView closeImageButton;
    private TextView hideButton;
    private TextView clearButton;
    private TextView toggleButton;
    private KeyboardInputController keyBoardListener;
    private LinearLayout layoutContainer;
    
    // 存储单字和全部词语
    private List<String> singleCharWords = new ArrayList<>();
    private List<String> allWords = new ArrayList<>();
    /**
     * setWords sets this to true while the full list is on screen; the toggle reads it to choose
     * the next list, so true means the next tap shows single characters.
     */
    private boolean showingSingleChars = true;

    public KeyBoardMoreWordsView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public KeyBoardMoreWordsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this FrameLayout, so the background below is set
        // on this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.more_word_keyboard, this, true);
        boolean isDark = ThemeUtils.isDarkMode(getContext());
        Drawable backgroundDrawable = getContext().getDrawable(isDark ? R.drawable.dark_bg : R.drawable.light_bg);
        view.setBackground(backgroundDrawable);
        layoutContainer = view.findViewById(R.id.layout_container);
        recyclerView = view.findViewById(R.id.compact_keyboard_recycler);
        recyclerView.setBackground(backgroundDrawable);
        hideButton = view.findViewById(R.id.hide_button);
        closeImageButton = view.findViewById(R.id.close_button);
        clearButton = view.findViewById(R.id.delete_button);
        toggleButton = view.findViewById(R.id.expand_collapse_button);
        hideButton.setBackground(getContext().getDrawable(isDark ? R.drawable.key_dark_bg : R.drawable.key_light_bg));
        closeImageButton.setBackground(getContext().getDrawable(isDark ? R.drawable.key_dark_bg : R.drawable.key_light_bg));
        clearButton.setBackground(getContext().getDrawable(isDark ? R.drawable.key_dark_bg : R.drawable.key_light_bg));
        toggleButton.setBackground(getContext().getDrawable(isDark ? R.drawable.key_dark_bg : R.drawable.key_light_bg));
        // Text takes the opposite shade to the key: light text on dark keys, dark text on light
        // keys.
        hideButton.setTextColor(getContext().getColor(isDark ? R.color.key_light_txt : R.color.key_dark_txt));
        clearButton.setTextColor(getContext().getColor(isDark ? R.color.key_light_txt : R.color.key_dark_txt));
        toggleButton.setTextColor(getContext().getColor(isDark ? R.color.key_light_txt : R.color.key_dark_txt));
        Drawable drawable = getContext().getDrawable(isDark ? R.drawable.main_delete_icon_night : R.drawable.main_delete_icon_day);
        closeImageButton.setImageDrawable(drawable);
        
        adapter = new MoreWordsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        
        adapter.setOnWordClickListener(new MoreWordsAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(int position, String word) {
                if (keyBoardListener != null) {
                    // Position and word come from the adapter, which holds whichever list was last
                    // passed to it, either the full list or the single-character list.
                    keyBoardListener.commitCandidate(position, word);
                }
            }
        });
        
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this view is hidden; the controller is not told and the words are kept, so
                // making it visible again shows the same list.
                setVisibility(View.GONE);
            }
        });

        closeImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyBoardListener != null) {
                    keyBoardListener.handleBackspace();
                }
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyBoardListener != null) {
                    // Input state is cleared before association mode is left.
                    keyBoardListener.clearInputState();
                    keyBoardListener.exitAssociation();
                }
            }
        });

        // 设置toggle按钮点击事件，实现单字/全部切换
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换显示单字和全部词语
                if (showingSingleChars) {
                    // Example: for 你, 你好, 好, the first tap shows 你 and 好 and relabels the button
                    // 全部; the next tap shows all three again under 单字.
                    showingSingleChars = false;
                    toggleButton.setText("全部");
                    // A new manager is built so its span lookup reads the list now being shown.
                    recyclerView.setLayoutManager(createLayoutManager(singleCharWords));
                    adapter.setWords(singleCharWords, true);
                } else {
                    showingSingleChars = true;
                    toggleButton.setText("单字");
                    recyclerView.setLayoutManager(createLayoutManager(allWords));
                    adapter.setWords(allWords, false);
                }
            }
        });
    }

    /**
     * 检查是否有可显示的内容
     * @return 如果有内容返回true，否则返回false
     */
    public boolean isExpanded() {
        // Returns the adapter's compact flag, which this view asks for only when it passes the
        // single-character list.
        return adapter != null && adapter.isCompact();
    }

    public void setWords(List<String> words) {
        // 清空之前的数据
        singleCharWords.clear();
        allWords.clear();
        showingSingleChars = true;
        // For null or empty input both lists stay cleared and the adapter gets null, but the
        // button label and layout manager stay as they were.
        if (words == null || words.isEmpty() ) {
            adapter.setWords(null,false);
            return;
        }
        // 存储全部词语
        allWords.addAll(words);

        for (String word : words) {
            // String.length counts UTF-16 units, so a character outside the Basic Multilingual
            // Plane has length 2 and is not put in the single-character list.
            if (word.length() == 1) { // 单字符捕捉
                singleCharWords.add(word);
            }
        }
        
        // 设置按钮初始文本
        toggleButton.setText("单字");
        
        // 初始显示全部词语
        recyclerView.setLayoutManager(createLayoutManager(words));
        adapter.setWords(words,false);
    }

    public void setKeyBoardViewAndEditText(KeyboardInputController keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    private MyGridLayoutManager createLayoutManager(List<String> words) {
        // Four columns; each word takes 1, 2 or 4 of them.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 4);
        final List<String> finalWords = words;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String word = "";
                // A position past the end of the list keeps length 4 instead of reading out of
                // range.
                int wordLength = 4; // 默认值
                if (position < finalWords.size()) {
                    word = finalWords.get(position);
                    wordLength = word.length();
                }
                // The thresholds depend on whether TextUtil.removeUnwanted leaves any text: if it
                // does, lengths 3 to 5 take 2 columns and 6 or more take 4; if not, lengths 4 to 8
                // take 2 and 9 or more take 4. For example, a seven-character word fills a row in
                // the first case but takes half a row in the second.
                if(!TextUtils.isEmpty(TextUtil.removeUnwanted(word))){
                    // 根据词语长度动态调整占用的列数
                    if (2 < wordLength && wordLength < 6) {
                        // 中等长度词语占用2列
                        return 2;
                    } else if (wordLength > 5) {
                        // 长词语占用4列（整行）
                        return 4;
                    } else {
                        // 短词语占用1列
                        return 1;
                    }
                }else{
                    if (3 < wordLength && wordLength < 9) {
                        // 中等长度词语占用2列
                        return 2;
                    } else if (wordLength > 8) {
                        // 长词语占用4列（整行）
                        return 4;
                    } else {
                        // 短词语占用1列
                        return 1;
                    }
                }
            }
        });
        return gridLayoutManager;
    }

    public void setLayoutParams(FrameLayout layout) {
        ViewGroup.LayoutParams layoutParams = layoutContainer.getLayoutParams();
        // The container must already have layout params from the inflated layout; its height is
        // set to the keyboard height stored in the application.
        layoutParams.height = BaseApplication.getInstance().getKeyboardHeight();
        layoutContainer.setLayoutParams(layoutParams);
    }
}

/*
 * Shows a titled dialog with one radio-button row per string and reports the chosen row index when
 * the submit view is tapped. The starting selection is read from shared preferences under the
 * given key, defaulting to 0. Taps on rows change only the dialog's selectedIndex, which the rows
 * read each time they are bound. The dialog does not write the choice back; the callback receives
 * the dialog and the index as its which argument.
 */
package com.cydelor.ime.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelor.ime.R;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.SharedPrefsManager;

import java.util.List;

public class SingleChoiceDialog extends Dialog {

    private DialogInterface.OnClickListener onClickListener;
    /**
     * Index of the checked row, shared by the dialog and the adapter's view holders.
     */
    private int selectedIndex;

    public SingleChoiceDialog(@NonNull Context context, List<String> list, String key, String title, DialogInterface.OnClickListener onClickListener) {
        super(context, R.style.PermissionDialog);
        this.onClickListener = onClickListener;
        setUp(context, list, key, title);
    }

    private void setUp(Context context, List<String> list, String shareKey, String title) {
        setContentView(R.layout.layout_single_choice_dialog);
        View confirm = findViewById(R.id.dialog_submit);
        TextView tvTitle = findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        RecyclerView choiceRecyclerView = findViewById(R.id.choice_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        choiceRecyclerView.setLayoutManager(linearLayoutManager);
        SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(BaseApplication.getInstance());
        // When nothing is stored under the key, the first row is selected.
        selectedIndex = (int) sharedPrefsManager.getData(shareKey, 0);
        choiceRecyclerView.setAdapter(new ChoiceAdapter(list, shareKey));

        // Sets the dialog's layout parameters to the full display width with zero margins.
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();  //宽度设置为屏幕
        int paddingSize = 0;
        p.horizontalMargin = paddingSize;
        p.verticalMargin = paddingSize;
        confirm.setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View view) {
        // The listener must be non-null; the dialog is not dismissed here.
        onClickListener.onClick(this, selectedIndex);
    }

    class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> items;

        private String key;

        public ChoiceAdapter(List<String> items, String key) {
            this.items = items;
            this.key = key;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ChoiceViewHolder) {
                ChoiceViewHolder holder1 = (ChoiceViewHolder) holder;
                holder1.bind(position, items, key);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_single_choice, parent, false));
        }

        class ChoiceViewHolder extends RecyclerView.ViewHolder {

            private RadioButton radioButton;
            private TextView titleView;


            public ChoiceViewHolder(@NonNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.choice_radio_button);
                titleView = itemView.findViewById(R.id.choice_title_tv);
            }

            /**
             * isSelected is the value captured when the row was bound, so tapping the row that is
             * already checked does nothing.
             */
            private void onItemClicked(boolean isSelected, int index, View view) {
                if (isSelected) {
                    return;
                }
                selectedIndex = index;
                radioButton.setChecked(true);
                // Rebinding every row unchecks the previously selected one and refreshes each
                // row's captured flag.
                ChoiceAdapter.this.notifyDataSetChanged();
            }

            public void bind(int position, List<String> items, String key) {
                String item = items.get(position);
                titleView.setText(item);
                // A row is checked only when its position equals selectedIndex; for example, index
                // 2 checks the third row and unchecks the rest.
                boolean selected = selectedIndex == position;
                radioButton.setChecked(selected);
                itemView.setOnClickListener(v -> onItemClicked(selected, position, v));
            }
        }
    }

}

/*
 * Keeps one process-wide selection index, where -1 means nothing is selected, and pushes every
 * change, with the new value, to the listeners in its list.
 */
package com.cydelor.ime.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择索引管理
 */
public final class SelectionHolder {
    private int index = -1;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static SelectionHolder instance = new SelectionHolder();

    private List<SelectionListener> listeners = new ArrayList<>();

    private SelectionHolder() {

    }

    /**
     * 获取单例对象
     */
    public static SelectionHolder getInstance() {
        return instance;
    }

    /**
     * Listeners run synchronously on the caller's thread, in list order.
     */
    private void notifyListeners() {
        for (SelectionListener listener : listeners) {
            listener.onSelected(index);
        }
    }

    /**
     * 获取当前选择索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 重置选择状态为未选择
     */
    public void reset() {
        index = -1;
        notifyListeners();
    }

    /**
     * 设置当前的选择索引
     */
    public void setIndex(int newIndex) {
        // Negative values are ignored rather than clearing the selection, so only reset goes back
        // to -1. Setting the same index again still notifies.
        if(newIndex < 0) {
            return;
        }

        index = newIndex;
        notifyListeners();
    }

    /**
     * 选择索引变化监听接口定义
     */
    public interface SelectionListener {

        /**
         * 选择索引变化回调
         */
        void onSelected(int index);
    }
}

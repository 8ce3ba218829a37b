/*
 * Wraps a ListPopupWindow that shows PopupListAdapter rows below an anchor view and reports events
 * to a PopWindowListener. Call setListener first, then createPopup or createPopupWithLayout, then
 * showPopup. Each item click clears the first selected item, sets the clicked item's flag, tells
 * the listener, refreshes the rows and dismisses the popup. Dismissing in turn calls
 * listener.onDismiss.
 */
package com.meituan.epassport.widgets.popupListWindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.meituan.epassport.utils.InputUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * popup 列表
 */
public class PopupListWindow<T> {
    private FragmentActivity activity;
    private PopupListAdapter adapter;

    private ListPopupWindow popupWindow;

    private PopWindowListener listener;

    public PopupListWindow(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setListener(PopWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Passing layout 0 makes createPopupWithLayout use the adapter's default row layout.
     */
    public <T> void createPopup(View anchor, List<PopupListAdapter.PopupItem<T>> items) {
        createPopupWithLayout(anchor, items, 0);
    }

    public <T> void createPopupWithLayout(View anchor, List<PopupListAdapter.PopupItem<T>> items, int layoutResID) {
        // The listener is required up front, because the dismiss and click handlers call it
        // without a null check.
        if (listener == null) {
            throw new RuntimeException("you should initialize PopWindowListener first!");
        }

        if (layoutResID == 0) {
            adapter = new PopupListAdapter<T>(activity, items);
        } else {
            adapter = new PopupListAdapter<T>(activity, items, layoutResID);
        }

        popupWindow = new ListPopupWindow(activity);
        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard.
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(anchor);
        // Modal makes the popup take focus while it is open.
        popupWindow.setModal(true);
        // A transparent window background leaves the look to the row layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void showPopup() {
        showPopupWindow(false);
    }

    /**
     * Does nothing when no popup has been created or one is already showing. isToggle decides
     * which selected value a click writes.
     */
    public void showPopupWindow(final boolean isToggle) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // If the keyboard is up, this call only hides it and returns without showing, so the
            // caller has to call again to open the list.
            if (InputUtils.isSoftInputShowing(activity)) {
                InputUtils.hideSoftInput(popupWindow.getAnchorView());
                return;
            }
            popupWindow.show();
            listener.onShow();
            ListView listView = popupWindow.getListView();
            if (listView != null) {
                // Item clicks are subscribed after show(), because getListView is checked for null
                // before subscribing.
                RxAdapterView.itemClicks(listView).subscribe(new Action1() {
                    @Override
                    public void call(Object integer) {
                        onItemClick((Integer) integer);
                    }

                    public void onItemClick(Integer position) {
                        // 取消之前选中的
                        List<PopupListAdapter.PopupItem> items = adapter.getItems();
                        // Only the first selected item is cleared, which assumes at most one item
                        // is selected at a time.
                        for (PopupListAdapter.PopupItem select : items) {
                            if (select.isSelected()) {
                                select.setSelected(false);
                                break;
                            }
                        }
                        // 记录本次选中
                        PopupListAdapter.PopupItem item = (PopupListAdapter.PopupItem) adapter.getItem(position);
                        // Example with items [A selected, B]: clicking B with isToggle false
                        // leaves A false and B true. With isToggle true, B also ends false, so no
                        // item stays selected.
                        item.setSelected(!isToggle);
                        listener.onItemSelected(item);

                        // Refreshes check icons before dismissing; dismiss then triggers
                        // listener.onDismiss.
                        adapter.notifyDataSetChanged();
                        popupWindow.dismiss();

                    }
                });
            }
        }
    }

    /**
     * Needs createPopup to have run first, since adapter is assigned there. A null list is ignored
     * by setItems.
     */
    public void updateItems(List<PopupListAdapter.PopupItem> items) {
        adapter.setItems(items);
    }

    public interface PopWindowListener<T> {
        void onShow();

        /**
         * Receives the clicked item after its selected flag has already been updated.
         */
        void onItemSelected(PopupListAdapter.PopupItem<T> item);

        void onDismiss();
    }
}

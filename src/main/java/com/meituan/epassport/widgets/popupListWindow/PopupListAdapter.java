/*
 * Binds a list of PopupItem entries to rows of a ListView-style widget, each showing a title and a
 * check icon. Each item carries a title, an optional typed value and a selected flag. Only that
 * flag decides whether the icon is visible. getView inflates the layout (biz_popup_list_item by
 * default) once per row and caches the two child views in a ViewHolder stored as the view's tag.
 * The static createItems builds title-only items, optionally with the first one preselected.
 */
package com.meituan.epassport.widgets.popupListWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家代码列表适配器
 */
public class PopupListAdapter<T> extends BaseAdapter {
    private final Context context;

    private List<PopupItem<T>> items;
    /**
     * Any custom layout must contain biz_list_item_country_tv and biz_list_item_selected_iv,
     * because getView casts and uses both.
     */
    private int layoutResId;

    public PopupListAdapter(Context context, List<PopupItem<T>> items) {
        this(context, items, R.layout.biz_popup_list_item);
    }

    public PopupListAdapter(Context context, List<PopupItem<T>> items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    public void setItems(List<PopupItem<T>> items) {
        // The list is replaced whenever a non-null list is given; a null list is ignored.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public List<PopupItem<T>> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from List.get, as usual for adapters.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.biz_list_item_country_tv);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.biz_list_item_selected_iv);
            // The theme's selected icon is applied once at inflation, and recycled rows keep it.
            viewHolder.iconView.setBackgroundResource(ThemeResources.getSelectedIconRes());

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the item straight from the list, relying on getCount having returned 0 when the
        // list is null.
        PopupItem<T> item = items.get(position);
        viewHolder.titleView.setText(item.getTitle());
        // GONE rather than INVISIBLE, so unselected rows reserve no space for the icon.
        viewHolder.iconView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView titleView;
    }


    /**
     * Its selected flag is changed in place by the popup window, so the same instances carry state
     * between shows.
     */
    public static class PopupItem<T> {
        private String title;

        private T value;

        private boolean selected;

        public PopupItem() {
        }

        public PopupItem(String title, T value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public T getValue() {
            return value;
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input, and the items it builds have no
     * value. Example: titles [A, B] with autoSelectFirst true give A selected and B unselected.
     * With false, both keep the default false.
     */
    public static List<PopupItem> createItems(List<String> titles, boolean autoSelectFirst) {
        if (titles == null || titles.size() == 0) {
            return null;
        }
        List<PopupItem> items = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {

            PopupItem item = new PopupItem();
            item.setTitle(titles.get(i));
            if (autoSelectFirst) {
                item.setSelected(i == 0);
            }
            items.add(item);
        }
        return items;
    }
}

/*
 * Binds developer-menu Option objects to rows of the service_developer_item layout. convert
 * forwards each row to bindOption. bindOption writes the title and message, shows or hides the
 * subtitle, click icon and switch, and wires the row's click and toggle events back to the
 * Option's own listeners. Each visual property is set in both branches because row holders are
 * reused, so a row must not keep a previous Option's text, listener or switch state.
 */
package com.sankuai.erp.base.service.developer.adapter;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.developer.R;
import com.sankuai.erp.base.service.ui.option.Option;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class DeveloperOptionAdapter extends BaseQuickAdapter<Option> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeveloperOptionAdapter(List<Option> data) {
        // A Java constructor must call super first, so the layout and data reach the base adapter
        // before the patch check, which then has nothing left to skip.
        super(R.layout.service_developer_item, data);
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,
                "b4adc1f70aa46a9efad3106556228bc4", 6917529027641081856L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                    "b4adc1f70aa46a9efad3106556228bc4", new Class[]{List.class}, void.class);
            return;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Option item) {
        bindOption(helper, item);
    }

    public void bindOption(BaseViewHolder holder, Option option) {
        if (PatchProxy.isSupport(new Object[]{holder, option}, this, changeQuickRedirect, false,
                "7b90eec7344913c473191a68d0302010", 4611686018427387904L,
                new Class[]{BaseViewHolder.class, Option.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, option}, this, changeQuickRedirect, false,
                    "7b90eec7344913c473191a68d0302010", new Class[]{BaseViewHolder.class, Option.class}, void.class);
            return;
        }
        SwitchCompat switchCompat = holder.getView(R.id.option_switch);

        holder.setText(R.id.option_title, option.title);
        holder.setText(R.id.option_desc, option.message);

        // TextUtils.isEmpty treats both a null and an empty buttonText as absent.
        if (!TextUtils.isEmpty(option.buttonText)) {
            holder.setVisible(R.id.option_subtitle, true);
            holder.setText(R.id.option_subtitle, option.buttonText);
        } else {
            holder.setGone(R.id.option_subtitle, false);
        }
        if (option.clickListener != null) {
            // A fresh wrapper is made on every bind. It reads option.clickListener at click time,
            // so it always calls the listener the Option holds at that moment.
            holder.setOnClickListener(R.id.option_layout, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            "12380ca3fd5c66a6f4749fce81e294ac", 4611686018427387906L, new Class[]{View.class},
                            void.class)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "12380ca3fd5c66a6f4749fce81e294ac", new Class[]{View.class}, void.class);
                        return;
                    }
                    option.clickListener.onClick(v);
                }
            });
            holder.setVisible(R.id.option_click_icon, true);
        } else {
            // Clearing the listener keeps a reused row from still calling the Option it showed
            // before.
            holder.setOnClickListener(R.id.option_layout, null);
            holder.setGone(R.id.option_click_icon, false);
        }
        if (option.changeListener != null) {
            switchCompat.setVisibility(View.VISIBLE);
            // The old listener is detached before setChecked. Suppose a row bound to option A
            // (cancelable true) is reused for option B (cancelable false). Without detaching,
            // setChecked(false) would fire A's listener, set A.cancelable to false and call A's
            // onChange.
            switchCompat.setOnCheckedChangeListener(null);
            // The switch's checked state comes from the Option's cancelable field, and the toggle
            // handler below writes it back.
            switchCompat.setChecked(option.cancelable);
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)},
                            this, changeQuickRedirect, false, "cf7c2ca835b8d5b92c3de8ec72d2e2f8",
                            4611686018427387904L, new Class[]{CompoundButton.class, boolean.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)},
                                this, changeQuickRedirect, false, "cf7c2ca835b8d5b92c3de8ec72d2e2f8",
                                new Class[]{CompoundButton.class, boolean.class}, void.class);
                        return;
                    }
                    // The new state is stored on the Option before the listener is notified. A
                    // later rebind, for example after scrolling, then shows the toggled value
                    // rather than the old one.
                    option.cancelable = isChecked;
                    option.changeListener.onChange(isChecked);
                }
            });
        } else {
            switchCompat.setVisibility(View.GONE);
        }
    }
}

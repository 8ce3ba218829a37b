/*
 * Fills a four-column RecyclerView grid with navigation groups: each group gets a full-width title
 * row, and its entries are laid out below it one cell each. setGroups flattens the groups into one
 * mixed list. The span lookup, view-type choice and binding all read that list by position. A
 * tapped entry opens either a React Native route or a web page, and it records a click statistic
 * when setStatisticsSource has supplied a page name and host. Every method first asks PatchProxy
 * whether a Robust patch should run in its place.
 */
package com.sankuai.erp.retail.admin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.ui.widget.common.ThrottleClickListener;
import com.sankuai.erp.base.service.utils.ListUtils;
import com.sankuai.erp.component.imageloader.MTImageLoader;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationGroupBean;
import com.sankuai.erp.retail.admin.business.provider.navigation.bean.NavigationItemBean;
import com.sankuai.erp.retail.admin.rn.RnRouteFactory;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Patch redirect checked by this class's PatchProxy calls; the holders and anonymous classes
     * each declare their own.
     */
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    /**
     * Flat list holding NavigationGroupBean title objects followed by their NavigationItemBean
     * entries; every position-based method indexes into it.
     */
    private List<Object> items;
    private LayoutInflater layoutInflater;
    /**
     * Page name and host are used only by item click statistics, which are skipped unless both are
     * set.
     */
    private String pageName;
    private Object host = null;

    /**
     * Sets up the grid layout manager and attaches itself as the adapter, so callers only
     * construct it and then call setGroups.
     */
    public NavigationAdapter(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, quickRedirect, false, "e1a6cca9ab1db5de9f3afbfdae9662f3", 6917529027641081856L, new Class[]{RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, quickRedirect, false, "e1a6cca9ab1db5de9f3afbfdae9662f3", new Class[]{RecyclerView.class}, Void.TYPE);
            return;
        }
        this.items = new ArrayList();
        this.context = recyclerView.getContext();
        this.layoutInflater = LayoutInflater.from(this.context);
        // Four spans per row; the lookup below decides how many each position uses.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4);
        // Group titles take the whole row, items one of four columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public int getSpanSize(int i) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "af77fadf0aa3ff6e2c282595a3dc3708", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "af77fadf0aa3ff6e2c282595a3dc3708", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                // Example: [GroupA, a1..a5, GroupB, b1] lays out as GroupA alone, a1–a4 on one
                // row, a5 alone because GroupB needs all four spans and wraps, then b1.
                if (NavigationAdapter.this.items.get(i) instanceof NavigationGroupBean) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // Setting the adapter here means the grid starts empty until setGroups fills items.
        recyclerView.setAdapter(this);
    }

    /**
     * Rebuilds the flat list in place: each group with entries contributes its title and then its
     * entries in order.
     */
    public void setGroups(List<NavigationGroupBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "1a17dc88ccadc8b30b7b5e5bec7947f3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "1a17dc88ccadc8b30b7b5e5bec7947f3", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Cleared first so that a null list leaves an empty grid instead of stale rows.
        this.items.clear();
        if (list == null) {
            notifyDataSetChanged();
            return;
        }
        for (NavigationGroupBean navigationGroupBean : list) {
            // Groups whose entry list ListUtils.isListEmpty reports as empty are dropped entirely,
            // title included, so no title row appears without items.
            if (!ListUtils.isListEmpty(navigationGroupBean.navigationItems)) {
                this.items.add(navigationGroupBean);
                this.items.addAll(navigationGroupBean.navigationItems);
            }
        }
        // Full refresh, because positions and view types may all have shifted.
        notifyDataSetChanged();
    }

    /**
     * Stored without a patch check. host is kept as Object so the click handler can branch on
     * Activity or Fragment, though this setter only accepts a Fragment.
     */
    public void setStatisticsSource(Fragment fragment, String str) {
        this.pageName = str;
        this.host = fragment;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "9f3225524b4dc5ff804d765a052b01b5", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "9f3225524b4dc5ff804d765a052b01b5", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Type 0 marks a group title and 1 an entry; onCreateViewHolder branches on this same 0.
        return this.items.get(i) instanceof NavigationGroupBean ? 0 : 1;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, quickRedirect, false, "057cae45e214e1efe7d953c2921f00bb", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, quickRedirect, false, "057cae45e214e1efe7d953c2921f00bb", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else if (i == 0) {
            return new GroupTitleHolder(this.layoutInflater.inflate(R.layout.retail_nav_list_title, viewGroup, false));
        } else {
            // Any type other than 0 gets the entry layout.
            return new NavigationItemHolder(this.layoutInflater.inflate(R.layout.retail_nav_list_item, viewGroup, false));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(i)}, this, quickRedirect, false, "5227671f62b0d552c471cd22e4e0a44c", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(i)}, this, quickRedirect, false, "5227671f62b0d552c471cd22e4e0a44c", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Dispatch is by holder class; each bind also ignores an object of the wrong bean type.
        if (viewHolder instanceof GroupTitleHolder) {
            ((GroupTitleHolder) viewHolder).bind(this.items.get(i));
        } else if (viewHolder instanceof NavigationItemHolder) {
            ((NavigationItemHolder) viewHolder).bind(this.items.get(i));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "56d92e892fb5877f05c6e69f94f549e9", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "56d92e892fb5877f05c6e69f94f549e9", new Class[0], Integer.TYPE)).intValue();
        }
        // Counts titles plus entries, e.g. one group of three entries gives 4.
        return this.items.size();
    }

    /**
     * Holder for a single grid cell; views are looked up once per inflated item view and reused on
     * recycling.
     */
    private class NavigationItemHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        public ImageView icon;
        public TextView label;

        public NavigationItemHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{NavigationAdapter.this, view}, this, quickRedirect, false, "575174181b2debd8349d4c20eb9b7153", 6917529027641081856L, new Class[]{NavigationAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NavigationAdapter.this, view}, this, quickRedirect, false, "575174181b2debd8349d4c20eb9b7153", new Class[]{NavigationAdapter.class, View.class}, Void.TYPE);
                return;
            }
            this.icon = (ImageView) view.findViewById(R.id.stock_func_list_item_img);
            this.label = (TextView) view.findViewById(R.id.stock_func_list_item_text);
        }

        /**
         * Rebinds a possibly recycled view: it loads the icon, sets the title text and content
         * description, and installs a fresh click listener that captures this entry.
         */
        public void bind(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "4c7884c6d4a0f138e1913b0932f1caae", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "4c7884c6d4a0f138e1913b0932f1caae", new Class[]{Object.class}, Void.TYPE);
            } else if (!(obj instanceof NavigationItemBean)) {
            } else {
                final NavigationItemBean navigationItemBean = (NavigationItemBean) obj;
                // The loading placeholder shows until the image from iconUrl arrives, so a
                // recycled cell doesn't flash the previous icon.
                MTImageLoader.with(NavigationAdapter.this.context).load(navigationItemBean.iconUrl).placeholder(R.drawable.retail_stock_loading).build().into(this.icon);
                this.label.setText(navigationItemBean.title);
                // Content description mirrors the title so accessibility services read the entry
                // name.
                this.itemView.setContentDescription(navigationItemBean.title);
                // setOnClickListener replaces the previous listener, so a recycled holder never
                // opens the prior entry.
                this.itemView.setOnClickListener(new ThrottleClickListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override // com.sankuai.erp.base.service.ui.widget.common.ThrottleClickListener
                    public void onThrottledClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "c8f7d7edd0f0965e24c178be187acfc3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "c8f7d7edd0f0965e24c178be187acfc3", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // An entry with options and a non-empty rnModuleName opens a React Native
                        // route built from that module name and redirectUrl; otherwise redirectUrl
                        // opens as a web page.
                        if (navigationItemBean.options != null && !TextUtils.isEmpty(navigationItemBean.options.rnModuleName)) {
                            Router.build(RnRouteFactory.buildRnUrl(navigationItemBean.options.rnModuleName, navigationItemBean.redirectUrl)).go(NavigationAdapter.this.context);
                        } else {
                            WebUrlHelper.openWebPage(navigationItemBean.redirectUrl, NavigationAdapter.this.context);
                        }
                        // Statistics need a non-empty page name, a host, options and a non-empty
                        // bid; they are recorded after navigation is started.
                        if (!TextUtils.isEmpty(NavigationAdapter.this.pageName) && NavigationAdapter.this.host != null && navigationItemBean.options != null && !TextUtils.isEmpty(navigationItemBean.options.bid)) {
                            // An Activity host uses recordClick, a Fragment host uses
                            // recordFragmentClick, and any other host type records nothing.
                            if (NavigationAdapter.this.host instanceof Activity) {
                                StatisticsHelper.recordClick((Activity) NavigationAdapter.this.host, navigationItemBean.options.bid, NavigationAdapter.this.pageName);
                            } else if (NavigationAdapter.this.host instanceof Fragment) {
                                StatisticsHelper.recordFragmentClick((Fragment) NavigationAdapter.this.host, navigationItemBean.options.bid, NavigationAdapter.this.pageName);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder for a full-width group title row.
     */
    private class GroupTitleHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        public TextView title;

        public GroupTitleHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{NavigationAdapter.this, view}, this, quickRedirect, false, "c83be6d2948bdcd1cfc35d2ba188a62a", 6917529027641081856L, new Class[]{NavigationAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NavigationAdapter.this, view}, this, quickRedirect, false, "c83be6d2948bdcd1cfc35d2ba188a62a", new Class[]{NavigationAdapter.class, View.class}, Void.TYPE);
            } else {
                this.title = (TextView) view.findViewById(R.id.tv_title);
            }
        }

        public void bind(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "070f0cdbc8bdfe54f7c17ad7f8fdebb5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "070f0cdbc8bdfe54f7c17ad7f8fdebb5", new Class[]{Object.class}, Void.TYPE);
            } else if (!(obj instanceof NavigationGroupBean)) {
            } else {
                // The group's name is the only field shown; its entries are bound by their own
                // holders.
                this.title.setText(((NavigationGroupBean) obj).name);
            }
        }
    }
}

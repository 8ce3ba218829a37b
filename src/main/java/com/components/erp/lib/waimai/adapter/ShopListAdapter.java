package com.components.erp.lib.waimai.adapter;

import com.components.erp.lib.waimai.bean.ShopListItem;
import com.sankuai.erp.settle.lib.R;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

/**
 * 外卖门店列表: name and address of each shop, and whether it is bound already.
 */
public class ShopListAdapter extends BaseQuickAdapter<ShopListItem> {

    public ShopListAdapter(List<ShopListItem> data) {
        super(R.layout.passport_waimai_shop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListItem item) {
        // Only claimStatus 1 shows the bound label; any other value sets an empty status, which
        // also clears text a recycled row still shows from a bound shop.
        helper.setText(R.id.shop_name, item.name)
                .setText(R.id.shop_address, item.address)
                .setText(R.id.shop_status, item.claimStatus == 1
                        ? helper.itemView.getContext().getString(R.string.passport_waimai_shop_bound) : "");
    }
}

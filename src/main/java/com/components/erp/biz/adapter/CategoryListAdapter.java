package com.components.erp.biz.adapter;

import com.components.erp.lib.settle.bean.CategoryTO;
import com.sankuai.erp.settle.biz.R;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

/**
 * 门店品类列表: one row per category name.
 */
public class CategoryListAdapter extends BaseQuickAdapter<CategoryTO> {

    public CategoryListAdapter(List<CategoryTO> data) {
        super(R.layout.passport_category_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryTO item) {
        // Only the name is shown; the category code stays in the item for the settle request.
        helper.setText(R.id.category_name, item.name);
    }
}

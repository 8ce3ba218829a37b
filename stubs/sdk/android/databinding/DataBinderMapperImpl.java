// Stand-in for the data-binding runtime's merged mapper, which the build normally generates over every module's mapper.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's modules' mappers in turn; a module whose mapper is not in the build is skipped.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
            "com.sankuai.erp.retail.admin.RetailDataBinderMapper",
            "com.sankuai.erp.retail.admin.business.BusinessDataBinderMapper",
            "com.sankuai.erp.retail.admin.rn.RnDataBinderMapper",
            "com.sankuai.erp.base.service.utils.DataBinderMapperImpl",
            "com.sankuai.erp.widget.recyclerviewadapter.DataBinderMapperImpl",
            "com.sankuai.erp.settle.biz.SettleDataBinderMapper",
            "com.sankuai.erp.settle.lib.PassportWaimaiDataBinderMapper",
            "com.sankuai.erp.settle.platform.PlatformDataBinderMapper",
    };

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                // Also skips a mapper whose constructor throws; the generated class names its
                // mappers directly.
                mappers.add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException notInTheBuild) {
                // that module has no layouts in the build
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}

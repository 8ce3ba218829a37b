// Stand-in for the data-binding runtime's merged mapper (generated for the app): asks each module's mapper in turn.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The mappers of the app's modules, listed by class name as the app's build would list them; a
 * module whose mapper is not in the build is left out.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
            "com.sankuai.erp.retail.admin.RetailDataBinderMapper",
            "com.sankuai.erp.retail.admin.business.BusinessDataBinderMapper",
            "com.sankuai.erp.retail.admin.rn.RnDataBinderMapper",
            "com.sankuai.erp.base.service.utils.DataBinderMapperImpl",
            "com.sankuai.erp.widget.recyclerviewadapter.DataBinderMapperImpl",
            "com.sankuai.erp.settle.platform.PlatformDataBinderMapper",
            "com.sankuai.erp.settle.lib.PassportWaimaiDataBinderMapper",
            "com.sankuai.erp.settle.biz.SettleDataBinderMapper",
    };

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                mappers.add((DataBinderMapper) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException notInBuild) {
                // the module is not in the build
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

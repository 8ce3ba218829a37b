// Stand-in for the data-binding runtime's mapper: a module's table from layouts to their binding classes.
package android.databinding;

import android.view.View;

/**
 * Makes the binding of a layout's inflated views.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}

// Stand-in for the data-binding runtime's DataBinderMapper: the base of each module's generated mapper from layouts to binding classes.
package android.databinding;

import android.view.View;

/**
 * Creates the binding of a layout of its module, and names the module's layouts and variables.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}

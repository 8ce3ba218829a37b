// Stand-in for the data-binding runtime's component: the binding adapters of an app (this app has none of its own).
package android.databinding;

/**
 * Supplies binding adapters to the bindings it is given to.
 */
public interface DataBindingComponent {
}

// Stand-in for the data-binding runtime's DataBindingComponent: the app declares no binding adapters of its own, so the component carries none.
package android.databinding;

/**
 * The component a binding is created with; generated bindings pass it through unchanged.
 */
public interface DataBindingComponent {
}

// Stand-in for the data-binding runtime's ObservableField: a value that tells its observers when it is set to another one.
package android.databinding;

import java.io.Serializable;

/**
 * One observable value; setting a different value notifies every callback with property id 0.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}

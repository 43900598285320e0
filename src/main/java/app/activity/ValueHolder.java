/*
 * Abstract base holding one mutable value, with null standing for empty; hasValue and clear read
 * and reset it.
 */
package app.activity;

public abstract class ValueHolder<V> {

    public V value;

    public void setValue(V value) {
        this.value = value;
    }

    public void clear() {
        if (value != null) {
            this.value = null;
        }
    }

    public V getValue() {
        return value;
    }

    public boolean hasValue() {
        return value != null;
    }

}

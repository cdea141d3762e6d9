package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler writes: the app has no binding
 * adapters that need an instance, so it declares none.
 */
public interface DataBindingComponent {
}

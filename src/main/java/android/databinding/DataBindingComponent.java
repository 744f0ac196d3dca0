package android.databinding;

/**
 * Generated per app by the data binding compiler; empty here because every @BindingAdapter of the
 * app is static.
 */
public interface DataBindingComponent {
}

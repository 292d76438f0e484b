package androidx.databinding;

/** The app's binding component (the data-binding compiler writes it; this app has no instance adapters). */
public interface DataBindingComponent {
}

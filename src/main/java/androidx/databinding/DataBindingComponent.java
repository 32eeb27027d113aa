package androidx.databinding;

/**
 * The app's binding component (written by hand, as the data-binding compiler would): the app has
 * no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * The app's binding component. Data binding's compiler would generate this interface with one
 * getter per class that holds instance binding adapters; this app's adapters
 * (com.selnorel.repeat.util.BindingAdapters) are all static, so it has no members.
 */
public interface DataBindingComponent {
}

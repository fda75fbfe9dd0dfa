package androidx.databinding;

/**
 * The app's binding component, which data binding generates for every app: this app declares no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}

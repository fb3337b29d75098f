package android.databinding;

/**
 * What the data binding compiler generates for an app without binding adapters: an empty component
 * interface that the generated bindings pass around.
 */
public interface DataBindingComponent {
}

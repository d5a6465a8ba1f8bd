// Stand-in for the AndroidX data binding runtime (not served here): the (empty) binding component type.
package androidx.databinding;

public interface DataBindingComponent {
}

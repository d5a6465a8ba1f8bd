// Stand-in for the AndroidX data binding runtime (not served here): maps layout ids and root tags to bindings.
package androidx.databinding;

import android.view.View;

/**
 * Unlike AndroidX, declares no View[] getDataBinder overload.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract int getLayoutId(String tag);
}

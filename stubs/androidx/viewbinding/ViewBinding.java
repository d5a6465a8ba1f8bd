// Stand-in for the AndroidX data binding runtime (not served here): androidx.viewbinding.ViewBinding.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

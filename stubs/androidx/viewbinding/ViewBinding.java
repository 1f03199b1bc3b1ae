// Stand-in for androidx.databinding:viewbinding, which no registry here serves: the one method the
// generated binding classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

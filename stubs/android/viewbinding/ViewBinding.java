package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view binding runtime's one interface (com.android.databinding:viewbinding is not
 * served): the data binding runtime's ViewDataBinding implements it.
 */
public interface ViewBinding {
    View getRoot();
}

/*
 * Passes child add and remove events from the CoordinatorLayout to its listener A, if one is set.
 * On removal, the layout's p(2) runs before the event is forwarded.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

  public final CoordinatorLayout layout;

  public HierarchyChangeForwarder(CoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    if (layout.A != null) {
      layout.A.onChildViewAdded(parent, child);
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
    // Runs on every removal, whether or not a listener is set.
    layout.p(2);
    if (layout.A != null) {
      layout.A.onChildViewRemoved(parent, child);
    }
  }
}

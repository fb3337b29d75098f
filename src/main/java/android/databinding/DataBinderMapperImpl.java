/*
 * Turns a layout id plus its root view into the matching binding object for four layouts, and maps
 * tag strings and binding-variable ids back to layout ids and names. A layout is bound only when
 * its root view carries the tag "layout/<name>_0". getDataBinder checks that tag, getLayoutId
 * reverses it, and convertBrIdToString reads a name table whose positions match the constants in
 * BR.
 */
package android.databinding;

import android.view.View;

import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.databinding.ActivityOverviewBinding;
import com.zentetro.solarpanco.databinding.ContentOverviewBinding;
import com.zentetro.solarpanco.databinding.FragmentCurveBinding;
import com.zentetro.solarpanco.databinding.FragmentOverviewBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Only these four layouts are known here, so any other id falls through to the null return
    // rather than throwing.
    if(layoutId == R.layout.activity_overview || layoutId == R.layout.content_overview
        || layoutId == R.layout.fragment_curve || layoutId == R.layout.fragment_overview) {
      final Object tag = view.getTag();
      // A null tag on a known layout is an error. A non-null but wrong tag raises
      // IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if(layoutId == R.layout.activity_overview) {
        if("layout/activity_overview_0".equals(tag)) {
          return new ActivityOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_overview is invalid. Received: " + tag);
      }
      if(layoutId == R.layout.content_overview) {
        if("layout/content_overview_0".equals(tag)) {
          return new ContentOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for content_overview is invalid. Received: " + tag);
      }
      if(layoutId == R.layout.fragment_curve) {
        if("layout/fragment_curve_0".equals(tag)) {
          return new FragmentCurveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_curve is invalid. Received: " + tag);
      }
      if("layout/fragment_overview_0".equals(tag)) {
        return new FragmentOverviewBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_overview is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // Each case constant is the hash code of the tag tested inside it, and the equals check stops
    // a different string with the same hash from matching. A null or unknown tag gives 0.
    switch(code) {
      case -1252815499: {
        if(tag.equals("layout/content_overview_0")) {
          return R.layout.content_overview;
        }
        break;
      }
      case -201718218: {
        if(tag.equals("layout/fragment_curve_0")) {
          return R.layout.fragment_curve;
        }
        break;
      }
      case -2071539787: {
        if(tag.equals("layout/activity_overview_0")) {
          return R.layout.activity_overview;
        }
        break;
      }
      case -537952812: {
        if(tag.equals("layout/fragment_overview_0")) {
          return R.layout.fragment_overview;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The id indexes sKeys in the same order as BR: 1 gives "handler", while 2 or -1 gives null.
    if(localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  private static class InnerBrLookup {
    static String[] sKeys = {"_all", "handler"};
  }
}

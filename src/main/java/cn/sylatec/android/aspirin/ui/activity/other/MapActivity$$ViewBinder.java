/*
 * Binds the five views of MapActivity's layout into its fields and clears them again. bind looks
 * up each view by id from the source and casts it to the field's type, and unbind sets every bound
 * field back to null.
 */
package cn.sylatec.android.aspirin.ui.activity.other;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;

import com.tencent.tencentmap.mapsdk.map.MapView;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here; the quoted text
   * names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.rv_map_list, "field 'mapListView'");
    target.mapListView = finder.castView(view, R.id.rv_map_list, "field 'mapListView'");
    view = finder.findRequiredView(source, R.id.ll_load, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.ll_load, "field 'loadView'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'nullView'");
    target.nullView = finder.castView(view, R.id.ll_null, "field 'nullView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mapView = null;
    target.mapListView = null;
    target.loadView = null;
    target.nullView = null;
  }
}

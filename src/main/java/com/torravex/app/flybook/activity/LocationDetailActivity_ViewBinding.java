/*
 * Binds LocationDetailActivity's map, two text views, arrow icon and detail panel by id, and wires
 * clicks on the last two to onViewClicked. The clickable views are kept in fields so unbind can
 * detach their listeners as well as null the activity's fields.
 */
package com.torravex.app.flybook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.torravex.app.flybook.R;

public class LocationDetailActivity_ViewBinding implements Unbinder {
  private LocationDetailActivity target;

  private View ivGoClickView;
  private View poiDetailClickView;

  public LocationDetailActivity_ViewBinding(LocationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationDetailActivity_ViewBinding(final LocationDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.poiName = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'poiName'", TextView.class);
    target.poiAddress = Utils.findRequiredViewAsType(source, R.id.poi_address, "field 'poiAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
    ivGoClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens only one navigation sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_detail, "field 'poiDetail' and method 'onViewClicked'");
    target.poiDetail = Utils.castView(view, R.id.poi_detail, "field 'poiDetail'", RelativeLayout.class);
    poiDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.poiName = null;
    target.poiAddress = null;
    target.ivGo = null;
    target.poiDetail = null;

    // Listeners are cleared before the view references are dropped, so a late tap cannot reach the
    // released activity.
    ivGoClickView.setOnClickListener(null);
    ivGoClickView = null;
    poiDetailClickView.setOnClickListener(null);
    poiDetailClickView = null;
  }
}

/*
 * Shows four fragments in a ViewPager, with a row of tab TextViews below it. Tapping a tab jumps
 * the pager to the page with the same index, and each page change recolours the tabs.
 * requestLocation checks the location permission first. If it has to ask,
 * onRequestPermissionsResult calls requestLocation again once the user grants it. Every fix is
 * stored through AppContext as string properties. The map fragment is then told to load again,
 * which is why it is kept in a field.
 */
package com.torravex.app.flybook;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravex.app.flybook.base.FragmentVpAdapter;
import com.torravex.app.flybook.fragment.ActivityFragment;
import com.torravex.app.flybook.fragment.BrrowFragment;
import com.torravex.app.flybook.fragment.FlyArticleFragment;
import com.torravex.app.flybook.fragment.MyinfosFragment;

import java.util.Arrays;

/**
 * The main screen: the map (借阅), the contest home (征文), the activities (活动) and the profile
 * (我的), chosen with the bottom tab bar.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    private ViewPager viewPager;
    private ViewGroup tabs;
    private BrrowFragment brrowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Kept in a field so onLocationChanged can reach it. The other three fragments are only
        // reachable through the adapter.
        brrowFragment = BrrowFragment.newInstance("brrow");
        viewPager = findViewById(R.id.view_pager);
        // All four tabs stay alive, so their answers never arrive at a torn-down view.
        viewPager.setOffscreenPageLimit(3);
        // The list order fixes the page positions 0 to 3. selectTab and the tab clicks assume that
        // the children of ll_tabs are in the same order.
        viewPager.setAdapter(new FragmentVpAdapter(getSupportFragmentManager(), Arrays.<Fragment>asList(brrowFragment,
                FlyArticleFragment.newInstance("article"), ActivityFragment.newInstance("activity"),
                MyinfosFragment.newInstance("mine"))));
        // Fires both for swipes and for setCurrentItem, so the tab colours follow the page however
        // it was changed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabs = findViewById(R.id.ll_tabs);
        // Each tab child jumps to the page with its own index. The final copy of i is what the
        // listener captures.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToPosition(position);
                }
            });
        }
        // Colours the first tab by hand, because the starting page 0 is never reported through
        // onPageSelected.
        selectTab(0);
    }

    /** Shows the tab at position: 0 map, 1 contest, 2 activities, 3 profile. */
    public void scrollToPosition(int position) {
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Every child of ll_tabs is cast to TextView, so a child of any other type throws here.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.app_main_color : R.color.font_desc_color3));
        }
    }

    /**
     * Stores the device's location as "latitude" and "longitude" (its last known one, or the next
     * fix) and has the map tab load the cabinets nearby; asks for the permission first if needed.
     */
    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. The method stops here, and the lookup only goes on from
            // onRequestPermissionsResult once the user grants the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are considered. With none enabled nothing is stored and the map
        // is not reloaded.
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        // A cached fix is used at once, even if it is old, rather than waiting for a new one.
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            onLocationChanged(last);
        } else {
            // A null looper delivers the one fix on the calling thread's looper. The listener gets
            // one callback and is then dropped.
            manager.requestSingleUpdate(provider, this, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant of the first permission runs requestLocation again, which now passes the check.
        // A denial ends the flow with nothing stored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both values are stored as strings, because AppContext properties are strings. Until a
        // first fix they read as "".
        AppContext.getmInstance().setProperty("latitude", String.valueOf(location.getLatitude()));
        AppContext.getmInstance().setProperty("longitude", String.valueOf(location.getLongitude()));
        brrowFragment.initData();
    }

    /**
     * Left empty: only the fix itself is used.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

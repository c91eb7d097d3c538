// Stand-in for Flipboard bottomsheet-commons' BottomSheetFragment: only the members this app
// calls. A support Fragment whose view is shown as the sheet of a BottomSheetLayout of its
// activity; it leaves the FragmentManager when the sheet is dismissed.
package com.flipboard.bottomsheet.commons;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class BottomSheetFragment extends Fragment implements BottomSheetLayout.OnSheetDismissedListener {

  private static final String LAYOUT_ID = "bottomsheet:layoutId";

  private int bottomSheetLayoutId;
  private boolean shown;

  /** Adds this fragment (no container) and shows its view in the BottomSheetLayout with that id. */
  public void show(FragmentManager manager, @IdRes int bottomSheetLayoutId) {
    this.bottomSheetLayoutId = bottomSheetLayoutId;
    manager.beginTransaction().add(this, String.valueOf(bottomSheetLayoutId)).commit();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      bottomSheetLayoutId = savedInstanceState.getInt(LAYOUT_ID);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!shown) {
      shown = true;
      BottomSheetLayout layout = (BottomSheetLayout) getActivity().findViewById(bottomSheetLayoutId);
      layout.showWithSheetView(getView(), this);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(LAYOUT_ID, bottomSheetLayoutId);
  }

  @Override
  public void onDismissed(BottomSheetLayout layout) {
    if (isAdded()) {
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
  }
}

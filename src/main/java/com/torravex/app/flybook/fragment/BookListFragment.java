/*
 * Builds the bottom sheet's content in code. newInstance stores the records in the arguments under
 * "list". onCreateView reads them back and shows them in a white RecyclerView with a vertical
 * LinearLayoutManager and a BookFlowAdapter.
 */
package com.torravex.app.flybook.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.torravex.app.flybook.adapter.BookFlowAdapter;
import com.torravex.app.flybook.model.BookFlowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet of BookFlowActivity listing the drift records; a row shows that book's route
 * (BookFlowAdapter calls BookFlowActivity.getBookFlowData).
 */
public class BookListFragment extends BottomSheetFragment {

  public static BookListFragment newInstance(List<BookFlowBean> list) {
    BookListFragment fragment = new BookListFragment();
    Bundle bundle = new Bundle();
    // Copied into an ArrayList because putSerializable needs a Serializable and the given List may
    // not be one. Every BookFlowBean must itself be Serializable for the bundle to be saved.
    // Arguments also come back when the fragment is recreated.
    bundle.putSerializable("list", new ArrayList<>(list));
    fragment.setArguments(bundle);
    return fragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Unchecked cast of the list that newInstance stored under the same key.
    List<BookFlowBean> list = (List<BookFlowBean>) getArguments().getSerializable("list");
    RecyclerView recyclerView = new RecyclerView(getActivity());
    recyclerView.setBackgroundColor(Color.WHITE);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(new BookFlowAdapter(list, getActivity()));
    return recyclerView;
  }
}

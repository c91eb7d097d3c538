/*
 * Checks the paging in BaseRecyclerViewFragment using ActivityPages, a subclass that loads
 * activity pages by mCurrentPage and counts its requests. Scrolling to the end asks for the next
 * page and appends it. Once a page comes back empty, further scrolling makes no more requests.
 */
package com.torravex.app.flybook.base;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.ActivityListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.model.ActivityBeanSec;
import com.torravex.app.flybook.model.ActivityListBean;

import org.junit.Test;

public class BaseRecyclerViewFragmentTest extends FlyBookTestCase {

  /** The activities, a page at a time, with load-more on. */
  public static class ActivityPages extends BaseRecyclerViewFragment<ActivityListBean> {
    /**
     * Counts every requestData call, so the test can tell whether scrolling caused another load.
     */
    int requests;

    @Override
    protected void requestData() {
      requests++;
      FlyBookApi.getActivityList(mCurrentPage, new JsonCallback<MyResponse<ActivityBeanSec>>() {
        @Override
        public void onSuccess(Response<MyResponse<ActivityBeanSec>> response) {
          // setListData receives each page's list, including an empty one.
          setListData(response.body().data.getList());
        }
      });
    }

    @Override
    protected BaseHeadRecyclerAdapter<ActivityListBean> getRecyclerAdapter() {
      return new ActivityListAdapter(getActivity(), 0);
    }
  }

  @Test
  public void scrollingToTheEndAppendsPagesUntilOneComesBackEmpty() {
    ActivityPages pages = show(new ActivityPages());
    RecyclerView list = pages.getView().findViewById(R.id.base_recycler_view);
    // The first page holds five activities.
    waitFor(() -> list.getAdapter().getItemCount() == 5);

    list.scrollBy(0, 100000);
    // Scrolling far past the end loads the second page, which adds one item, making six.
    waitFor(() -> list.getAdapter().getItemCount() == 6);
    list.scrollBy(0, 100000);
    // The third request returns an empty page, and the item count stays at six.
    waitFor(() -> pages.requests == 3);
    waitFor(() -> true);
    assertEquals(6, list.getAdapter().getItemCount());

    // Scrolling back up and down to the end again makes no fourth request, so loading more stops
    // after the empty page.
    list.scrollBy(0, -100000);
    list.scrollBy(0, 100000);
    waitFor(() -> true);
    assertEquals(3, pages.requests);
  }
}

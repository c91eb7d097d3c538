/*
 * Checks how JsonCallback delivers replies from FlyBookApi calls. One test shows that a subclass's
 * type argument, including the nested page type, decides the Java types the body is parsed into.
 * The other two send the callback to onError, once for a reply whose code is not 200 and once for
 * a stopped server. The callbacks store what they receive in the test's fields and set finished in
 * onFinish, and each test waits on that flag before asserting.
 */
package com.torravex.app.flybook.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.FlyBookTestCase;
import com.torravex.app.flybook.model.ActivityBeanSec;
import com.torravex.app.flybook.model.ThreeAcDetailBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JsonCallbackTest extends FlyBookTestCase {

  /** What a callback was handed, and whether it finished. */
  private Object success;
  private Response<?> error;
  private boolean finished;

  @Test
  public void parsesIntoTheSubclasssNestedType() {
    FlyBookApi.getActivityList(0, new JsonCallback<MyResponse<ActivityBeanSec>>() {
      @Override
      public void onSuccess(Response<MyResponse<ActivityBeanSec>> response) {
        // The first element of the parsed list is kept so that its runtime class can be checked.
        success = response.body().data.getList().get(0);
      }

      @Override
      public void onFinish() {
        finished = true;
      }
    });
    waitFor(() -> finished);
    // An element of type ActivityListBean shows that JsonCallback read the generic type from the
    // anonymous subclass's type argument.
    assertEquals("ActivityListBean", success.getClass().getSimpleName());
  }

  @Test
  public void aReplyThatIsNot200ReachesOnErrorWithTheServersMessage() {
    FlyBookApi.getThreeAcDetail(999, recording());
    waitFor(() -> finished);
    assertNull(success);
    // The default onError, reached through super, toasts the exception's message, and that message
    // is the server's text 活动不存在.
    assertEquals(error.getException().getMessage(), ShadowToast.getTextOfLatestToast());
    assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aFailedRequestReachesOnError() {
    // With the server stopped, the request fails in transport rather than with a reply. onError
    // still gets a non-null exception, and onSuccess is never called.
    server.stop();
    FlyBookApi.getThreeAcDetail(13, recording());
    waitFor(() -> finished);
    assertNull(success);
    assertTrue(error.getException() != null);
  }

  private JsonCallback<MyResponse<ThreeAcDetailBean>> recording() {
    return new JsonCallback<MyResponse<ThreeAcDetailBean>>() {
      @Override
      public void onSuccess(Response<MyResponse<ThreeAcDetailBean>> response) {
        success = response.body();
      }

      @Override
      public void onError(Response<MyResponse<ThreeAcDetailBean>> response) {
        // Keeps the base onError so its toast still appears, then records the response.
        super.onError(response);
        error = response;
      }

      @Override
      public void onFinish() {
        finished = true;
      }
    };
  }
}

// Stand-in for the Alipay SDK's PayTask: only the members this app calls. Alipay cannot run here,
// and this is billing: payV2 records the order string it is given and answers unpaid, as when the
// user leaves the Alipay page (resultStatus "6001"). Only a test's own call to answerNextPaid()
// makes the next payV2 answer paid ("9000"); nothing tells the app's server about it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {

    /** Every order string passed to payV2, oldest first. */
    public static final List<String> orders = new ArrayList<>();

    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests: the next payV2 answers paid, as if the user had paid on the Alipay page. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }

    /** The result map: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            orders.add(orderInfo);
            paid = nextPaid;
            nextPaid = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}

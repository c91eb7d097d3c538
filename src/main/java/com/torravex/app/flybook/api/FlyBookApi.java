/*
 * Every public method picks an endpoint name and forwards its arguments to one of the two private
 * post overloads. Those build the request through request(), append each argument through add(),
 * and hand the caller's callback to OkGo; the result arrives later on that callback, and no method
 * returns anything. The only shared state is the "accessUid" property, read from AppContext on
 * each request, so a change to it applies to the next call. Arguments are converted the same way
 * everywhere: numbers become their decimal text, File values become file parts, and null values
 * are dropped. The two WeChat calls skip this path and build their own GET requests.
 */
package com.torravex.app.flybook.api;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.torravex.app.flybook.AppConfig;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.model.ActivityBeanSec;
import com.torravex.app.flybook.model.AppRefreshBean;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.model.BookBeanPack;
import com.torravex.app.flybook.model.BookBorrowRoot;
import com.torravex.app.flybook.model.BookFlowBean;
import com.torravex.app.flybook.model.BookRturnListSec;
import com.torravex.app.flybook.model.CardImgBean;
import com.torravex.app.flybook.model.CategoryPack;
import com.torravex.app.flybook.model.DreamLisrSec;
import com.torravex.app.flybook.model.EmptyModel;
import com.torravex.app.flybook.model.FacilityDetailBean;
import com.torravex.app.flybook.model.FlybookBean;
import com.torravex.app.flybook.model.HeaderTabBean;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.model.MashinePack;
import com.torravex.app.flybook.model.MessageBean;
import com.torravex.app.flybook.model.PayModel;
import com.torravex.app.flybook.model.ProtocolBean;
import com.torravex.app.flybook.model.ShopListBean;
import com.torravex.app.flybook.model.SignUpDetailBean;
import com.torravex.app.flybook.model.TabListBean;
import com.torravex.app.flybook.model.ThreeAcDetailBean;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.model.VipListBean;
import com.torravex.app.flybook.model.WhoFlyBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The app server's API. Each method POSTs its arguments, plus the signed-in user as "accessUid",
 * to AppConfig.SERVER_URL + "api/" + its own name; local files go as multipart parts. The two
 * WeChat sign-in calls are GETs to SERVER_URL + "sns/...", shaped as WeChat's OAuth web API.
 */
public class FlyBookApi {

    /**
     * Sent as the appid of the WeChat token request, its only use.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Every POST starts here, so each one carries accessUid. The value is read from AppContext at
     * each call rather than held in a field.
     */
    private static <T> PostRequest<T> request(String method) {
        PostRequest<T> request = OkGo.post(AppConfig.SERVER_URL + "api/" + method);
        return request.params("accessUid", AppContext.getmInstance().getProperty("accessUid"));
    }

    /** Sends the params given as name, value, name, value...; a File goes as a file, null is left out. */
    private static <T> void post(String method, Callback<T> callback, Object... params) {
        // Params go in as alternating key and value pairs. With "amount", 30, "vip_id", "v1", the
        // loop runs for i = 0 and i = 2 and adds amount=30 and vip_id=v1. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a key that is not a String throws
        // ClassCastException.
        PostRequest<T> request = request(method);
        for (int i = 0; i < params.length; i += 2) {
            add(request, (String) params[i], params[i + 1]);
        }
        // execute is asynchronous, so this method returns before the server answers.
        request.execute(callback);
    }

    private static <T> void post(String method, Map<String, ?> params, Callback<T> callback) {
        PostRequest<T> request = request(method);
        // Parameters go out in the map's iteration order, and a File value in the map is sent as a
        // file, just as in the other overload.
        for (Map.Entry<String, ?> param : params.entrySet()) {
            add(request, param.getKey(), param.getValue());
        }
        request.execute(callback);
    }

    private static void add(PostRequest<?> request, String key, Object value) {
        // The File check comes first, so a File is never sent as its path text.
        if (value instanceof File) {
            request.params(key, (File) value);
        } else if (value != null) {
            // String.valueOf gives decimal text for ints, so page 2 becomes "2"; an empty string
            // is still sent.
            request.params(key, String.valueOf(value));
        }
    }

    /** The file at a local path, or null for no path. */
    private static File file(String path) {
        // Both null and "" give null, which add() skips, so the request then carries no file part
        // at all.
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    // Sign-in

    public static void getWxAccessToken(String code, StringCallback callback) {
        // A GET built directly on OkGo, so it carries no accessUid. It sends the code with
        // grant_type authorization_code, and the caller gets the raw response string to parse.
        OkGo.<String>get(AppConfig.SERVER_URL + "sns/oauth2/access_token")
                .params("appid", WX_APP_ID)
                .params("code", code)
                .params("grant_type", "authorization_code")
                .execute(callback);
    }

    public static void getWxUserinfos(String accessToken, String openId, StringCallback callback) {
        // Takes an access token and an openid; like the call above, this returns the raw string
        // and carries no accessUid.
        OkGo.<String>get(AppConfig.SERVER_URL + "sns/userinfo")
                .params("access_token", accessToken)
                .params("openid", openId)
                .execute(callback);
    }

    public static void loginUser(String nickname, String headimgurl, String unionid, String province, String sex,
                                 JsonCallback<MyResponse<UserinfosBean>> callback) {
        // The profile fields are posted as given; a null field is left out rather than sent empty.
        post("loginUser", callback, "nickname", nickname, "headimgurl", headimgurl, "unionid", unionid,
                "province", province, "sex", sex);
    }

    // User and membership

    public static void getUserinfos(JsonCallback<MyResponse<UserinfosBean>> callback) {
        // This form sends only accessUid; the overload below also sends user_id.
        post("getUserinfos", callback);
    }

    public static void getUserinfos(String userId, JsonCallback<MyResponse<UserinfosBean>> callback) {
        post("getUserinfos", callback, "user_id", userId);
    }

    public static void getUserinfosNew(JsonCallback<MyResponse<UserinfosBean>> callback) {
        post("getUserinfosNew", callback);
    }

    public static void getProtocol(JsonCallback<MyResponse<ProtocolBean>> callback) {
        post("getProtocol", callback);
    }

    public static void getProtocol2(JsonCallback<MyResponse<ProtocolBean>> callback) {
        post("getProtocol2", callback);
    }

    public static void getAppRefreshInfo(JsonCallback<MyResponse<AppRefreshBean>> callback) {
        post("getAppRefreshInfo", callback);
    }

    public static void feedBack(String content, JsonCallback<MyResponse<String>> callback) {
        post("feedBack", callback, "content", content);
    }

    public static void getVipProtocol(JsonCallback<MyResponse<String>> callback) {
        post("getVipProtocol", callback);
    }

    public static void getVipList(JsonCallback<MyResponse<List<VipListBean>>> callback) {
        post("getVipList", callback);
    }

    public static void getPayContent(int amount, String vipId, JsonCallback<MyResponse<PayModel>> callback) {
        // amount is sent as the decimal text of the int, so 30 becomes "30". getPayAli below sends
        // the same two fields to a different endpoint.
        post("getPayContent", callback, "amount", amount, "vip_id", vipId);
    }

    public static void getPayAli(int amount, String vipId, JsonCallback<MyResponse<String>> callback) {
        post("getPayAli", callback, "amount", amount, "vip_id", vipId);
    }

    public static void useVipCard(String cardNo, String pwd, JsonCallback<MyResponse<String>> callback) {
        // useVipCard sends the card number and pwd; the two methods below send only pwd.
        post("useVipCard", callback, "card_no", cardNo, "pwd", pwd);
    }

    public static void useVipCardPoint(String pwd, JsonCallback<MyResponse<String>> callback) {
        post("useVipCardPoint", callback, "pwd", pwd);
    }

    public static void useVipRibbon(String pwd, JsonCallback<MyResponse<String>> callback) {
        post("useVipRibbon", callback, "pwd", pwd);
    }

    public static void newVip(String name, String school, String className, String studentNo, String gender,
                              JsonCallback<MyResponse<String>> callback) {
        // Five fields are sent; className goes as "class_name" and studentNo as "student_no".
        post("newVip", callback, "name", name, "school", school, "class_name", className,
                "student_no", studentNo, "gender", gender);
    }

    public static void rechargeVip(String number, JsonCallback<MyResponse<String>> callback) {
        post("rechargeVip", callback, "number", number);
    }

    public static void isManager(String number, JsonCallback<MyResponse<UserinfosBean>> callback) {
        post("isManager", callback, "number", number);
    }

    // Cabinets and books

    public static void getNearFacility(String longitude, String latitude, int page,
                                       JsonCallback<MyResponse<List<LocationBean>>> callback) {
        // The coordinates pass through as the caller's strings, neither parsed nor checked; page
        // goes as text.
        post("getNearFacility", callback, "longitude", longitude, "latitude", latitude, "page", page);
    }

    public static void getCloudMashineList(int page, JsonCallback<MyResponse<MashinePack>> callback) {
        post("getCloudMashineList", callback, "page", page);
    }

    public static void getBookMachineDetail(String id, JsonCallback<MyResponse<FacilityDetailBean>> callback) {
        post("getBookMachineDetail", callback, "id", id);
    }

    public static void getFacilityHistory(String fid, JsonCallback<MyResponse<BookBeanPack>> callback) {
        post("getFacilityHistory", callback, "fid", fid);
    }

    public static void getBookList(int page, String fid, JsonCallback<MyResponse<List<BookBean>>> callback) {
        post("getBookList", callback, "page", page, "fid", fid);
    }

    public static void getBookDetail(String bookId, JsonCallback<MyResponse<BookBean>> callback) {
        post("getBookDetail", callback, "book_id", bookId);
    }

    public static void getBookCode(String bookId, JsonCallback<MyResponse<BookBean>> callback) {
        post("getBookCode", callback, "book_id", bookId);
    }

    public static void getBookFlow(String bookNumber, JsonCallback<MyResponse<List<BookFlowBean>>> callback) {
        post("getBookFlow", callback, "book_number", bookNumber);
    }

    public static void getAllBookFlow(String bookId, JsonCallback<MyResponse<List<List<BookFlowBean>>>> callback) {
        // Expects a list of lists of flow records. getBookFlow above takes the book number instead
        // of its id and expects a flat list.
        post("getAllBookFlow", callback, "book_id", bookId);
    }

    public static void scanBookFirst(String isbn, JsonCallback<MyResponse<BookBean>> callback) {
        post("scanBookFirst", callback, "isbn", isbn);
    }

    /** bookToken is the token of the book, or its number (BorrowListFragment); imagePath may be empty. */
    public static void repairBook(String bookId, String bookToken, String reason, String imagePath,
                                  JsonCallback<MyResponse<String>> callback) {
        // With an empty imagePath the image part is left out, and the request carries only the
        // text fields and accessUid.
        post("repairBook", callback, "book_id", bookId, "book_token", bookToken, "reason", reason,
                "image", file(imagePath));
    }

    public static void repairBookMachine(String fid, String phone, String reason, String imagePath,
                                         JsonCallback<MyResponse<String>> callback) {
        // The same file rule as repairBook applies: with no path there is no image part.
        post("repairBookMachine", callback, "fid", fid, "phone", phone, "reason", reason, "image", file(imagePath));
    }

    public static void repairBookMachine2(String reason, String imagePath, JsonCallback<MyResponse<String>> callback) {
        post("repairBookMachine2", callback, "reason", reason, "image", file(imagePath));
    }

    public static void resetBookMachine(Map<String, ?> params, JsonCallback<MyResponse<ProtocolBean>> callback) {
        // The caller owns the keys of the map-based calls. Nothing is checked or renamed here, and
        // add() drops null values.
        post("resetBookMachine", params, callback);
    }

    public static void registerBookMachine(Map<String, ?> params, JsonCallback<MyResponse<Void>> callback) {
        post("registerBookMachine", params, callback);
    }

    /** A local image for UpLoadQueue; data is the address the server keeps it at. */
    public static void uploadImage(String imagePath, JsonCallback<MyResponse<String>> callback) {
        // An empty path leaves the request with no image part at all.
        post("uploadImage", callback, "image", file(imagePath));
    }

    // Borrowing and returning

    public static void borrowBook(String token, String bookToken, JsonCallback<MyResponse<BookBorrowRoot>> callback) {
        // token and bookToken are passed through unchanged; returnBook below sends the same two
        // fields to its own endpoint.
        post("borrowBook", callback, "token", token, "book_token", bookToken);
    }

    public static void returnBook(String token, String bookToken, JsonCallback<MyResponse<BookBorrowRoot>> callback) {
        post("returnBook", callback, "token", token, "book_token", bookToken);
    }

    public static void saveBook(Map<String, ?> params, JsonCallback<MyResponse<BookBorrowRoot>> callback) {
        // The same map rule applies: the caller's keys go out as they are.
        post("saveBook", params, callback);
    }

    public static void saveReturnBook(Map<String, ?> params, JsonCallback<MyResponse<BookBorrowRoot>> callback) {
        post("saveReturnBook", params, callback);
    }

    public static void saveBookFirst(Map<String, ?> params, JsonCallback<MyResponse<BookBorrowRoot>> callback) {
        post("saveBookFirst", params, callback);
    }

    public static void saveBookFirstCallBack(Map<String, ?> params, JsonCallback<MyResponse<Void>> callback) {
        post("saveBookFirstCallBack", params, callback);
    }

    public static void borrowBookFirst(Map<String, ?> params, JsonCallback<MyResponse<String>> callback) {
        post("borrowBookFirst", params, callback);
    }

    public static void returnBookFirst(Map<String, ?> params, JsonCallback<MyResponse<String>> callback) {
        post("returnBookFirst", params, callback);
    }

    public static void enterBookFirst(Map<String, ?> params, JsonCallback<MyResponse<String>> callback) {
        post("enterBookFirst", params, callback);
    }

    public static void getBorrowList(JsonCallback<MyResponse<BookRturnListSec>> callback) {
        post("getBorrowList", callback);
    }

    public static void getReturnList(JsonCallback<MyResponse<BookRturnListSec>> callback) {
        post("getReturnList", callback);
    }

    public static void deleteOrder(String orderId, JsonCallback<MyResponse<String>> callback) {
        post("deleteOrder", callback, "order_id", orderId);
    }

    // Wishes

    public static void wishList(JsonCallback<MyResponse<DreamLisrSec>> callback) {
        // wishList and myWishList send no fields of their own, only accessUid, and differ only in
        // endpoint.
        post("wishList", callback);
    }

    public static void myWishList(JsonCallback<MyResponse<DreamLisrSec>> callback) {
        post("myWishList", callback);
    }

    public static void addBookWish(String bwid, JsonCallback<MyResponse<String>> callback) {
        post("addBookWish", callback, "bwid", bwid);
    }

    public static void createBookWish(String bname, JsonCallback<MyResponse<String>> callback) {
        // Sends the book name as "bname"; addBookWish above sends an existing wish id instead.
        post("createBookWish", callback, "bname", bname);
    }

    // Activities and the writing contest

    public static void getActivityList(int page, JsonCallback<MyResponse<ActivityBeanSec>> callback) {
        post("getActivityList", callback, "page", page);
    }

    public static void signActivity(String activityId, StringCallback callback) {
        // Takes a StringCallback, so the caller gets the raw body rather than a parsed MyResponse.
        post("signActivity", callback, "activity_id", activityId);
    }

    public static void getThreeAcDetail(int activityId, JsonCallback<MyResponse<ThreeAcDetailBean>> callback) {
        post("getThreeAcDetail", callback, "activity_id", activityId);
    }

    public static void getThreeAcDetailNote(JsonCallback<MyResponse<EmptyModel>> callback) {
        post("getThreeAcDetailNote", callback);
    }

    public static void getCurrentAcitivityId(JsonCallback<MyResponse<Integer>> callback) {
        // Sends nothing but accessUid; the answer's data is a single Integer.
        post("getCurrentAcitivityId", callback);
    }

    public static void getAcitivityCategory(JsonCallback<MyResponse<List<HeaderTabBean>>> callback) {
        post("getAcitivityCategory", callback);
    }

    public static void getAcitivityCategoryDetail(int pid, JsonCallback<MyResponse<List<TabListBean>>> callback) {
        // pid goes as text. The Special variant below sends the same field to another endpoint and
        // expects a CategoryPack.
        post("getAcitivityCategoryDetail", callback, "pid", pid);
    }

    public static void getAcitivityCategoryDetailSpecial(int pid, JsonCallback<MyResponse<CategoryPack>> callback) {
        post("getAcitivityCategoryDetailSpecial", callback, "pid", pid);
    }

    public static void getAcitivityRankNumber(int activityId, JsonCallback<MyResponse<HeaderTabBean>> callback) {
        post("getAcitivityRankNumber", callback, "activity_id", activityId);
    }

    public static void getRemainTimes(JsonCallback<MyResponse<Integer>> callback) {
        post("getRemainTimes", callback);
    }

    public static void getUnReadNum(int activityId, JsonCallback<MyResponse<Integer>> callback) {
        post("getUnReadNum", callback, "activity_id", activityId);
    }

    public static void confirmStudent(Map<String, ?> params, JsonCallback<MyResponse<String>> callback) {
        post("confirmStudent", params, callback);
    }

    public static void upLoadDetail(Map<String, ?> params, JsonCallback<MyResponse<Void>> callback) {
        post("upLoadDetail", params, callback);
    }

    public static void uploadRecord(String recordPath, JsonCallback<MyResponse<EmptyModel>> callback) {
        // An empty recordPath gives no record part.
        post("uploadRecord", callback, "record", file(recordPath));
    }

    /** The signed-in user's own submissions. */
    public static void getUpLoadDetail(JsonCallback<MyResponse<List<SignUpDetailBean>>> callback) {
        // Both overloads hit the same endpoint. This one sends no post_id and expects a list; the
        // one below sends post_id and expects a single SignUpDetailBean.
        post("getUpLoadDetail", callback);
    }

    public static void getUpLoadDetail(int postId, JsonCallback<MyResponse<SignUpDetailBean>> callback) {
        post("getUpLoadDetail", callback, "post_id", postId);
    }

    public static void doVote(int postId, int votes, JsonCallback<MyResponse<String>> callback) {
        // Both ints go as decimal text, so post 7 with 3 votes sends post_id=7 and votes=3.
        post("doVote", callback, "post_id", postId, "votes", votes);
    }

    public static void whoFlyList(int postId, JsonCallback<MyResponse<List<WhoFlyBean>>> callback) {
        post("whoFlyList", callback, "post_id", postId);
    }

    public static void allPostList(int userId, int postId, JsonCallback<MyResponse<List<WhoFlyBean>>> callback) {
        post("allPostList", callback, "user_id", userId, "post_id", postId);
    }

    // Letters and friends

    public static void isFriend(int userId, JsonCallback<MyResponse<SignUpDetailBean>> callback) {
        post("isFriend", callback, "user_id", userId);
    }

    public static void getRemainNumber(JsonCallback<MyResponse<Integer>> callback) {
        post("getRemainNumber", callback);
    }

    public static void sendMessage(int type, int userId, String content, JsonCallback<MyResponse<String>> callback) {
        // type, user_id and content are all sent; a null content is dropped rather than sent
        // empty.
        post("sendMessage", callback, "type", type, "user_id", userId, "content", content);
    }

    public static void flyBookList(int type, JsonCallback<MyResponse<List<FlybookBean>>> callback) {
        post("flyBookList", callback, "type", type);
    }

    public static void blackFriend(int userId, JsonCallback<MyResponse<String>> callback) {
        post("blackFriend", callback, "user_id", userId);
    }

    public static void clearFriend(int userId, JsonCallback<MyResponse<String>> callback) {
        // blackFriend and clearFriend send the same single user_id field to different endpoints.
        post("clearFriend", callback, "user_id", userId);
    }

    /** The letters between the signed-in user and userId, oldest first. */
    public static void getMessageList(int userId, JsonCallback<MyResponse<List<MessageBean>>> callback) {
        post("getMessageList", callback, "user_id", userId);
    }

    // Cards, ribbons and the points shop

    public static void getSellCardImg(JsonCallback<MyResponse<List<CardImgBean>>> callback) {
        post("getSellCardImg", callback);
    }

    public static void getBuyCardImg(JsonCallback<MyResponse<List<CardImgBean>>> callback) {
        // This form has no user_id; the overload below adds it, and getAllSellRibbon follows the
        // same pair.
        post("getBuyCardImg", callback);
    }

    public static void getBuyCardImg(int userId, JsonCallback<MyResponse<List<CardImgBean>>> callback) {
        post("getBuyCardImg", callback, "user_id", userId);
    }

    public static void getAllSellRibbon(JsonCallback<MyResponse<List<CardImgBean>>> callback) {
        post("getAllSellRibbon", callback);
    }

    public static void getAllSellRibbon(int userId, JsonCallback<MyResponse<List<CardImgBean>>> callback) {
        post("getAllSellRibbon", callback, "user_id", userId);
    }

    public static void exchangeGift(String id, String phone, String name, JsonCallback<MyResponse<String>> callback) {
        // The three strings go as given, and any null one is left out.
        post("exchangeGift", callback, "id", id, "phone", phone, "name", name);
    }

    public static void sendExchangeGoods(int id, JsonCallback<MyResponse<String>> callback) {
        post("sendExchangeGoods", callback, "id", id);
    }

    public static void getShopList(JsonCallback<MyResponse<List<ShopListBean>>> callback) {
        post("getShopList", callback);
    }

    public static void getShopDetail(int id, JsonCallback<MyResponse<ShopListBean>> callback) {
        // The int id is sent as text; SignUpDetail3Activity passes -1 when its intent had no id.
        post("getShopDetail", callback, "id", id);
    }
}

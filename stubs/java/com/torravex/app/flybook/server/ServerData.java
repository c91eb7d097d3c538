// Part of the stand-in for the FlyBook app's server, which can't be had (see FlyBookServer).
package com.torravex.app.flybook.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state: loaded from /flybook-data.json (stubs/resources), then changed by
 * the requests. Field names are the JSON keys of the data file and of the answers, so the app's
 * beans read these objects as they are.
 */
class ServerData {

    List<Activity> activities = new ArrayList<>();
    /** The contest notice (EmptyModel). */
    Content contestNote;
    /** The user agreement and the privacy policy (ProtocolBean), and the about page (GET /about). */
    Document agreement;
    Document privacy;
    Document about;
    List<User> users = new ArrayList<>();
    /** The school library members the desks enrolled, oldest first. */
    List<SchoolMember> schoolMembers = new ArrayList<>();
    /** Books lent at the school library desks, oldest first; returned or not. */
    List<SchoolLoan> schoolLoans = new ArrayList<>();
    /** The contest's categories (HeaderTabBean), in tab order. */
    List<Category> categories = new ArrayList<>();
    /** What the consoles asked of the cabinets, oldest first: "fid request slot-or-detail". */
    List<String> cabinetLog = new ArrayList<>();
    /** Books being stocked: asked for with saveBookFirst, placed on saveBookFirstCallBack. */
    List<Stocking> stockings = new ArrayList<>();
    /** The cabinet (id) each returned order (id) was returned to, where not the one it was lent from. */
    Map<Integer, Integer> returnedAt = new LinkedHashMap<>();
    /** Cabinet fault reports, oldest first: uid, fid, phone, reason, image (its address). */
    List<Map<String, String>> machineRepairs = new ArrayList<>();
    /** The books of the cabinets (BookBean); cabinet 0: lent out. */
    List<Book> books = new ArrayList<>();
    /** What a day of borrowing costs, in cents. */
    int dayPrice;
    /** Borrow tokens given for the borrow codes, oldest first. */
    List<BorrowToken> borrowTokens = new ArrayList<>();
    /** Borrow orders the cabinets recorded, oldest first; returned or not. */
    List<Order> orders = new ArrayList<>();
    /** Reports of damaged books, oldest first: uid, book_id, book_token, reason, image (its address). */
    List<Map<String, String>> repairs = new ArrayList<>();
    /** The contest: the activity whose entries are sent now (getCurrentAcitivityId). */
    int currentActivity;
    /** Contest entries, oldest first. */
    List<Entry> entries = new ArrayList<>();
    /** Member card covers and ribbons on sale (CardImgBean). */
    List<CardImage> cards = new ArrayList<>();
    List<CardImage> ribbons = new ArrayList<>();
    /** The book wishes, oldest first. */
    List<Wish> wishes = new ArrayList<>();
    /** The membership agreement (HTML) and plans. */
    String vipProtocol = "";
    List<VipPlan> vipPlans = new ArrayList<>();
    /** The codes the server accepts, by kind. */
    List<VipCard> vipCards = new ArrayList<>();
    List<VipCard> ribbonCodes = new ArrayList<>();
    List<VipCard> pointCards = new ArrayList<>();
    /** Pay orders asked for, oldest first. */
    List<PayOrder> payOrders = new ArrayList<>();
    /** Applications to register a book cabinet: the uid and the fields sent, oldest first. */
    List<Map<String, String>> machineApplications = new ArrayList<>();
    /** Uploaded images and recordings by their name under /uploads/. */
    transient Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The points shop's gifts (ShopListBean). */
    List<ShopItem> shopItems = new ArrayList<>();
    /** Letters between users, oldest first. */
    List<Letter> letters = new ArrayList<>();
    /** Gifts exchanged for points. */
    List<Exchange> exchanges = new ArrayList<>();
    /** The book cabinets (LocationBean). */
    List<Cabinet> cabinets = new ArrayList<>();
    /** The drift routes: per book, the cabinets it stayed in, oldest first. */
    List<Drift> drifts = new ArrayList<>();
    /** The update on offer (AppRefreshBean). */
    AppRefresh appRefresh = new AppRefresh();

    static ServerData load(Gson gson) {
        try (Reader in = new InputStreamReader(ServerData.class.getResourceAsStream("/flybook-data.json"),
                StandardCharsets.UTF_8)) {
            return gson.fromJson(in, ServerData.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /flybook-data.json", e);
        }
    }

    Activity activity(int acid) {
        for (Activity activity : activities) {
            if (activity.acid == acid) {
                return activity;
            }
        }
        return null;
    }

    User user(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    User userByUnionid(String unionid) {
        for (User user : users) {
            if (unionid.equals(user.unionid)) {
                return user;
            }
        }
        return null;
    }

    /** An activity (ActivityListBean, and ThreeAcDetailBean.ActiveBean for the detail). */
    static class Activity {
        int acid;
        String title;
        String content;
        String img = "";
        /** Banner images, comma separated. */
        String img_new = "";
        String reward;
        String stime;
    }

    static class Content {
        String content;
    }

    static class Document {
        String title;
        String content;
    }

    /** app: the update's file name under /download/, "" when none is offered; desc: its text. */
    static class AppRefresh {
        String desc = "";
        String app = "";
        /** The file's bytes, given by FlyBookServer.releaseUpdate. */
        transient byte[] file;
    }

    /** A book cabinet as LocationBean reads it: x is the longitude, y the latitude. */
    static class Cabinet {
        int id;
        int fid;
        String token;
        String address;
        String address_detail;
        String x;
        String y;
        String img = "";
        String icon = "";
        int book_num;
    }

    /** A book's drift route: its id, its number ("name-number") and its stops in order. */
    static class Drift {
        int book_id;
        String book_number;
        List<DriftStop> stops = new ArrayList<>();
    }

    /** A stay of a drifting book in a cabinet (by id): the reader who returned it there, and when. */
    static class DriftStop {
        int cabinet;
        String username;
        String loc_time;
    }

    /** A gift of the points shop (ShopListBean); integral is its price in points. */
    static class ShopItem {
        int id;
        String name;
        String img = "";
        int integral;
        String content;
    }

    /** A letter from one user to another; type 1 is a first letter, 2 one in a thread. */
    static class Letter {
        String from;
        String to;
        int type;
        String content;
        long time;
        /** Whether its addressee has opened the thread since it came. */
        boolean read;
        /** Uids of the two users who deleted it from their own lists. */
        List<String> deletedBy = new ArrayList<>();
    }

    /** A gift exchanged for points, with whom to send it to; sent once the goods are asked for. */
    static class Exchange {
        String uid;
        int item;
        String name;
        String phone;
        boolean sent;
    }

    /** A membership plan (VipListBean): a year long, price in cents, books per borrow and in all. */
    static class VipPlan {
        int id;
        String name;
        int price;
        int borrow_num;
        int total_borrow_num;
    }

    /**
     * A code that makes its user a member of a plan, once: a VIP card (card_no and pwd), a ribbon
     * code or a points card (pwd only).
     */
    static class VipCard {
        String card_no = "";
        String pwd;
        int vip_id;
        boolean used;
    }

    /** A pay order asked for: way is "wechat" or "alipay", amount in yuan. None is ever paid here. */
    static class PayOrder {
        String out_trade_no;
        String uid;
        int vip_id;
        int amount;
        String way;
    }

    /**
     * A book wish (DreamBean without is_join): made by the user uid, who is its first member;
     * people is the count of members, target the members it aims at.
     */
    static class Wish {
        int bwid;
        String bname;
        String img = "";
        int target;
        String created_at;
        String uid;
        /** Uids of the users who made or joined it, in the order they did. */
        List<String> members = new ArrayList<>();
    }

    /**
     * A contest entry (SignUpDetailBean): thumbnail (comma separated) and post_audio hold
     * addresses, or names under the server's own address.
     */
    static class Entry {
        int id;
        int acid;
        String uid;
        String post_title;
        String post_excerpt;
        String post_content;
        String thumbnail = "";
        String post_audio = "";
        String school_name;
        String class_grade;
        /** Votes received. */
        int post_like;
        /** When it was sent, Unix seconds. */
        long create_time;
        /** Uids of the users other than the author who opened it, first reader first ("有谁飞过"). */
        List<String> readers = new ArrayList<>();
    }

    /** The student details a contestant confirms before sending an entry. */
    static class Student {
        String name;
        String school_name;
        String class_grade;
        String mobile;
    }

    /** A member card cover or a ribbon on sale (CardImgBean); images as in Entry. */
    static class CardImage {
        int id;
        String name;
        int price;
        String image = "";
        String front_image = "";
        String back_image = "";
    }

    /** A book (BookBean) and the cabinet (id) it stands in, at case_number ("A-3"), line and column. */
    static class Book {
        int book_id;
        String book_number;
        String bname;
        String img = "";
        String author;
        String type;
        String isbn;
        String introduce;
        /** Its price in yuan, as the app shows it. */
        String price;
        /** The membership that may borrow it. */
        String vip_name;
        int cabinet;
        String case_number;
        int line;
        int column;
    }

    /** A borrow token given to the user uid for a book: what the cabinet scans to lend it. */
    static class BorrowToken {
        String token;
        String uid;
        int book_id;
    }

    /**
     * A borrow order (BrrowReturnBean without the book's name and image): the book, the cabinet (id)
     * it was lent from, when (borrow_day) and, once returned, when (return_time) and what it cost
     * (use_money, cents); is_del once the user deleted it.
     */
    static class Order {
        int id;
        String order_id;
        String uid;
        int book_id;
        String book_number;
        int fid;
        String borrow_day;
        String return_time;
        int day_price;
        int is_return;
        int use_money;
        int is_del;
    }

    /** A book put into a slot of a cabinet (id), known by the book_token the cabinet gave it. */
    static class Stocking {
        String book_token;
        int cabinet;
        String book_number;
        String case_number;
        int line;
        int column;
    }

    /** A contest category: an entry is in the first one a prefix of whose grades its class_grade has. */
    static class Category {
        int id;
        String name;
        List<String> grades = new ArrayList<>();
    }

    /** A member of a school library, by the number the desk gave: valid until expires (yyyy-MM-dd). */
    static class SchoolMember {
        String number;
        String name;
        String school;
        String class_name;
        String student_no;
        /** "1" a boy, "2" a girl. */
        String gender;
        String expires;
    }

    /** A book (id) a school member (number) borrowed at a desk (uid) from a cabinet (id); return_time once back. */
    static class SchoolLoan {
        String number;
        int book_id;
        int cabinet;
        String desk;
        String borrow_day;
        String return_time;
    }

    /** A user as UserinfosBean reads it, plus what the server keeps about them. */
    static class User {
        String uid;
        String nickName;
        String avatarUrl = "";
        String unionid;
        String province;
        String sex;
        int vip_status;
        int vip_id;
        String vip_name = "";
        /** null: not a member. */
        String vip_time;
        int borrow_num;
        int vip_borrow_num;
        int left_days;
        int integral;
        /** Contest votes left to give; everyone starts with 10. */
        int vote_num = 10;
        String is_operater = "0";
        /** Ids of the activities this user signed up for. */
        List<Integer> signups = new ArrayList<>();
        /** The school whose library desk this user keeps (the school console); null: none. */
        String desk_school;
        /** The student details confirmed for the contest (confirmStudent); null until then. */
        Student student;
        /** Ids of the card covers and ribbons this user bought. */
        List<Integer> boughtCards = new ArrayList<>();
        /** Uids of the users this user wrote to, their friends ("书友"), until deleted or blocked. */
        List<String> friends = new ArrayList<>();
        /** Uids of the users this user blocked: their letters are refused and not listed. */
        List<String> blocked = new ArrayList<>();
        /** The feedback texts this user sent, oldest first. */
        List<String> feedback = new ArrayList<>();
    }
}

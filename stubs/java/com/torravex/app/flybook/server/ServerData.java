// Part of the stand-in for the FlyBook app's server, which can't be had (see FlyBookServer).
package com.torravex.app.flybook.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's state: loaded from /flybook-data.json (stubs/resources), then changed by
 * the requests. Field names are the JSON keys of the data file and of the answers, so the app's
 * beans read these objects as they are.
 */
class ServerData {

    List<Activity> activities = new ArrayList<>();
    /** The contest notice (EmptyModel). */
    Content contestNote;
    /** The user agreement and the privacy policy (ProtocolBean). */
    Document agreement;
    Document privacy;
    List<User> users = new ArrayList<>();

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
        int vote_num;
        String is_operater = "0";
        /** Ids of the activities this user signed up for. */
        List<Integer> signups = new ArrayList<>();
    }
}

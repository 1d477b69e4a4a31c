/*
 * Data holder for a user entry, with static helpers that turn JSON text into one entry or a list
 * through Gson. Each parse helper comes in two forms: one parses the whole string, and the other
 * first opens it as an org.json JSONObject and parses only the value stored under the given key.
 * Gson fills fields by their exact names, so the capitalised field names must match the JSON keys.
 * The nested RelationCountEntity repeats the same four-helper pattern for a block of message and
 * notice counters.
 */
package com.garvinex.freshpoint.HDefinition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手福利-达人实体类
 */

public class DaRen implements Serializable {

    /**
     * Gson matches this field and the ones below to JSON keys by exact name, case included.
     * Renaming a field stops it from being filled, and a key that is absent from the JSON leaves
     * its field at 0 or null.
     */
    private int Id;
    private String Name;
    private String Picture;
    private String AddDatetime;
    private int Score;
    private int IsSenior;
    private int FollowNum;
    private int FollowOtherNum;
    private String DetailContent;
    private int FollowState;
    private String ILoveFRESH;
    /**
     * This type is Serializable too; a non-Serializable type here would make Java serialization of
     * DaRen fail with NotSerializableException.
     */
    private RelationCountEntity RelationCount;
    private int ReProductNum;

    public static DaRen objectFromData(String str) {

        // Parses the whole string as one object. Malformed JSON surfaces as Gson's unchecked
        // JsonSyntaxException, which is not caught here.
        return new Gson().fromJson(str, DaRen.class);
    }

    public static DaRen objectFromData(String str, String key) {

        try {
            // Throws JSONException when str is not a JSON object or when key is missing; both
            // cases fall through to the null return below.
            JSONObject jsonObject = new JSONObject(str);

            // getString hands back the value under key as text, coercing a nested object to its
            // JSON form, and Gson then parses that text again.
            return new Gson().fromJson(jsonObject.getString(key), DaRen.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DaRen> arrayDaRenFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<DaRen> type argument at runtime, so
        // Gson builds DaRen elements instead of generic maps.
        Type listType = new TypeToken<ArrayList< DaRen >>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<DaRen> arrayDaRenFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<DaRen>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException the caller gets an empty, mutable list rather than null, unlike the
        // single-object form.
        return new ArrayList< >();
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public void setAddDatetime(String AddDatetime) {
        this.AddDatetime = AddDatetime;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public void setRelationCount(RelationCountEntity RelationCount) {
        this.RelationCount = RelationCount;
    }

    public void setFollowNum(int FollowNum) {
        this.FollowNum = FollowNum;
    }

    public void setFollowOtherNum(int FollowOtherNum) {
        this.FollowOtherNum = FollowOtherNum;
    }

    public void setDetailContent(String DetailContent) {
        this.DetailContent = DetailContent;
    }

    public void setFollowState(int FollowState) {
        this.FollowState = FollowState;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPicture() {
        return Picture;
    }

    public String getAddDatetime() {
        return AddDatetime;
    }

    public int getScore() {
        return Score;
    }

    public RelationCountEntity getRelationCount() {
        return RelationCount;
    }

    public int getFollowNum() {
        return FollowNum;
    }

    public int getFollowOtherNum() {
        return FollowOtherNum;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public int getFollowState() {
        return FollowState;
    }

    public String getILoveFRESH() {
        return ILoveFRESH;
    }

    public void setILoveFRESH(String ILoveFRESH) {
        this.ILoveFRESH = ILoveFRESH;
    }

    public int getIsSenior() {
        return IsSenior;
    }

    public void setIsSenior(int isSenior) {
        IsSenior = isSenior;
    }

    /**
     * Serializable so that it can travel inside a serialized DaRen. It is a distinct type from
     * HMemberInfo.RelationCountEntity, which has the same four fields but no parse helpers.
     */
    public static class RelationCountEntity implements Serializable{
        /**
         * NoReadMessageNum : 13
         * NoReadNoticeNum : 135
         * MessageNum : 64
         * NoticeNum : 188
         */

        private int NoReadMessageNum;
        private int NoReadNoticeNum;
        private int MessageNum;
        private int NoticeNum;

        /**
         * Same helpers as DaRen's: a whole-string parse, a key lookup that returns null on
         * JSONException, and list forms that return an empty list on JSONException.
         */
        public static RelationCountEntity objectFromData(String str) {

            return new Gson().fromJson(str, RelationCountEntity.class);
        }

        public static RelationCountEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), RelationCountEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<RelationCountEntity> arrayRelationCountEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList< RelationCountEntity >>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<RelationCountEntity> arrayRelationCountEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<RelationCountEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList< >();
        }

        public void setNoReadMessageNum(int NoReadMessageNum) {
            this.NoReadMessageNum = NoReadMessageNum;
        }

        public void setNoReadNoticeNum(int NoReadNoticeNum) {
            this.NoReadNoticeNum = NoReadNoticeNum;
        }

        public void setMessageNum(int MessageNum) {
            this.MessageNum = MessageNum;
        }

        public void setNoticeNum(int NoticeNum) {
            this.NoticeNum = NoticeNum;
        }

        public int getNoReadMessageNum() {
            return NoReadMessageNum;
        }

        public int getNoReadNoticeNum() {
            return NoReadNoticeNum;
        }

        public int getMessageNum() {
            return MessageNum;
        }

        public int getNoticeNum() {
            return NoticeNum;
        }
    }

    public int getReProductNum() {
        return ReProductNum;
    }

    public void setReProductNum(int reProductNum) {
        ReProductNum = reProductNum;
    }
}

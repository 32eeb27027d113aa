/*
 * Models one page of a post's top-level replies as a BaseListResponse of the nested Reply type,
 * which Gson fills from the server's JSON. Reply travels between screens as a Parcelable by
 * writing its Gson JSON into the parcel as one string and parsing it back in CREATOR. Every field
 * Gson serializes therefore survives the trip, including the sub-reply preview list.
 */
package com.norrenia.serviceaccounts.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the top-level replies of a post.
 */
public class ReplyResponse extends BaseListResponse<ReplyResponse.Reply> {

    /**
     * A top-level reply with a preview of its sub-replies. The recent replies of a post carry
     * likeCount/createTime, read here as dianzanCount/publishTime.
     */
    public static class Reply extends BaseReply implements Parcelable {
        /**
         * Gson fills this from either "dianzanCount" or "likeCount", so both reply lists
         * deserialize into the same field. toJson writes it back as "dianzanCount", which the
         * parcel round trip reads again.
         */
        @SerializedName(value = "dianzanCount", alternate = {"likeCount"})
        private long dianzanCount;
        private List<SubReply> subReplies;

        public Reply() {
        }

        public long getDianzanCount() {
            return dianzanCount;
        }

        public void setDianzanCount(long dianzanCount) {
            this.dianzanCount = dianzanCount;
        }

        public List<SubReply> getSubReplies() {
            return subReplies;
        }

        public void setSubReplies(List<SubReply> subReplies) {
            this.subReplies = subReplies;
        }

        public void addSubReply(SubReply subReply) {
            // Gson leaves the list null when the JSON has no subReplies, so it is created on first
            // use. Index 0 puts the most recently added sub-reply first.
            if (subReplies == null) subReplies = new ArrayList<>();
            subReplies.add(0, subReply);
        }

        // Parcelled as its JSON form.
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole reply goes into the parcel as a single JSON string, and createFromParcel
            // must read exactly that one string back, so the two sides have to stay in step.
            dest.writeString(new Gson().toJson(this));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Reply> CREATOR = new Creator<Reply>() {
            @Override
            public Reply createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Reply.class);
            }

            @Override
            public Reply[] newArray(int size) {
                return new Reply[size];
            }
        };
    }
}

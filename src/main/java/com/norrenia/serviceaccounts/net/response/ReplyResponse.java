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
public class ReplyResponse {
    private long total;
    private List<Reply> data;

    public long getTotal() {
        return total;
    }

    public List<Reply> getData() {
        return data;
    }

    /**
     * A top-level reply with a preview of its sub-replies. The recent replies of a post carry
     * likeCount/createTime, read here as dianzanCount/publishTime.
     */
    public static class Reply implements Parcelable {
        private long id;
        private int attitude;
        @SerializedName(value = "dianzanCount", alternate = {"likeCount"})
        private long dianzanCount;
        private long authorId;
        private String authorIconUrl;
        private String authorName;
        private String authorNickName;
        @SerializedName(value = "publishTime", alternate = {"createTime"})
        private long publishTime;
        private String content;
        private String authorIdentifyTagName;
        private long subReplyCount;
        private List<SubReply> subReplies;
        private List<Long> attachments;

        public Reply() {
        }

        public long getId() {
            return id;
        }

        public int getAttitude() {
            return attitude;
        }

        public void setAttitude(int attitude) {
            this.attitude = attitude;
        }

        public long getDianzanCount() {
            return dianzanCount;
        }

        public void setDianzanCount(long dianzanCount) {
            this.dianzanCount = dianzanCount;
        }

        public long getAuthorId() {
            return authorId;
        }

        public void setAuthorId(long authorId) {
            this.authorId = authorId;
        }

        public String getAuthorIconUrl() {
            return authorIconUrl;
        }

        public void setAuthorIconUrl(String authorIconUrl) {
            this.authorIconUrl = authorIconUrl;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorNickName() {
            return authorNickName;
        }

        public void setAuthorNickName(String authorNickName) {
            this.authorNickName = authorNickName;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAuthorIdentifyTagName() {
            return authorIdentifyTagName;
        }

        public long getSubReplyCount() {
            return subReplyCount;
        }

        public void setSubReplyCount(long subReplyCount) {
            this.subReplyCount = subReplyCount;
        }

        public List<SubReply> getSubReplies() {
            return subReplies;
        }

        public void setSubReplies(List<SubReply> subReplies) {
            this.subReplies = subReplies;
        }

        public void addSubReply(SubReply subReply) {
            if (subReplies == null) subReplies = new ArrayList<>();
            subReplies.add(0, subReply);
        }

        public List<Long> getAttachments() {
            return attachments;
        }

        // Parcelled as its JSON form.
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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

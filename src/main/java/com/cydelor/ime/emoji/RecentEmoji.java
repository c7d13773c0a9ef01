/*
 * Holds one stored recent emoji: a row id that Gson maps to "_id", the emoji text, a rank and a
 * modification time. EmojiPageManager decodes the text from Base64 and uses the rank as each
 * item's value.
 */
package com.cydelor.ime.emoji;

import com.google.gson.annotations.SerializedName;

public class RecentEmoji {

    public RecentEmoji(Long rowId, String text, int position, long timestamp) {
        this.rowId = rowId;
        this.text = text;
        this.rank = position;
        this.timestamp = timestamp;
    }

    @SerializedName("_id")
    private Long rowId;
    private long timestamp;
    protected String text;
    protected int rank;

    public Long getId() {
        return this.rowId;
    }

    public long getModifyTime() {
        return this.timestamp;
    }

    public String getText() {
        return this.text;
    }

    public int getRank() {
        return this.rank;
    }

    public void setId(Long rawId) {
        this.rowId = rawId;
    }

    public void setModifyTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Writes rank, the value getRank returns.
     */
    public void setType(int rank) {
        this.rank = rank;
    }


    public RecentEmoji() {
    }
}

/*
 * A saved user phrase: its text, group, language type, add and update times, and a checked flag.
 * Gson maps it with "_id" as the key for id, and Android Parcels carry it between components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, or every
 * later field is read from the wrong place.
 */
package com.cydelor.ime.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhraseBean implements Parcelable {
    /**
     * Boxed, so it stays null until the six-argument constructor or setId fills it.
     */
    @SerializedName(value = "_id")
    private Long id;

    private String phraseText;
    private int groupId;
    private long addTime;
    private long lastUpdateTime;
    private int languageType;
    private boolean isChecked;

    public long getAddTime() {
        return addTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public int getLanguageType() {
        return languageType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPhraseText() {
        return phraseText;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPhraseText(String phraseText) {
        this.phraseText = phraseText;
    }

    public PhraseBean(Long id, String phraseText, int groupId, long addTime,
            long lastUpdateTime, int languageType) {
        this.id = id;
        this.phraseText = phraseText;
        this.groupId = groupId;
        this.addTime = addTime;
        this.lastUpdateTime = lastUpdateTime;
        this.languageType = languageType;
    }

    public PhraseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null id is written as 0, so after a round trip a phrase that never had an id comes
        // back with id 0, not null.
        parcel.writeLong(id != null ? id : 0);
        // A null text is written as an empty string, so the copy never has null text.
        parcel.writeString(phraseText == null ? "" : phraseText);
        parcel.writeInt(groupId);
        parcel.writeLong(addTime);
        parcel.writeLong(lastUpdateTime);
        parcel.writeInt(languageType);
        // Parcel.writeBoolean exists only from API level Q. The reader applies the same check, so
        // on older devices the flag is skipped on both sides, the field order stays aligned, and
        // isChecked comes back false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parcel.writeBoolean(isChecked);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    public PhraseBean(Parcel parcel) {
        id = parcel.readLong();
        phraseText = parcel.readString();
        groupId = parcel.readInt();
        addTime = parcel.readLong();
        lastUpdateTime = parcel.readLong();
        languageType = parcel.readInt();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isChecked = parcel.readBoolean();
        }
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single beans and arrays of beans from a
     * Parcel.
     */
    public static final Creator<PhraseBean> CREATOR = new Creator<PhraseBean>() {
        @Override
        public PhraseBean createFromParcel(Parcel parcel) {
            return new PhraseBean(parcel);
        }

        @Override
        public PhraseBean[] newArray(int i) {
            return new PhraseBean[i];
        }
    };

    /**
     * Builds a new phrase that has not been edited yet: lastUpdateTime starts equal to addTime,
     * and id stays null.
     */
    public PhraseBean(String phraseText, long addTime, int languageType, int groupId) {
        this.phraseText = phraseText;
        this.addTime = addTime;
        this.lastUpdateTime = addTime;
        this.languageType = languageType;
        this.groupId = groupId;
    }
}

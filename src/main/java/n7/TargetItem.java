/*
 * Holds a target id and type that screens pass to one another through a Parcel; CREATOR rebuilds
 * an item from what writeToParcel wrote.
 */
package n7;

import android.os.Parcel;
import android.os.Parcelable;

/** What a page shows: a target's id and type (102 is a word). */
public class TargetItem implements Parcelable {
    private String targetId;
    private int type;

    /**
     * The no-argument constructor leaves the id null and the type 0.
     */
    public TargetItem() {
    }

    public TargetItem(String targetId, int type) {
        this.targetId = targetId;
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel: string first, then int; a null id survives as null.
        dest.writeString(targetId);
        dest.writeInt(type);
    }

    public static final Creator<TargetItem> CREATOR = new Creator<TargetItem>() {
        @Override
        public TargetItem createFromParcel(Parcel in) {
            return new TargetItem(in.readString(), in.readInt());
        }

        @Override
        public TargetItem[] newArray(int size) {
            return new TargetItem[size];
        }
    };
}

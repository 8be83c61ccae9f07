/*
 * Carries a record id, title, url, count and tag between Android components as a Parcelable.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelData implements Parcelable {

    public String tag;
    public String url;

    public String title;
    public Long recordId;

    public Integer count;

    public ParcelData(long recordId, String title, String url, Integer count,
                      String tag) {
        this.recordId = recordId;
        this.title = title;
        this.url = url;
        this.count = count;
        this.tag = tag;
    }


    /**
     * Reads the fields in the exact order writeToParcel writes them: long, string, string, int,
     * string. Changing one side without the other shifts every later field.
     */
    public ParcelData(Parcel parcel) {

        recordId = parcel.readLong();
        title = parcel.readString();
        url = parcel.readString();
        count = parcel.readInt();
        tag = parcel.readString();
    }

    public static final Creator<ParcelData> CREATOR = new Creator<ParcelData>() {
        @Override
        public ParcelData createFromParcel(Parcel parcel) {
            return new ParcelData(parcel);
        }

        @Override
        public ParcelData[] newArray(int size) {
            return new ParcelData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero flags no special contents, such as file descriptors.
        return 0;
    }

    /**
     * To write object to Parcel
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // recordId and count must be non-null, because writeLong and writeInt unbox them.
        parcel.writeLong(recordId);
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeInt(count);
        parcel.writeString(tag);
    }
}

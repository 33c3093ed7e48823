/*
 * Carries one tab name between screens as a Parcelable: SplashActivity builds one per menu
 * category and puts the list into the intent that opens MainActivity, and the parcel round trip
 * writes and reads that single string.
 */
package com.veltenix.littleindia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One menu tab, named after a category of the menu.
 */
public class TabDTO implements Parcelable {
    private String name;

    public TabDTO(String name) {
        this.name = name;
    }

    /**
     * Reads back exactly what writeToParcel wrote, so a null name comes back as null.
     */
    protected TabDTO(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TabDTO> CREATOR = new Creator<TabDTO>() {
        @Override
        public TabDTO createFromParcel(Parcel in) {
            return new TabDTO(in);
        }

        @Override
        public TabDTO[] newArray(int size) {
            return new TabDTO[size];
        }
    };
}

/*
 * Describes one table as four strings and moves it through a Parcel, so a TableType's list can
 * travel inside an intent. There is no public constructor; instances come from the parsed server
 * answer or from CREATOR.
 */
package com.veltenix.littleindia.Model.Table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One table: reserve is "1" when it is booked on the date asked, "0" when it is free.
 */
public class TableList implements Parcelable {
    private String id;
    private String title;
    private String reserve;
    /**
     * Kept as text, not a number, so any comparison with a guest count has to parse it first.
     */
    private String max_guest;

    /**
     * Reads in the same order writeToParcel writes: id, title, reserve, max_guest; changing one
     * order without the other silently swaps the fields.
     */
    protected TableList(Parcel in) {
        id = in.readString();
        title = in.readString();
        reserve = in.readString();
        max_guest = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReserve() {
        return reserve;
    }

    public String getMax_guest() {
        return max_guest;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(reserve);
        dest.writeString(max_guest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TableList> CREATOR = new Creator<TableList>() {
        @Override
        public TableList createFromParcel(Parcel in) {
            return new TableList(in);
        }

        @Override
        public TableList[] newArray(int size) {
            return new TableList[size];
        }
    };
}

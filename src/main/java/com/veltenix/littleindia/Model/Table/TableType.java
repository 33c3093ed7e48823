/*
 * Groups the tables of one type and parcels the whole group, nested list included, so
 * ReservationActivity can pass the server's answer to TableReservationActivity as a single intent
 * extra.
 */
package com.veltenix.littleindia.Model.Table;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A type of table with the tables of that type, as the table list answer gives them.
 */
public class TableType implements Parcelable {
    private String id;
    private String title;
    private List<TableList> tableList;

    protected TableType(Parcel in) {
        id = in.readString();
        title = in.readString();
        // createTypedArrayList rebuilds each table through TableList.CREATOR and pairs with
        // writeTypedList below; it must stay after the two strings to match the write order, and a
        // list written as null comes back as null.
        tableList = in.createTypedArrayList(TableList.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<TableList> getTableList() {
        return tableList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeTypedList(tableList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TableType> CREATOR = new Creator<TableType>() {
        @Override
        public TableType createFromParcel(Parcel in) {
            return new TableType(in);
        }

        @Override
        public TableType[] newArray(int size) {
            return new TableType[size];
        }
    };
}

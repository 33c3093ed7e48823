/*
 * Feeds the grid of table types, one radio button and title per type, and drives the table grid
 * beneath it. Clicking a type with no tables hides the activity's static table grid and shows a
 * snackbar. Clicking any other type gives that grid a new TableGridAdapter for the type's tables
 * and calls the activity's height helper on it. Each click then saves to preferences that a type
 * is chosen, that no table is chosen, and the type's position. Single choice across rows uses the
 * same static position-and-button scheme as the table grid, and each new adapter resets it.
 */
package com.veltenix.littleindia.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.veltenix.littleindia.Model.Table.TableType;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Utils.PrefUtils;
import com.veltenix.littleindia.activities.TableReservationActivity;

import java.util.List;

public class TableTypeGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<TableType> tableTypes;
    public TableTypeGridAdapter(Context context, List<TableType> tableTypeList){
        mContext = context;
        tableTypes= tableTypeList;
        // A new screen starts with no type selected, as the type value saved for it does.
        mSelectedPosition = -1;
        mSelectedRB = null;
    }

    @Override
    public int getCount() {
        return tableTypes.size();
    }

    @Override
    public TableType getItem(int position) {
        return tableTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row's holder keeps that row's own radio button and name.
     */
    public static class ViewHolder {
        public RadioButton tableType_radiobutton;
        TextView name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TableType tableTypeItem = getItem(position);

        ViewHolder mViewHolder;
        // Only a newly inflated row looks up its views and stores them in its tag; recycled rows
        // reuse them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_tabletype, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.name = convertView.findViewById(R.id.tableType_Name);
            mViewHolder.tableType_radiobutton = convertView.findViewById(R.id.tableType_radiobutton);
            mViewHolder.tableType_radiobutton.setChecked(false);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.name.setText(tableTypeItem.getTitle());
        mViewHolder.tableType_radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An empty table list hides the grid instead of showing it empty. The saves below
                // still run, so the type is recorded as chosen either way.
                if (tableTypeItem.getTableList().size()==0){
                    TableReservationActivity.table_GridView.setVisibility(View.GONE);
                   showSnackbar("No table available");
                }else {
                    TableReservationActivity.table_GridView.setVisibility(View.VISIBLE);
                    // The new adapter's tables come from the activity's static tableTypeList at
                    // this position, not from tableTypeItem. Its constructor clears the table
                    // grid's static selection.
                    TableGridAdapter adapter = new TableGridAdapter(mContext, TableReservationActivity.tableTypeList.get(position).getTableList());
                    TableReservationActivity.table_GridView.setAdapter(adapter);
                    TableReservationActivity.setGridViewHeightBasedOnChildren(TableReservationActivity.table_GridView, 2);
                }
                PrefUtils.saveTableTypeValue(mContext, "true");
                // Saving "false" for the table drops any earlier table choice, because the table
                // grid has just been replaced or hidden.
                PrefUtils.saveTableValue(mContext, "false");
                PrefUtils.saveTableTypePosition(mContext, String.valueOf(position));

              // Check for already checked Radio Button. So that we can make it uncheck

                if (position != mSelectedPosition && mSelectedRB != null) {
                    // Only a different, earlier button is unchecked; clicking the chosen type
                    // again leaves it checked.
                    mSelectedRB.setChecked(false);
                }
                // Now save current checked RadioButton and its position within static variables
                mSelectedPosition = position;
                mSelectedRB = (RadioButton) v;
            }
        });
        // Now there is need to check RadioButton state
        if (mSelectedPosition != position) { mViewHolder.tableType_radiobutton.setChecked(false); }
        else { mViewHolder.tableType_radiobutton.setChecked(true); if (mSelectedRB != null && mViewHolder.tableType_radiobutton != mSelectedRB) {
            // The reference moves to the button now showing the chosen type, but only once one has
            // been stored by a click.
            mSelectedRB = mViewHolder.tableType_radiobutton; }
        }
        return convertView;
    }
    /**
     * Selection of the latest adapter; -1 means no type has been picked yet.
     */
    public static int mSelectedPosition = -1;
    /**
     * Shared by every instance; a click on another row unchecks it, and the constructor sets it
     * back to null.
     */
    public static RadioButton mSelectedRB;
    public void showSnackbar(String msg){
        // The snackbar is anchored on the activity's static type grid, so that view must exist
        // when a type is clicked.
        Snackbar snackbar = Snackbar.make(TableReservationActivity.tableType_GridView, msg, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE)
                .show();

    }
}

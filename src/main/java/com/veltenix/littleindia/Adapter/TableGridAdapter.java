/*
 * Feeds a grid of tables for one table type, showing each free table as a radio button with its
 * name and each reserved one as a "Reserved" label, both with the guest limit. Single choice
 * across rows works through two static fields, the chosen position and its button: each click
 * updates them and each bind reads them to check or uncheck its row. A click also saves to
 * preferences whether a free table was chosen and, if so, its position. Because the selection is
 * static, every instance shares it, and building a new adapter resets it.
 */
package com.veltenix.littleindia.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.veltenix.littleindia.Model.Table.TableList;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Utils.PrefUtils;
import com.veltenix.littleindia.activities.TableReservationActivity;

import java.util.List;

public class TableGridAdapter extends BaseAdapter {

    private List<TableList> tableList;

    private Context mContext;
    RadioGroup rgp;

    public TableGridAdapter(Context context, List<TableList> mTableList) {
        mContext = context;
        tableList = mTableList;
        // A new table list starts with nothing selected, as the table value saved for it does.
        mSelectedPosition = -1;
        mSelectedRB = null;
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public TableList getItem(int position) {
        return tableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each row's holder keeps that row's own radio button and labels.
     */
    public static class ViewHolder {
        public RadioButton table_radiobutton;
        TextView table_Name;
        public TextView reserved_textView;
        TextView maxGuest_textView;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TableList item = getItem(position);

        ViewHolder mViewHolder;
        // Only a newly inflated row looks up its views and stores them in its tag; recycled rows
        // take the same holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_table, parent, false);
            mViewHolder = new ViewHolder();

            mViewHolder.table_radiobutton = convertView.findViewById(R.id.table_radiobutton);
            mViewHolder.table_radiobutton.setChecked(false);
            mViewHolder.table_Name = convertView.findViewById(R.id.table_Name);
            mViewHolder.reserved_textView = convertView.findViewById(R.id.reserved_textView);
            mViewHolder.maxGuest_textView = convertView.findViewById(R.id.maxGuest_textView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // "1" shows only the reserved label, and "0" shows the button and the name. Any other
        // reserve value changes no visibility, so the recycled row's earlier state stays.
        if (item.getReserve().equalsIgnoreCase("1")){
            mViewHolder.reserved_textView.setVisibility(View.VISIBLE);
            mViewHolder.table_radiobutton.setVisibility(View.GONE);
            mViewHolder.table_Name.setVisibility(View.GONE);
            mViewHolder.reserved_textView.setText("Reserved");
        }else if (item.getReserve().equalsIgnoreCase("0")){
            mViewHolder.reserved_textView.setVisibility(View.GONE);
            mViewHolder.table_radiobutton.setVisibility(View.VISIBLE);
            mViewHolder.table_Name.setVisibility(View.VISIBLE);
            mViewHolder.table_Name.setText(item.getTitle());
        }
        // Concatenation turns the Spanned from Html.fromHtml into plain text; a max guest of "6"
        // shows as "max. guest 6".
        mViewHolder.maxGuest_textView.setText("max. guest " + Html.fromHtml(item.getMax_guest()));

        // The listener is attached to this row's own button and reads its reserved label at click
        // time.
        mViewHolder.table_radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value depends on the label's text: "Reserved" saves "false" and no
                // position, anything else saves "true" and this row's position, so clicking the
                // third row saves "2".
                if (mViewHolder.reserved_textView.getText().toString().equalsIgnoreCase("Reserved")){
                    PrefUtils.saveTableValue (mContext,"false");
                }else {
                    PrefUtils.saveTableValue (mContext,"true");
                    PrefUtils.saveTablePosition(mContext, String.valueOf(position));
                }
                // Check for already checked Radio Button. So that we can
                // make it uncheck
                if (position != mSelectedPosition && mSelectedRB != null) {
                    // Only a different, earlier button is cleared; clicking the already chosen row
                    // leaves it as it is.
                    mSelectedRB.setChecked(false);
                }

                // Now save current checked RadioButton and its position
                // within static variables
                mSelectedPosition = position;
                mSelectedRB = (RadioButton) v;

            }
        });
        // Now there is need to check RadioButton state
        if (mSelectedPosition != position) {
            // A recycled button may still be checked from the row it showed before, so every bind
            // sets its state from the static position.
            mViewHolder.table_radiobutton.setChecked(false);
        } else {
            mViewHolder.table_radiobutton.setChecked(true);
            // When the chosen row is rebound on a different button, the static reference moves to
            // that button so the next click unchecks the visible one; it does not move while
            // nothing has been stored yet.
            if (mSelectedRB != null && mViewHolder.table_radiobutton != mSelectedRB) {
                mSelectedRB = mViewHolder.table_radiobutton;
            }
        }
        return convertView;
    }

    /**
     * Static selection state of the latest adapter; -1 means nothing is selected.
     */
    public static int mSelectedPosition = -1;
    /**
     * The button last clicked, or the one rebound at the chosen position; it is null until the
     * first click after construction.
     */
    public static RadioButton mSelectedRB;

    public void showSnackbar(String msg) {
        // The snackbar is anchored on the activity's static table grid, so that view must exist
        // when this is called.
        Snackbar snackbar = Snackbar.make(TableReservationActivity.table_GridView, msg, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE)
                .show();
    }
}

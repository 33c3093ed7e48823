/*
 * Backs an expandable list where table types are the groups and each type's tables are the
 * children. Counts and items are read by index straight from the list given to the constructor on
 * every call, so changes to that list show on the next redraw. Group rows show the type title.
 * Child rows show either a "Reserved" label or a radio button with the table name, and always the
 * guest limit. No selection is tracked here: the child radio button gets no listener and its
 * checked state is never set.
 */
package com.veltenix.littleindia.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltenix.littleindia.Model.Table.TableList;
import com.veltenix.littleindia.Model.Table.TableType;
import com.veltenix.littleindia.R;

import java.util.HashMap;
import java.util.List;

public class TableExpandableAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private HashMap<Integer,boolean[]>mParentCheckStates;
    private List<TableType>_listDataHeader;
    /**
     * The constructor keeps the same list reference rather than a copy, and every later method
     * indexes into it.
     */
    public TableExpandableAdapter(Context context, List<TableType> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the table by index in the group's own table list, so a child position past its
        // end throws from the list.
        return   this._listDataHeader.get(groupPosition).getTableList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so a child id alone does not tell tables of
        // different groups apart.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

        final TableList child = (TableList) getChild(groupPosition, childPosition);

        // A recycled row arrives with the views and visibility of the child it last showed, so
        // every field shown below has to be set again.
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters from the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.list_item_table, null);

        }
        final RadioButton table_radiobutton = convertView.findViewById(R.id.table_radiobutton);
        TextView table_Name = convertView.findViewById(R.id.table_Name);
        TextView reserved_textView = convertView.findViewById(R.id.reserved_textView);
        TextView maxGuest_textView = convertView.findViewById(R.id.maxGuest_textView);
        // Reserve is compared as text: "1" hides the picker and name and shows the label, "0" does
        // the reverse, and any other value changes no visibility, so a recycled row keeps whatever
        // state it had.
        if (child.getReserve().equalsIgnoreCase("1")){
            reserved_textView.setVisibility(View.VISIBLE);
            table_radiobutton.setVisibility(View.GONE);
            table_Name.setVisibility(View.GONE);
            reserved_textView.setText("Reserved");

        }else if (child.getReserve().equalsIgnoreCase("0")){
            reserved_textView.setVisibility(View.GONE);
            table_radiobutton.setVisibility(View.VISIBLE);
            table_Name.setVisibility(View.VISIBLE);
            table_Name.setText(child.getTitle());

        }
        // Html.fromHtml returns styled text, but joining it to a String keeps only its plain
        // characters; for example a max guest of "4" shows "max. guest 4".
        maxGuest_textView.setText("max. guest "+Html.fromHtml(child.getMax_guest()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's tables are counted again on each call, so a type with an empty table list
        // expands to nothing.
        return this._listDataHeader.get(groupPosition).getTableList()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the title is bound here; the layout also holds a radio button, which is left as
        // inflated.
        final TableType headerTitle = (TableType) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_tabletype, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.tableType_Name);
        lblListHeader.setText(headerTitle.getTitle());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

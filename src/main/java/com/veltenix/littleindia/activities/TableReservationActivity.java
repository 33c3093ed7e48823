/*
 * Collects a table reservation by showing the table types passed in the launching intent, then the
 * tables of the chosen type, then checking the guest's details and posting the booking through the
 * Retrofit service. The grid clicks and the confirm button share their state through PrefUtils
 * string flags ("true"/"false") and saved positions, which onCreate resets, so a type must be
 * picked before a table. The two grids and the adapters' static selected position and radio button
 * are static state cleared in onDestroy. A successful reply waits one second, resets the flags and
 * replaces this screen with ReservationActivity.
 */
package com.veltenix.littleindia.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.veltenix.littleindia.Adapter.TableExpandableAdapter;
import com.veltenix.littleindia.Adapter.TableGridAdapter;
import com.veltenix.littleindia.Adapter.TableTypeGridAdapter;
import com.veltenix.littleindia.Model.Reservation.ReservationResponse;
import com.veltenix.littleindia.Model.Table.TableType;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Retrofit.LittleApiService;
import com.veltenix.littleindia.Retrofit.RetrofitApiClient;
import com.veltenix.littleindia.Utils.PrefUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TableReservationActivity extends AppCompatActivity {

    TableExpandableAdapter expandableListAdapter;

    AppBarLayout appBar;
    private Toolbar toolbar;
    Intent intent;
    EditText name , email , phone , request_if_any;
    /**
     * Filled from the launching intent's extras and sent to the service unchanged; people is never
     * parsed here.
     */
    String date , time , people;
    /**
     * Replaced by the intent's "TableType" list in onCreate; the positions saved in PrefUtils
     * index into this list.
     */
    public static ArrayList<TableType> tableTypeList = new ArrayList<>();
    /**
     * The three parts of time split in onCreate and sent as separate request fields.
     */
    String hour , minute , noon;
    public static GridView tableType_GridView;
    public static GridView table_GridView;

    TextView table_reservation_confirmation;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_information);

        // Clears any selection saved by an earlier visit, so the confirm button cannot reuse a
        // stale type or table.
        PrefUtils.saveTableTypeValue(this, "false");
        PrefUtils.saveTableValue(this, "false");
        intent = getIntent();
        date = intent.getStringExtra("date");
        time = intent.getStringExtra("time");
        people = intent.getStringExtra("people");
        tableTypeList = intent.getParcelableArrayListExtra("TableType");

        // Expects time shaped like "07:30 PM", which gives hour "07", minute "30" and noon "PM"; a
        // string shorter than six characters throws here.
        hour = time.substring(0, 2);
        minute = time.substring(3, 5);
        noon = time.substring(6, time.length());

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists once setSupportActionBar has run, and its up arrow is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        request_if_any = findViewById(R.id.request_if_any);

        table_reservation_confirmation = findViewById(R.id.table_reservation_confirmation);

        tableType_GridView = findViewById(R.id.tableType_GridView);
        table_GridView = findViewById(R.id.table_GridView);
        // Stays hidden until a table type with at least one table is chosen.
        table_GridView.setVisibility(View.GONE);

        tableType_GridView.setAdapter(new TableTypeGridAdapter(this, tableTypeList));
        // Must follow setAdapter, because the helper reads the grid's adapter and returns early
        // when there is none.
        setGridViewHeightBasedOnChildren(tableType_GridView, 2);

        tableType_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                // Choosing a type clears the table flag, so a table picked under another type
                // cannot be paired with this type's id.
                PrefUtils.saveTableTypeValue(TableReservationActivity.this, "true");
                PrefUtils.saveTableValue(TableReservationActivity.this, "false");
                PrefUtils.saveTableTypePosition(TableReservationActivity.this,String.valueOf(position));

                RadioButton radioButton = view.findViewById(R.id.tableType_radiobutton);

                // Unchecks the radio button of a previously chosen, different position so that
                // only one stays checked.
                if (position != TableTypeGridAdapter.mSelectedPosition && TableTypeGridAdapter.mSelectedRB != null) {
                    TableTypeGridAdapter.mSelectedRB.setChecked(false);
                }
                TableTypeGridAdapter.mSelectedPosition = position;
                TableTypeGridAdapter.mSelectedRB = radioButton;

                // The stored position was just set to position, so this always takes the else
                // branch and checks the new button.
                if (TableTypeGridAdapter.mSelectedPosition != position) {
                    radioButton.setChecked(false);
                } else {
                    radioButton.setChecked(true);
                }

                // A type with no tables hides the table grid and only shows a message; the type
                // flag stays "true", so confirming then asks for a table.
                if (tableTypeList.get(position).getTableList().size() > 0) {
                    table_GridView.setVisibility(View.VISIBLE);

                    table_GridView.setAdapter(new TableGridAdapter(TableReservationActivity.this, tableTypeList.get(position).getTableList()));
                    setGridViewHeightBasedOnChildren(table_GridView, 2);
                } else {
                    table_GridView.setVisibility(View.GONE);
                    showSnackbar("No table available");
                }

            }
        });

        table_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Reserved tables are recognised only by the text the table adapter put into this
                // row's view.
                if (((TextView) view.findViewById(R.id.reserved_textView)).getText().toString().equalsIgnoreCase("Reserved")) {
                    // The radio button below is still checked, but with the flag "false" the
                    // confirm button answers "Select the Table".
                    PrefUtils.saveTableValue(TableReservationActivity.this, "false");

                    showSnackbar("Sorry, the table you have chosen is already reserved. Please choose another table.");

                    RadioButton radioButton = view.findViewById(R.id.table_radiobutton);

                    if (position != TableGridAdapter.mSelectedPosition && TableGridAdapter.mSelectedRB != null) {
                        TableGridAdapter.mSelectedRB.setChecked(false);
                    }
                    TableGridAdapter.mSelectedPosition = position;
                    TableGridAdapter.mSelectedRB = radioButton;

                    if (TableGridAdapter.mSelectedPosition != position) {
                        radioButton.setChecked(false);
                    } else {
                        radioButton.setChecked(true);
                    }

                } else {
                    // The position is within the current type's table list and is read back when
                    // the confirm button builds the table id.
                    PrefUtils.saveTableValue(TableReservationActivity.this, "true");
                    PrefUtils.saveTablePosition(TableReservationActivity.this,String.valueOf(position));

                    RadioButton radioButton = view.findViewById(R.id.table_radiobutton);

                    if (position != TableGridAdapter.mSelectedPosition && TableGridAdapter.mSelectedRB != null) {
                        TableGridAdapter.mSelectedRB.setChecked(false);
                    }
                    TableGridAdapter.mSelectedPosition = position;
                    TableGridAdapter.mSelectedRB = radioButton;

                    if (TableGridAdapter.mSelectedPosition != position) {
                        radioButton.setChecked(false);
                    } else {
                        radioButton.setChecked(true);
                    }
                }

            }
        });

        table_reservation_confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and only the first empty field is reported; all four
                // fields, including the request, are required.
                if (name.getText().toString().isEmpty()) {
                    showSnackbar("Enter the name");
                } else if (email.getText().toString().isEmpty()) {
                    showSnackbar("Enter the email");
                } else if (phone.getText().toString().isEmpty()) {
                    showSnackbar("Enter the contact");
                } else if (request_if_any.getText().toString().isEmpty()) {
                    showSnackbar("Enter the comment");
                } else if (PrefUtils.isTableTypeSaved(TableReservationActivity.this).equalsIgnoreCase("true")) {
                    // Positions are stored as strings, so they are parsed back to index the type
                    // list and then its table list.
                    int posi = Integer.parseInt(PrefUtils.returnTableTypePosition(TableReservationActivity.this));
                    String tableType_id = tableTypeList.get(posi).getId();
                    if (PrefUtils.isTableSaved(TableReservationActivity.this).equalsIgnoreCase("true")) {
                        int table_posi = Integer.parseInt(PrefUtils.returnTablePosition(TableReservationActivity.this));
                        String table_id = tableTypeList.get(posi).getTableList().get(table_posi).getId();
                        // The dialog is shown before the call and hidden in the response and
                        // failure callbacks.
                        showProgressDialog(true);
                        ConfirmTableReservation(tableType_id,table_id);
                    } else {
                        showSnackbar("Select the Table");
                    }

                } else {
                    showSnackbar("Select the Table Type");
                }
            }
        });
    }

    private void ConfirmTableReservation(String tableType_id , String table_id) {

        // A new client and service are built for every confirmation.
        RetrofitApiClient retrofitApiClient = new RetrofitApiClient(this);

        LittleApiService api = retrofitApiClient.getAdapter().create(LittleApiService.class);

        // Arguments go in the order of makeReservation's parameters, with the time sent as the
        // hour, minute and noon parts split in onCreate.
        Call<ReservationResponse> tableRequest = api.makeReservation(date,hour,minute,noon, tableType_id,table_id,people, name.getText().toString(), phone.getText().toString(), email.getText().toString(), request_if_any.getText().toString());

        tableRequest.enqueue(new Callback<ReservationResponse>() {
            @Override
            public void onResponse(Call<ReservationResponse> call, Response<ReservationResponse> response) {

                try {
                    // A reply without a parsed body is treated as a failed reservation.
                    if (response.body() != null) {
                        showProgressDialog(false);
                        ReservationResponse reservationResponse = response.body();
                        // Success needs both the status flag and this exact message text, ignoring
                        // case. Any other body hides the dialog and says the reservation failed.
                        if (reservationResponse.isStatus() && reservationResponse.getMessage().equalsIgnoreCase("Successfully reserved table !")) {
                            showSnackbar("Successfully reserved table !");
                            // The success snackbar stays visible for one second before the flags
                            // are reset and the screen changes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PrefUtils.saveTableValue(TableReservationActivity.this, "false");
                                    PrefUtils.saveTableTypeValue(TableReservationActivity.this, "false");
                                    Intent intent  = new Intent(TableReservationActivity.this, ReservationActivity.class);
                                    // Finishing before starting ReservationActivity takes this
                                    // screen off the back stack, so Back does not return to a
                                    // completed booking.
                                    finish();
                                    startActivity(intent);
                                }
                            }, 1000);
                        } else {
                            showSnackbar(getResources().getString(R.string.no_reservation));
                        }
                    }else
                    {
                        showProgressDialog(false);
                        showSnackbar(getResources().getString(R.string.no_reservation));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showSnackbar(getResources().getString(R.string.no_reservation));
                }

            }

            @Override
            public void onFailure(Call<ReservationResponse> call, Throwable t) {
                // String.valueOf turns a null message into "null", so logging cannot throw.
                Log.d("Failure : ", String.valueOf(t.getMessage()));
                showProgressDialog(false);
                showSnackbar(getResources().getString(R.string.no_reservation));
            }
        });
    }



    public void showSnackbar(String message) {
        // Anchored to the confirm button's view; Snackbar finds a suitable parent layout from it.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.table_reservation_confirmation), message, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Safe to call repeatedly: a second show while the dialog is up does nothing, and a hide with
     * no dialog does nothing.
     */
    private void showProgressDialog(boolean state) {

        if (state) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Dropping the reference lets the next show build a fresh dialog.
                progressDialog = null;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static grids and selected buttons would otherwise keep this screen in memory.
        tableType_GridView = null;
        table_GridView = null;
        TableTypeGridAdapter.mSelectedRB = null;
        TableGridAdapter.mSelectedRB = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen without saving anything.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sizes a GridView to fit its rows so it does not scroll inside its parent; columns must match
     * the layout's column count.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int height;
        int totalHeight;
        int items = listAdapter.getCount();

        // measure the first item to size the grid rows
        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //Get Height of single view item
        height = listItem.getMeasuredHeight();
        totalHeight = height;

        // total height of GridView
        if (items > columns) {
            // For example, 5 items in 2 columns with rows 100 tall give (5 / 2 + 1) * 100 = 300; 4
            // items also give 300, one row more than they fill.
            totalHeight = ((items / columns) + 1) * height;
        } else if (items < columns && items > 0) {
            // Fewer items than columns get a fixed 260 pixels; exactly as many items as columns
            // keep the single row height set above.
            totalHeight = 260;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // LayoutParams heights are in pixels, as is the measured height used above.
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }

}

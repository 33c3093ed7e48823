/*
 * Collects a date, a time and a party size through two pickers and a text field, checks that none
 * is empty, and asks the server for the tables on that date. The date listener writes
 * year-month-day text and the time listener writes 12-hour text into their views; those view texts
 * are the only state, read again when the request is sent and when its answer arrives. A non-empty
 * answer opens TableReservationActivity with the three inputs as strings and the table types; an
 * empty answer or a failed request shows the same snackbar.
 */
package com.veltenix.littleindia.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.veltenix.littleindia.Model.Table.TableType;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Retrofit.LittleApiService;
import com.veltenix.littleindia.Retrofit.RetrofitApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the date, the time and the number of people, then fetches the table types for that
 * date and opens TableReservationActivity with them.
 */
public class ReservationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    TextView reservation_date, reservation_time;
    EditText reservation_people;
    Button reservation_find;

    /**
     * Both listeners are assigned in onCreate after the click handlers that pass them on; this
     * holds only because the handlers read the fields when clicked, not when they are created.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reservation_date = findViewById(R.id.reservation_date);
        reservation_time = findViewById(R.id.reservation_time);
        reservation_people = findViewById(R.id.reservation_people);
        reservation_find = findViewById(R.id.reservation_find);

        reservation_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date; an earlier date can still be chosen.
                Calendar cal = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(
                        ReservationActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // month is zero-based, hence the +1, and nothing is zero-padded, so 5 March 2026
                // becomes "2026-3-5"; this exact text is sent to the server and passed on.
                reservation_date.setText(year + "-" + (month + 1) + "-" + day);
            }
        };

        reservation_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // false asks for a 12-hour clock, matching the AM/PM text the listener writes.
                new TimePickerDialog(ReservationActivity.this, mTimeSetListener,
                        cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
            }
        });

        // TableReservationActivity reads the time by position, so it is always "hh:mm AM" or
        // "hh:mm PM".
        mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // Maps hours 0 and 12 to 12 and the rest to hour mod 12: 0 gives 12 AM, 12 gives
                // 12 PM, 13 gives 1 PM.
                int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
                // Locale.US keeps ASCII digits and fixed padding, so 13:05 becomes "01:05 PM" and
                // 9:07 becomes "09:07 AM".
                reservation_time.setText(String.format(Locale.US, "%02d:%02d %s", hour, minute, hourOfDay < 12 ? "AM" : "PM"));
            }
        };

        reservation_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first empty field; the people count is
                // only checked for emptiness, not for being a number or above zero.
                if (reservation_date.getText().toString().isEmpty()) {
                    showSnackbar(getString(R.string.date_needed));
                } else if (reservation_time.getText().toString().isEmpty()) {
                    showSnackbar(getString(R.string.time_needed));
                } else if (reservation_people.getText().toString().isEmpty()) {
                    showSnackbar(getString(R.string.people_needed));
                } else {
                    findTables();
                }
            }
        });
    }

    private void findTables() {
        // A new client and service are built for each search.
        LittleApiService api = new RetrofitApiClient(this).getAdapter().create(LittleApiService.class);
        // Only the date goes to the server here; time and people are passed on to the next screen
        // alone.
        api.getTableList(reservation_date.getText().toString()).enqueue(new Callback<ArrayList<TableType>>() {
            @Override
            public void onResponse(Call<ArrayList<TableType>> call, Response<ArrayList<TableType>> response) {
                // TableReservationActivity needs at least one table type.
                if (response.body() != null && !response.body().isEmpty()) {
                    Intent intent = new Intent(ReservationActivity.this, TableReservationActivity.class);
                    // The extras are read from the views when the answer arrives, so edits made
                    // while the request runs are what get passed on.
                    intent.putExtra("date", reservation_date.getText().toString());
                    intent.putExtra("time", reservation_time.getText().toString());
                    intent.putExtra("people", reservation_people.getText().toString());
                    // The table types go as Parcelables, which is why TableType and TableList
                    // implement Parcelable.
                    intent.putParcelableArrayListExtra("TableType", response.body());
                    startActivity(intent);
                } else {
                    showSnackbar(getString(R.string.no_reservation));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TableType>> call, Throwable t) {
                // A failed request shows the same message as an empty list, so the user cannot
                // tell the two apart.
                showSnackbar(getString(R.string.no_reservation));
            }
        });
    }

    /**
     * Shows every validation and search message; the snackbar has no action, so it only displays
     * the text briefly over the content root.
     */
    public void showSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

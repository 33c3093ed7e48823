/*
 * Tests the two reservation screens against a test server that records each form it receives,
 * keyed by the last path segment, and answers "tablelist" with table types and "reservetable" with
 * a status message. ReservationActivity takes a date, time and party size and asks for tables.
 * TableReservationActivity lists table types and tables in two grids, takes contact details and
 * posts the booking. Tests set the answers through the volatile fields before a call and read the
 * posted forms through the synchronized helpers, since the server thread writes the map while the
 * test thread reads it.
 */
package com.veltenix.littleindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltenix.littleindia.Model.Table.TableType;
import com.veltenix.littleindia.Utils.PrefUtils;
import com.veltenix.littleindia.activities.ReservationActivity;
import com.veltenix.littleindia.activities.TableReservationActivity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
    /**
     * There are three table types. Indoor has a reserved Table 1 (reserve "1") and a free Table 2
     * for 4, Terrace has two free tables, and Garden has none, which exercises the empty-type
     * path.
     */
    static final String TABLES = """
            [{"id": "1", "title": "Indoor", "tableList": [
               {"id": "11", "title": "Table 1", "reserve": "1", "max_guest": "2"},
               {"id": "12", "title": "Table 2", "reserve": "0", "max_guest": "4"}]},
             {"id": "2", "title": "Terrace", "tableList": [
               {"id": "21", "title": "Terrace 1", "reserve": "0", "max_guest": "2"},
               {"id": "22", "title": "Terrace 2", "reserve": "0", "max_guest": "6"}]},
             {"id": "3", "title": "Garden", "tableList": []}]""";

    /**
     * Holds the form maps for each call name, in the order the server received them.
     */
    private final Map<String, List<Map<String, String>>> posted = new HashMap<>();
    private volatile String tables = TABLES;
    private volatile String reservationAnswer = "{\"status\": true, \"message\": \"Successfully reserved table !\"}";
    private TableReservationActivity table;

    @Before
    public void startServer() throws Exception {
        TestSupport.serve(this::answer);
    }

    /**
     * Runs on the server thread. Splitting on the first "=" only keeps any later "=" in the value,
     * a pair with no "=" gets an empty value, and URLDecoder turns "+" back into a space. Any call
     * other than the two named gets null.
     */
    private synchronized String answer(RecordedRequest request) {
        String call = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            form.put(nameAndValue[0], nameAndValue.length < 2 ? "" : URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
        }
        posted.computeIfAbsent(call, key -> new CopyOnWriteArrayList<>()).add(form);
        return call.equals("tablelist") ? tables : call.equals("reservetable") ? reservationAnswer : null;
    }

    private synchronized List<Map<String, String>> posted(String call) {
        // For a call not yet seen, returns a new empty list that is not stored, so isEmpty checks
        // work before any request.
        return posted.getOrDefault(call, new ArrayList<>());
    }

    /**
     * Sets the field's text directly, bypassing any picker or keyboard.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void openTables() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableReservationActivity.class);
        intent.putExtra("date", "2026-12-24");
        intent.putExtra("time", "07:30 PM");
        intent.putExtra("people", "4");
        // The types are parsed from the same JSON the server sends, so the screen starts from the
        // same types and tables the server would give.
        ArrayList<TableType> types = new Gson().fromJson(TABLES, new TypeToken<ArrayList<TableType>>() {}.getType());
        intent.putParcelableArrayListExtra("TableType", types);
        openTables(intent);
    }

    /**
     * Fills all four contact fields, so the grid choices decide what confirm reports unless a test
     * blanks a field.
     */
    private void openTables(Intent intent) throws Exception {
        table = Robolectric.buildActivity(TableReservationActivity.class, intent).setup().get();
        type(table, R.id.name, "Asha Rao");
        type(table, R.id.email, "asha@mail.com");
        type(table, R.id.phone, "0123456789");
        type(table, R.id.request_if_any, "By the window");
    }

    private View click(int gridId, int position) throws Exception {
        GridView grid = table.findViewById(gridId);
        // Waits until the grid has a child at position before clicking it; the id passed to
        // performItemClick is the position as well.
        TestSupport.waitFor(() -> grid.getChildCount() > position);
        View item = grid.getChildAt(position);
        grid.performItemClick(item, position, position);
        return item;
    }

    private String confirm() {
        // Returns the snackbar text raised by the confirm button, which names the first check that
        // failed or the result.
        table.findViewById(R.id.table_reservation_confirmation).performClick();
        return TestSupport.snackbarText(table);
    }

    @Test
    public void aTableIsReservedForTheDateTimeAndParty() throws Exception {
        ReservationActivity reservation = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        reservation.findViewById(R.id.reservation_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 11 is the twelfth month.
        date.updateDate(2026, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reservation.findViewById(R.id.reservation_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 19:30 on the picker becomes "07:30 PM" in the 12-hour form that is passed on.
        time.updateTime(19, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the picker results reach their fields before the search.
        shadowOf(Looper.getMainLooper()).idle();
        type(reservation, R.id.reservation_people, "4");
        reservation.findViewById(R.id.reservation_find).performClick();

        // Waits for the screen to start the next activity, which follows the tablelist answer.
        TestSupport.waitFor(() -> shadowOf(reservation).peekNextStartedActivity() != null);
        assertEquals("2026-12-24", posted("tablelist").get(0).get("reserve_date"));
        Intent intent = shadowOf(reservation).getNextStartedActivity();
        assertEquals("2026-12-24", intent.getStringExtra("date"));
        assertEquals("07:30 PM", intent.getStringExtra("time"));
        assertEquals("4", intent.getStringExtra("people"));

        openTables(intent);
        // Type 0 is Indoor, with id 1; table 1 within it is the free Table 2, with id 12.
        click(R.id.tableType_GridView, 0);
        click(R.id.table_GridView, 1);
        confirm();
        TestSupport.waitFor(() -> !posted("reservetable").isEmpty());
        Map<String, String> form = posted("reservetable").get(0);
        assertEquals("2026-12-24", form.get("reserve_date"));
        // The time "07:30 PM" is split into hour, minute and noon fields; table_type and
        // select_table carry the ids, not the grid positions.
        assertEquals("07", form.get("reserve_hour"));
        assertEquals("30", form.get("reserve_minitue"));
        assertEquals("PM", form.get("reserve_noon"));
        assertEquals("1", form.get("table_type"));
        assertEquals("12", form.get("select_table"));
        assertEquals("4", form.get("reserve_people"));
        assertEquals("Asha Rao", form.get("person_fullname"));
        assertEquals("0123456789", form.get("person_contact"));
        assertEquals("asha@mail.com", form.get("person_email"));
        assertEquals("By the window", form.get("person_comment"));

        TestSupport.waitFor(() -> "Successfully reserved table !".equals(TestSupport.snackbarText(table)));
        // After the success snackbar, one second of main-looper time lets the screen finish and
        // return to ReservationActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(table.isFinishing());
        assertEquals(ReservationActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookedTableIsRefused() throws Exception {
        openTables();
        click(R.id.tableType_GridView, 0);
        // Table 1 has reserve "1", so its row is labelled Reserved and clicking it is refused,
        // leaving no table chosen.
        View booked = click(R.id.table_GridView, 0);
        assertEquals("Reserved", ((TextView) booked.findViewById(R.id.reserved_textView)).getText().toString());
        assertEquals("Sorry, the table you have chosen is already reserved. Please choose another table.", TestSupport.snackbarText(table));
        assertEquals("Select the Table", confirm());

        // The free Table 2 shows its own name and guest limit.
        View free = ((GridView) table.findViewById(R.id.table_GridView)).getChildAt(1);
        assertEquals("Table 2", ((TextView) free.findViewById(R.id.table_Name)).getText().toString());
        assertEquals("max. guest 4", ((TextView) free.findViewById(R.id.maxGuest_textView)).getText().toString());
    }

    @Test
    public void switchingTypeClearsTheTableChosen() throws Exception {
        openTables();
        click(R.id.tableType_GridView, 0);
        click(R.id.table_GridView, 1);
        // Switching to Terrace rebinds the grid, and the wait passes once row 1 shows Terrace 2.
        // Its radio must be clear, even though row 1 was checked under Indoor.
        click(R.id.tableType_GridView, 1);
        GridView tables = table.findViewById(R.id.table_GridView);
        TestSupport.waitFor(() -> tables.getChildCount() == 2
                && "Terrace 2".equals(((TextView) tables.getChildAt(1).findViewById(R.id.table_Name)).getText().toString()));
        assertFalse(((RadioButton) tables.getChildAt(1).findViewById(R.id.table_radiobutton)).isChecked());
        assertEquals("Select the Table", confirm());

        // Garden has no tables, so the grid is hidden and the snackbar says none is available.
        click(R.id.tableType_GridView, 2);
        assertEquals("No table available", TestSupport.snackbarText(table));
        assertEquals(View.GONE, table.findViewById(R.id.table_GridView).getVisibility());

        // A new screen opened after Garden was chosen must not show Garden, at position 2, as
        // checked.
        openTables();
        GridView types = table.findViewById(R.id.tableType_GridView);
        TestSupport.waitFor(() -> types.getChildCount() == 3);
        assertFalse(((RadioButton) types.getChildAt(2).findViewById(R.id.tableType_radiobutton)).isChecked());
    }

    /** A row that the grid hands back for another position shows and picks that position's item. */
    @Test
    public void aRecycledRowShowsAndPicksItsOwnItem() throws Exception {
        openTables();
        GridView types = table.findViewById(R.id.tableType_GridView);
        // The Indoor row is reused for Terrace, and clicking its radio must pick position 1.
        View row = recycled(types, 0, 1);
        row.findViewById(R.id.tableType_radiobutton).performClick();
        assertEquals("1", PrefUtils.returnTableTypePosition(table));

        click(R.id.tableType_GridView, 0);
        // The row of the booked Table 1, reused for the free Table 2, must drop the Reserved label
        // and show the radio again.
        View booked = recycled(table.findViewById(R.id.table_GridView), 0, 1);
        assertEquals(View.GONE, booked.findViewById(R.id.reserved_textView).getVisibility());
        assertEquals(View.VISIBLE, booked.findViewById(R.id.table_radiobutton).getVisibility());
        assertEquals("Table 2", ((TextView) booked.findViewById(R.id.table_Name)).getText().toString());
    }

    /** The row made for position first, given again for position then, after another row was made. */
    private static View recycled(GridView grid, int first, int then) {
        // Calls getView directly: first a row for first, then another row for then so the reused
        // row is not the latest one made, and finally the first row passed back as convertView for
        // then.
        ListAdapter adapter = grid.getAdapter();
        View row = adapter.getView(first, null, grid);
        adapter.getView(then, null, grid);
        return adapter.getView(then, row, grid);
    }

    @Test
    public void theChecksComeInTheirOrder() throws Exception {
        openTables();
        // With no type chosen, the type is asked for first. Blanking the email then gives the
        // email message even though no type is chosen, so the email check comes before the type
        // check.
        assertEquals("Select the Table Type", confirm());
        type(table, R.id.email, "");
        assertEquals("Enter the email", confirm());
        // A failed check sends no request.
        assertTrue(posted("reservetable").isEmpty());
    }

    @Test
    public void aFailedAnswerShowsNoReservation() throws Exception {
        // reservetable now gets null from answer, and the screen must show the no_reservation text
        // and start nothing.
        reservationAnswer = null;
        openTables();
        click(R.id.tableType_GridView, 0);
        click(R.id.table_GridView, 1);
        confirm();
        String noReservation = table.getString(R.string.no_reservation);
        TestSupport.waitFor(() -> noReservation.equals(TestSupport.snackbarText(table)));
        assertNull(shadowOf(table).getNextStartedActivity());
    }

    @Test
    public void theReservationScreenAsksForEachFieldAndATableType() throws Exception {
        ReservationActivity reservation = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        // With every field empty, the date is asked for first.
        reservation.findViewById(R.id.reservation_find).performClick();
        assertEquals(reservation.getString(R.string.date_needed), TestSupport.snackbarText(reservation));

        // An empty table list from the server gives the no_reservation text, and no table screen
        // opens.
        tables = "[]";
        // Typed straight into the fields, bypassing the pickers.
        type(reservation, R.id.reservation_date, "2026-12-24");
        type(reservation, R.id.reservation_time, "07:30 PM");
        type(reservation, R.id.reservation_people, "4");
        reservation.findViewById(R.id.reservation_find).performClick();
        String noReservation = reservation.getString(R.string.no_reservation);
        TestSupport.waitFor(() -> noReservation.equals(TestSupport.snackbarText(reservation)));
        assertNull(shadowOf(reservation).getNextStartedActivity());
    }

    @Test
    public void theUpArrowClosesEachScreen() throws Exception {
        ReservationActivity reservation = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        // android.R.id.home is the up arrow, and it finishes each screen.
        shadowOf(reservation).clickMenuItem(android.R.id.home);
        assertTrue(reservation.isFinishing());

        openTables();
        shadowOf(table).clickMenuItem(android.R.id.home);
        assertTrue(table.isFinishing());
    }
}

/*
 * Tests MainActivity's checkout form against a fake server: each test starts from the menu with a
 * one-line cart saved in preferences, opens the cart and presses order now. Posts to /foodorder
 * are recorded and answered with orderAnswer, which a test may change between confirms; /foods
 * gets MenuAndCartTest's menu and any other path is handed null. The tests cover the posted JSON,
 * clearing the cart on success, keeping it on failure, and which required field the snackbar names
 * first.
 */
package com.veltenix.littleindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltenix.littleindia.Utils.PrefUtils;
import com.veltenix.littleindia.activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * A CopyOnWriteArrayList because the server thread adds requests while the test thread reads
     * the size inside waitFor.
     */
    private final List<RecordedRequest> orders = new CopyOnWriteArrayList<>();
    /**
     * volatile because the server thread reads it when answering while a test may change it
     * between confirms.
     */
    private volatile String orderAnswer = "{\"status\": true, \"message\": \"Successfully order foods !\"}";
    private MainActivity activity;

    @Before
    public void openTheAddressForm() throws Exception {
        TestSupport.serve(request -> {
            if (request.getPath().endsWith("/foodorder")) {
                orders.add(request);
                return orderAnswer;
            }
            return request.getPath().endsWith("/foods") ? MenuAndCartTest.MENU : null;
        });
        activity = MenuAndCartTest.openMenu();
        // The cart is saved before it is opened so the cart screen reads it from preferences: one
        // line of qty 2 at 5.2 each, 10.4 in total.
        PrefUtils.saveOrderedList(activity, new ArrayList<>(Arrays.asList(MenuAndCartTest.line("1", "5.2", 2, "10.4"))), "ordered_list");
        shadowOf(activity).clickMenuItem(R.id.menu_cart);
        // Cart menu item, then order now, is the path to the address form that every test starts
        // from.
        activity.findViewById(R.id.order_now).performClick();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void choose(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling the main looper delivers the spinner's selection callback, which is what shows or
        // hides the home-delivery fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills every field that all orders need; option 1 is pick up, 2 home delivery. */
    private void fillForm(int deliveryOption) {
        type(R.id.fullname, "Asha Rao");
        type(R.id.contact, "0123456789");
        type(R.id.email, "asha@mail.com");
        choose(R.id.delivery_option_spinner, deliveryOption);
        // Payment position 2 shows as "Cash Payment", as the first order test checks.
        choose(R.id.payment_option_spinner, 2);
        // A ready date keeps this field from stopping any test; the first order test replaces it
        // through the picker.
        type(R.id.delivery_date_et, "2026-12-24");
    }

    private String confirm() {
        activity.findViewById(R.id.confirm).performClick();
        // Validation messages appear on the click itself, so reading the snackbar right away gets
        // them.
        return TestSupport.snackbarText(activity);
    }

    /** The order that the server got, once the app has handled the answer, so none reaches the next test. */
    private JSONObject postedOrder() throws Exception {
        TestSupport.waitFor(() -> orders.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // The body must parse as a JSON object, or the constructor throws and the test fails.
        return new JSONObject(orders.get(0).getBody().readUtf8());
    }

    @Test
    public void orderNowOpensTheFormAndCloseReturnsToTheMenu() {
        // Order now swaps the cart list for the address layout inside the same activity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_detai_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cart_item_layout).getVisibility());

        activity.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.address_detai_layout).getVisibility());
        // Close returns to the menu pager, not to the cart.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void confirmPostsTheOrderAndEmptiesTheCart() throws Exception {
        fillForm(2);
        activity.findViewById(R.id.delivery_date_et).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 11 is December and the field shows "2026-12-31",
        // replacing the date fillForm typed.
        dialog.updateDate(2026, 11, 31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the date-set callback that writes the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-31", text(R.id.delivery_date_et));
        assertEquals("Cash Payment", text(R.id.payment_option_et));
        type(R.id.delivery_address, "12 Spice Lane");
        type(R.id.delivery_city, "Greenford");
        type(R.id.postal_code, "UB6 0AA");
        confirm();

        JSONObject order = postedOrder();
        assertEquals("/api/user/foodorder", orders.get(0).getPath());
        assertEquals("Asha Rao", order.getString("person_fullname"));
        assertEquals("0123456789", order.getString("person_contact"));
        assertEquals("asha@mail.com", order.getString("person_email"));
        assertEquals("Home Delivery", order.getString("person_option"));
        assertEquals("12 Spice Lane", order.getString("person_address"));
        assertEquals("Greenford", order.getString("person_city"));
        assertEquals("UB6 0AA", order.getString("person_postal"));
        assertEquals("2026-12-31", order.getString("person_odate"));
        assertEquals("Cash Payment", order.getString("person_payment"));
        JSONObject line = order.getJSONArray("cart").getJSONObject(0);
        assertEquals("1", line.getString("id"));
        assertEquals("Dish 1", line.getString("item"));
        // In the posted line price is the unit price and subtotal the line total, the reverse of
        // OrderItemDTO, whose price holds the total.
        assertEquals("5.2", line.getString("price"));
        assertEquals(2, line.getInt("qty"));
        assertEquals("10.4", line.getString("subtotal"));

        // Moves main-looper time on two seconds so the work the app posted after the answer runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Successfully order foods !", TestSupport.snackbarText(activity));
        // A successful order clears the saved cart and sets the first-item value back to the text
        // "false".
        assertNull(PrefUtils.getOrderedList(activity, "ordered_list"));
        assertEquals("false", PrefUtils.getFirstItemValue(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.address_detai_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager).getVisibility());
    }

    /** A refusal or an answer that is no order status keeps the cart and the form, and says so. */
    @Test
    public void aFailedOrderKeepsTheCart() throws Exception {
        // status false with the server's own message, which the app does not show.
        orderAnswer = "{\"status\": false, \"message\": \"Kitchen closed\"}";
        fillForm(1);
        confirm();
        postedOrder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.order_failed), TestSupport.snackbarText(activity));
        // The saved line still holds its 10.4 total, so a refused order leaves the cart untouched.
        assertEquals("10.4", PrefUtils.getOrderedList(activity, "ordered_list").get(0).getPrice());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_detai_layout).getVisibility());

        // The second confirm reuses the form still on screen, with no answer body from the server
        // this time.
        orderAnswer = null;
        confirm();
        // Waits for two orders because the first stays recorded; postedOrder would wait for
        // exactly one.
        TestSupport.waitFor(() -> orders.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, PrefUtils.getOrderedList(activity, "ordered_list").size());
    }

    @Test
    public void aMissingRequiredFieldIsNamed() {
        fillForm(1);
        // Only the contact is emptied, so the snackbar must name it rather than any later field.
        type(R.id.contact, "");
        assertEquals(activity.getString(R.string.contact_required), confirm());
        assertTrue(orders.isEmpty());
    }

    @Test
    public void aMalformedEmailIsRefused() {
        fillForm(1);
        // Has an at sign but no dot after it, and is refused before anything is posted.
        type(R.id.email, "asha@mail");
        assertEquals(activity.getString(R.string.valid_email), confirm());
        assertTrue(orders.isEmpty());
    }

    @Test
    public void homeDeliveryNeedsTheWholeAddress() {
        fillForm(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_delivery_ll).getVisibility());
        // With home delivery chosen and its fields empty, the address is the field named.
        assertEquals(activity.getString(R.string.delivery_address), confirm());

        type(R.id.delivery_address, "12 Spice Lane");
        type(R.id.delivery_city, "Greenford");
        // A postal code equal to the text "Postal code" is refused like an empty one.
        type(R.id.postal_code, "Postal code");
        assertEquals(activity.getString(R.string.postal_code), confirm());
        assertTrue(orders.isEmpty());
    }

    @Test
    public void pickUpPostsWithoutAnAddress() throws Exception {
        fillForm(2);
        type(R.id.delivery_address, "12 Spice Lane");
        // Switching back to pick up hides the address block and clears what was typed into it.
        choose(R.id.delivery_option_spinner, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.home_delivery_ll).getVisibility());
        assertEquals("", text(R.id.delivery_address));
        confirm();

        JSONObject order = postedOrder();
        assertEquals("Pick up", order.getString("person_option"));
        // The address key is still posted, with an empty value.
        assertEquals("", order.getString("person_address"));
    }
}

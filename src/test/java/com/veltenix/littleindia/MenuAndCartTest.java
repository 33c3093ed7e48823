/*
 * Drives the menu and cart screens of MainActivity against a test server that answers only the
 * foods request, with two categories and three dishes. Helpers open the menu and wait until the
 * first tab lists its two dishes, tap rows in the dish and cart lists, and read back the lines
 * that PrefUtils keeps under "ordered_list". Each test can therefore check both the screen and the
 * stored cart. Cart rows are read only after the main looper is idled, because list changes are
 * laid out on it.
 */
package com.veltenix.littleindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenix.littleindia.Model.OrderItemDTO;
import com.veltenix.littleindia.Model.TabDTO;
import com.veltenix.littleindia.Utils.PrefUtils;
import com.veltenix.littleindia.activities.MainActivity;
import com.veltenix.littleindia.activities.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuAndCartTest {
    /**
     * Starters holds two dishes and Curries one. The bold markup in the first brief checks that
     * tags are left out of the shown text, and the rates 5.2 and 3.9 feed the price sums below.
     */
    static final String MENU = """
            [{"title": "Starters", "foodChildArrayList": [
              {"id": "15", "title": "Chicken Drum Stick", "brief": "Marinated in <b>yoghurt</b>", "rate": "5.2"},
              {"id": "18", "title": "Onion Bhajee", "brief": "Onion fritters", "rate": "3.9"}]},
             {"title": "Curries", "foodChildArrayList": [
              {"id": "21", "title": "Tikka Masala", "brief": "Creamy", "rate": "11.5"}]}]""";

    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Only paths ending in /foods get the menu; the function gives null for every other path.
        TestSupport.serve(request -> request.getPath().endsWith("/foods") ? MENU : null);
    }

    /**
     * Returns only once the dish list has two child rows, the two Starters dishes, so callers can
     * tap rows without racing the menu request.
     */
    static MainActivity openMenu() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putParcelableArrayListExtra("TabList", new ArrayList<>(Arrays.asList(new TabDTO("Starters"), new TabDTO("Curries"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView dishes = activity.findViewById(R.id.mContentRecycler);
        TestSupport.waitFor(() -> dishes.getChildCount() == 2);
        return activity;
    }

    /**
     * Gives the laid-out child at that index, or null if no row is laid out there.
     */
    private View dish(int position) {
        return ((RecyclerView) activity.findViewById(R.id.mContentRecycler)).getChildAt(position);
    }

    private View cartRow(int position) {
        // Idles the main looper first so a pending adapter change is laid out before the child is
        // read; without this the row could still show the old line.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.orderedcart_recyclerView)).getChildAt(position);
    }

    /**
     * Taps the cart icon in the dish row, which stores the dish and, after a delay, opens the
     * cart.
     */
    private void addToCart(int position) {
        dish(position).findViewById(R.id.cart).performClick();
    }

    /**
     * Reads the lines as stored, not as shown; this is null once the last line has been removed.
     */
    private List<OrderItemDTO> stored() {
        return PrefUtils.getOrderedList(activity, "ordered_list");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a stored line with unit price unit and line price price. Callers keep price equal to
     * unit times qty, as in line("2", "5.2", 3, "15.6").
     */
    static OrderItemDTO line(String id, String unit, int qty, String price) {
        OrderItemDTO line = new OrderItemDTO();
        line.setId(id);
        line.setName("Dish " + id);
        line.setActual_price(unit);
        line.setQty(qty);
        line.setPrice(price);
        return line;
    }

    /** Stores A (5.2, qty 1) and B (5.2, qty 3), then opens the cart from the toolbar. */
    private void openCartOfTwo() throws Exception {
        activity = openMenu();
        PrefUtils.saveOrderedList(activity, new ArrayList<>(Arrays.asList(line("1", "5.2", 1, "5.2"), line("2", "5.2", 3, "15.6"))), "ordered_list");
        // The toolbar cart shows both stored lines: 5.2 plus 15.6 gives a total of 20.8.
        shadowOf(activity).clickMenuItem(R.id.menu_cart);
    }

    /**
     * Index counts from the top of the stored list, where the newest different dish sits.
     */
    private void assertStored(int index, int qty, String price) {
        assertEquals(qty, stored().get(index).getQty());
        assertEquals(price, stored().get(index).getPrice());
    }

    /**
     * Used after each way back from the cart, to check that all five views are restored together.
     */
    private void assertMenuShown() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cart_item_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.address_detai_layout).getVisibility());
    }

    @Test
    public void launcherOpensTheMenuWithATabPerCategory() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the splash screen to finish; the intent it started then carries one TabDTO per
        // category title in the served menu.
        TestSupport.waitFor(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<TabDTO> tabs = next.getParcelableArrayListExtra("TabList");
        assertEquals(2, tabs.size());
        assertEquals("Starters", tabs.get(0).getName());
        assertEquals("Curries", tabs.get(1).getName());
    }

    @Test
    public void aTabListsItsCategorysDishes() throws Exception {
        activity = openMenu();

        // Row 0 is the first Starters dish: its brief shows without the bold tags, and the rate
        // 5.2 is shown with a trailing dollar sign.
        View row = dish(0);
        assertEquals("Chicken Drum Stick", ((TextView) row.findViewById(R.id.foodTitle)).getText().toString());
        assertEquals("Marinated in yoghurt", ((TextView) row.findViewById(R.id.foodDescription)).getText().toString());
        assertEquals("5.2 $", ((TextView) row.findViewById(R.id.foodPrice)).getText().toString());
        assertNotNull(row.findViewById(R.id.foodImage).getBackground());
        assertEquals("Onion Bhajee", ((TextView) dish(1).findViewById(R.id.foodTitle)).getText().toString());
    }

    @Test
    public void aFailedMenuRequestClosesTheLoadingDialog() throws Exception {
        // This dispatcher drops the connection at the start of each request, so the menu call
        // fails.
        TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putParcelableArrayListExtra("TabList", new ArrayList<>(Arrays.asList(new TabDTO("Starters"))));
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Passes only once a dialog has been shown and none is still showing, so a dialog that
        // never opened does not count as closed.
        TestSupport.waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty()
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void addToCartStoresTheDishAndShowsTheCart() throws Exception {
        activity = openMenu();

        addToCart(0);
        // The snackbar and the stored line appear at once, but the cart layout stays hidden until
        // a second of main-looper time has passed.
        assertEquals("item added to cart", TestSupport.snackbarText(activity));
        assertEquals("Chicken Drum Stick", stored().get(0).getName());
        assertEquals(View.GONE, activity.findViewById(R.id.cart_item_layout).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_item_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.appBar).getVisibility());
        assertEquals("Chicken Drum Stick", ((TextView) cartRow(0).findViewById(R.id.cartItemName)).getText().toString());
        // There is one line of 5.2 at quantity one, so the cart total and the payment total are
        // both 5.2.
        assertEquals("5.2 $", text(R.id.cartTotalPrice));
        assertEquals("5.2 $", text(R.id.totalPaymentPrice));
    }

    @Test
    public void aRepeatedDishAddsToItsLineAndAnotherGoesOnTop() throws Exception {
        activity = openMenu();

        addToCart(0);
        addToCart(0);
        // The second tap on the same dish keeps one line and raises it to quantity 2, priced at
        // 5.2 times 2, which is 10.4.
        assertEquals(1, stored().size());
        assertStored(0, 2, "10.4");

        // A different dish goes to index 0 and pushes the first line to index 1; the total is 3.9
        // plus 10.4, which is 14.3.
        addToCart(1);
        assertEquals("Onion Bhajee", stored().get(0).getName());
        assertStored(0, 1, "3.9");
        assertStored(1, 2, "10.4");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("14.3 $", text(R.id.cartTotalPrice));
    }

    @Test
    public void toolbarCartOpensTheStoredCart() throws Exception {
        openCartOfTwo();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_item_layout).getVisibility());
        // Row 1 is the second stored line at quantity 3; the total is 5.2 plus 15.6.
        assertEquals("Dish 2", ((TextView) cartRow(1).findViewById(R.id.cartItemName)).getText().toString());
        assertEquals("3", ((TextView) cartRow(1).findViewById(R.id.cartItemQty)).getText().toString());
        assertEquals("20.8 $", text(R.id.cartTotalPrice));
    }

    @Test
    public void emptyCartBranches() throws Exception {
        activity = openMenu();
        // With the first-item flag at "false", the toolbar cart shows the empty message and stays
        // closed.
        PrefUtils.saveFirstItemValue(activity, "false");
        shadowOf(activity).clickMenuItem(R.id.menu_cart);
        assertEquals("Your cart is empty. Please, add item to cart.", TestSupport.snackbarText(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.cart_item_layout).getVisibility());

        // After an order the flag is "false": the next dish starts a new cart of its own.
        PrefUtils.saveOrderedList(activity, new ArrayList<>(Arrays.asList(line("1", "5.2", 1, "5.2"))), "ordered_list");
        // This one tap replaces the saved line with Onion Bhajee and also changes the flag.
        addToCart(1);
        assertEquals(1, stored().size());
        assertEquals("Onion Bhajee", stored().get(0).getName());
        assertEquals("true", PrefUtils.getFirstItemValue(activity));
    }

    @Test
    public void plusMinusAndRemoveEditTheCart() throws Exception {
        openCartOfTwo();

        // Minus on the quantity-3 line gives quantity 2 at 10.4; the total falls to 5.2 plus 10.4,
        // which is 15.6, and the payment total follows.
        cartRow(1).findViewById(R.id.circular_minus).performClick();
        assertStored(1, 2, "10.4");
        assertEquals("15.6 $", text(R.id.cartTotalPrice));
        assertEquals("15.6 $", text(R.id.totalPaymentPrice));

        // Plus undoes the minus: quantity 3, price 15.6, and the total is back to 20.8.
        cartRow(1).findViewById(R.id.circular_plus).performClick();
        assertStored(1, 3, "15.6");
        assertEquals("20.8 $", text(R.id.cartTotalPrice));

        // Minus stops at one unit.
        cartRow(0).findViewById(R.id.circular_minus).performClick();
        assertStored(0, 1, "5.2");
        assertEquals("1", ((TextView) cartRow(0).findViewById(R.id.cartItemQty)).getText().toString());

        // Removing row 0 leaves only Dish 2, so the total is its 15.6 alone.
        cartRow(0).findViewById(R.id.img_remove_item).performClick();
        assertEquals(1, stored().size());
        assertEquals("Dish 2", stored().get(0).getName());
        assertEquals("15.6 $", text(R.id.cartTotalPrice));

        // Removing the last line sets the stored list to null, shows the empty-cart view, hides
        // add-more and disables ordering.
        cartRow(0).findViewById(R.id.img_remove_item).performClick();
        assertNull(stored());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoCartItem).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.add_more_item).getVisibility());
        assertFalse(activity.findViewById(R.id.order_now).isEnabled());

        // The button in the empty view returns to the menu.
        activity.findViewById(R.id.btnAddToCart).performClick();
        assertMenuShown();
    }

    /** Removing a line stores every other line as it stands, edits included. */
    @Test
    public void removeStoresTheOtherLinesAsTheyStand() throws Exception {
        openCartOfTwo();

        // Plus raises Dish 2 to quantity 4 at 20.8 on screen, and removing row 0 must keep that
        // edit when it stores the remaining line.
        cartRow(1).findViewById(R.id.circular_plus).performClick();
        cartRow(0).findViewById(R.id.img_remove_item).performClick();
        assertStored(0, 4, "20.8");
        assertEquals("4", ((TextView) cartRow(0).findViewById(R.id.cartItemQty)).getText().toString());
    }

    /** Where a comma separates decimals, the line prices stay in the form that they are read back in. */
    @Test
    public void aCommaLocaleKeepsThePricesReadable() throws Exception {
        Locale given = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma. A plus followed by a minus leaves the first
        // line as it began, so its stored price must be exactly "5.2" and not a comma form.
        Locale.setDefault(Locale.GERMANY);
        try {
            openCartOfTwo();
            cartRow(0).findViewById(R.id.circular_plus).performClick();
            cartRow(0).findViewById(R.id.circular_minus).performClick();
            assertStored(0, 1, "5.2");
        } finally {
            // Restores the default locale even when an assertion fails, so later tests in the same
            // JVM keep their own locale.
            Locale.setDefault(given);
        }
    }

    @Test
    public void aSecondTapOnRemoveBeforeTheListRedrawsTakesNoOtherLine() throws Exception {
        openCartOfTwo();
        // Both clicks reach the same row view with no looper idle between them, so the list has
        // not redrawn when the second click arrives.
        View first = cartRow(0).findViewById(R.id.img_remove_item);
        first.performClick();
        first.performClick();
        assertEquals(1, stored().size());
        assertEquals("Dish 2", stored().get(0).getName());
    }

    @Test
    public void addMoreAndBackReturnToTheMenu() throws Exception {
        openCartOfTwo();
        // Add-more leaves the cart for the menu.
        activity.findViewById(R.id.add_more_item).performClick();
        assertMenuShown();

        shadowOf(activity).clickMenuItem(R.id.menu_cart);
        // Back while the reopened cart is showing also returns to the menu, and the activity keeps
        // running.
        activity.onBackPressed();
        assertMenuShown();
        assertFalse(activity.isFinishing());
    }
}

/*
 * Checks the bottom navigation of MainActivity and the About and Contact screens that it leads to.
 * Each item is selected in turn, and the intent it starts is taken with getNextStartedActivity,
 * which removes that intent, so each check sees only the latest start. Home starts nothing. About
 * and Contact are built on their own and must show their string resource and close on the up
 * arrow.
 */
package com.veltenix.littleindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.veltenix.littleindia.activities.AboutActivity;
import com.veltenix.littleindia.activities.ContactActivity;
import com.veltenix.littleindia.activities.MainActivity;
import com.veltenix.littleindia.activities.ReservationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void eachNavigationItemOpensItsScreen() {
        // Built without a TabList extra; only the navigation bar is read after setup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        String[] labels = {"Home", "Reservation", "About", "Contact"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], navigation.getMenu().getItem(i).getTitle().toString());
        }

        // Home is the current screen, so selecting it starts no activity.
        navigation.setSelectedItemId(R.id.navigation_home);
        assertNull(shadowOf(activity).getNextStartedActivity());
        navigation.setSelectedItemId(R.id.navigation_reservation);
        assertEquals(ReservationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.navigation_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.navigation_contact);
        assertEquals(ContactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutAndContactShowTheirTextUntilTheUpArrow() {
        assertShowsText(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.string.about_text);
        assertShowsText(Robolectric.buildActivity(ContactActivity.class).setup().get(), R.string.contact_text);
    }

    /**
     * The text argument is a string resource id. android.R.id.home is the up arrow in the action
     * bar, and clicking it must finish the screen.
     */
    private static void assertShowsText(Activity screen, int text) {
        assertEquals(screen.getString(text), ((TextView) screen.findViewById(R.id.text)).getText().toString());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}

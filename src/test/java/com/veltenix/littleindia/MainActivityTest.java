/*
 * Checks with Robolectric that MainActivity builds one tab per TabDTO passed in the "TabList"
 * extra, keeping their order, and opens on the pager with the cart and address panels hidden. The
 * test server answers every request with an empty JSON array, so no dish list is filled that could
 * change what the screen shows.
 */
package com.veltenix.littleindia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.veltenix.littleindia.Model.TabDTO;
import com.veltenix.littleindia.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        // Every path gets an empty JSON array, so the tab titles can only come from the intent.
        TestSupport.serve(request -> "[]");
    }

    @Test
    public void showsOneTabForEachTabDtoWithThePanelsHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The tab order follows this list: index 0 is Starters and index 1 is Curries.
        intent.putParcelableArrayListExtra("TabList", new ArrayList<>(Arrays.asList(new TabDTO("Starters"), new TabDTO("Curries"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Starters", tabs.getTabAt(0).getText());
        assertEquals("Curries", tabs.getTabAt(1).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.cart_item_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.address_detai_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager).getVisibility());
    }
}

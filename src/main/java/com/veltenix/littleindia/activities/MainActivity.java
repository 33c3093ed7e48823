/*
 * Runs the restaurant app's main screen, which shows menu tabs, a cart view and an order form in
 * one activity by switching which layouts are visible instead of starting new screens. onCreate
 * binds the views and wires the listeners, and builds one pager page per tab passed in the
 * launching intent. The cart toolbar item shows the stored ordered list and its total. The order
 * form is checked field by field, and only then does FinalOrderPay post the form and cart as JSON
 * on a background thread. A success reply clears the stored cart data and brings the tabs back.
 * The isCartItemVisible flag links the cart button to the back key.
 */
package com.veltenix.littleindia.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.veltenix.littleindia.Adapter.CartItemAdapter;
import com.veltenix.littleindia.Fragment.Starter;
import com.veltenix.littleindia.Model.OrderItemDTO;
import com.veltenix.littleindia.Model.TabDTO;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Utils.AppText;
import com.veltenix.littleindia.Utils.PrefUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the tab pager, the cart panel and the address/payment form. Only one of the three is
 * visible at a time, and each button below sets the five visibilities as a group.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These views are static, so code can reach them through the class without an instance. Each
     * onCreate overwrites them with the views of the activity being created.
     */
    public static LinearLayout cart_item_layout,order_now,llSubTotal, llNoItemCartView;

    public static TextView totalPaymentPrice,cartTotalPrice,add_more_item,tvNoItemCart;
    public static RecyclerView orderedcart_recyclerView;
    public static Button btnAddToCart;
    /**
     * Set to true when the cart toolbar item is pressed. While it is true, onBackPressed restores
     * the tab view instead of leaving the activity.
     */
    public static boolean isCartItemVisible =false;

    private Toolbar toolbar;

    private TextView mTextMessage;

    public static BottomNavigationView navigation;

    public static AppBarLayout appBar;
    public static ViewPager viewPager;

    private TabLayout tabLayout;
    EditText contact, email, fullname;
    Intent i;
    public static LinearLayout address_detai_layout;
    // delivery option incl
    LinearLayout delivery_option_ll, home_delivery_ll;
    TextView delivery_option_et;
    EditText delivery_address, delivery_city, postal_code;
    Spinner delivery_option_spinner;
    TextView delivery_date_et;
    ArrayAdapter<String> delivery_adapter;
    /**
     * Spinner index of the latest delivery choice. It is only used to look the label up again in
     * the option list.
     */
    int deliverySpinnerPosition;
    // payment option incl
    LinearLayout payment_option_ll;
    TextView payment_option_et;
    Spinner payment_option_spinner;
    ArrayAdapter<String> payment_adapter;
    int paymentSpinnerPosition;
    TextView close, confirm;

    // for snakbar
    public ConstraintLayout containerRoot;

    // For check delivert option
    boolean homedelivery = false;

    /**
     * Assigned later in onCreate than the date field's click listener. This works because the
     * listener reads the field only when the date field is clicked, and by then onCreate has
     * finished.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;

    ArrayList<TabDTO> tabList;

    ImageView total_cart_item;

    /**
     * Every listener reads fields assigned in this method, so the views must be bound before any
     * user action can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        i = getIntent();
        // May be null if the intent carries no "TabList" extra. In that case the pager setup at
        // the end of this method is skipped and no tabs appear.
        tabList = i.getParcelableArrayListExtra("TabList");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        requestQueue = Volley.newRequestQueue(this);

        navigation = findViewById(R.id.navigation);
        // Turns off the shifting style on the bottom bar before its listener is attached. The
        // helper below explains what happens if the internal field cannot be found.
        BottomNavigationViewHelper.disableShiftMode(navigation);
        containerRoot = findViewById(R.id.container);


        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        appBar = findViewById(R.id.appBar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        orderedcart_recyclerView = findViewById(R.id.orderedcart_recyclerView);

        tvNoItemCart = findViewById(R.id.noItemCart);
        llNoItemCartView = findViewById(R.id.llNoCartItem);
        btnAddToCart = findViewById(R.id.btnAddToCart);

        cart_item_layout = findViewById(R.id.cart_item_layout);
        // The cart panel starts hidden and is shown only from onOptionsItemSelected.
        cart_item_layout.setVisibility(View.GONE);
        order_now = findViewById(R.id.order_now);
        llSubTotal = findViewById(R.id.llSubTotal);

        add_more_item = findViewById(R.id.add_more_item);
        cartTotalPrice = findViewById(R.id.cartTotalPrice);
        totalPaymentPrice = findViewById(R.id.totalPaymentPrice);

        // Goes back from the cart to the tabs and clears the cart flag, so the next back press
        // leaves the activity as usual.
        add_more_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCartItemVisible = false;
                appBar.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.VISIBLE);
                address_detai_layout.setVisibility(View.GONE);
                cart_item_layout.setVisibility(View.GONE);

            }
        });

        // Swaps the cart panel for the address form. isCartItemVisible is left as the cart menu
        // set it, so back from the form also returns to the tabs.
        order_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBar.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                navigation.setVisibility(View.GONE);
                address_detai_layout.setVisibility(View.VISIBLE);
                cart_item_layout.setVisibility(View.GONE);
            }
        });

        // Shown with the empty-cart view. It restores the tabs the same way add_more_item does,
        // but it does not reset isCartItemVisible.
        btnAddToCart.setOnClickListener(view -> {
            appBar.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            navigation.setVisibility(View.VISIBLE);
            address_detai_layout.setVisibility(View.GONE);
            cart_item_layout.setVisibility(View.GONE);
        });

        fullname = findViewById(R.id.fullname);
        contact = findViewById(R.id.contact);
        email = findViewById(R.id.email);

        address_detai_layout = findViewById(R.id.address_detai_layout);
        // The form stays hidden until the user goes through the cart's order_now button.
        address_detai_layout.setVisibility(View.GONE);
        delivery_option_ll = findViewById(R.id.delivery_option_ll);
        delivery_option_et = findViewById(R.id.delivery_option_et);
        delivery_option_spinner = findViewById(R.id.delivery_option_spinner);

        home_delivery_ll = findViewById(R.id.home_delivery_ll);
        // The address block is shown only while "Home Delivery" is selected.
        home_delivery_ll.setVisibility(View.GONE);
        delivery_address = findViewById(R.id.delivery_address);
        delivery_city = findViewById(R.id.delivery_city);
        postal_code = findViewById(R.id.postal_code);

        // Index 0 is a "Choose" placeholder. Validation rejects that label, so the user must pick
        // a real option before ordering.
        final List<String> deliveryOptionlist = new ArrayList<>();
        deliveryOptionlist.add("Choose");
        deliveryOptionlist.add("Pick up");
        deliveryOptionlist.add("Home Delivery");

        delivery_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deliveryOptionlist);
        delivery_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        delivery_option_spinner.setAdapter(delivery_adapter);
        // Copies the chosen label into delivery_option_et, which is the value that validation and
        // the POST body read. It also toggles the address block and the homedelivery flag.
        delivery_option_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                deliverySpinnerPosition = delivery_option_spinner.getSelectedItemPosition();
                // Both "Choose" and "Pick up" clear the three address fields. Because of this,
                // those fields are sent as empty strings when home delivery is not chosen.
                if (deliveryOptionlist.get(deliverySpinnerPosition).equalsIgnoreCase("choose")) {
                    delivery_option_et.setText(deliveryOptionlist.get(deliverySpinnerPosition));
                    home_delivery_ll.setVisibility(View.GONE);
                    delivery_address.setText("");
                    delivery_city.setText("");
                    postal_code.setText("");
                    homedelivery = false;
                } else {
                    delivery_option_et.setText(deliveryOptionlist.get(deliverySpinnerPosition));

                    // Compares the mirrored text, not the index. For example, index 2 gives "Home
                    // Delivery", which shows the address block and sets homedelivery to true.
                    if (delivery_option_et.getText().toString().equalsIgnoreCase("Home Delivery")) {
                        home_delivery_ll.setVisibility(View.VISIBLE);
                        homedelivery = true;
                    } else {
                        home_delivery_ll.setVisibility(View.GONE);
                        delivery_address.setText("");
                        delivery_city.setText("");
                        postal_code.setText("");
                        homedelivery = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        delivery_date_et = findViewById(R.id.delivery_date_et);
        // Opens the date picker on today's date each time the field is clicked.
        delivery_date_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(
                        MainActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        year, month, day);
                // Removes the dialog window's own background so only the themed picker shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // Writes the picked date into the field that validation checks.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Calendar months start at 0, so one is added and nothing is zero-padded. For
                // example, month index 0 and day 7 give year-1-7.
                String date = year + "-" + (month + 1) + "-" + day;
                delivery_date_et.setText(date);
            }
        };

        payment_option_ll = findViewById(R.id.payment_option_ll);
        payment_option_et = findViewById(R.id.payment_option_et);
        payment_option_spinner = findViewById(R.id.payment_option_spinner);

        final List<String> paymentOptionlist = new ArrayList<>();
        paymentOptionlist.add("Choose");
        paymentOptionlist.add("Card Payment");
        paymentOptionlist.add("Cash Payment");

        payment_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, paymentOptionlist);
        payment_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payment_option_spinner.setAdapter(payment_adapter);
        // Mirrors the payment choice into payment_option_et, which is what validation and the POST
        // body read. Index 0 ("Choose") is rejected by validation.
        payment_option_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                paymentSpinnerPosition = payment_option_spinner.getSelectedItemPosition();
                if (paymentOptionlist.get(paymentSpinnerPosition).equalsIgnoreCase("choose")) {
                    payment_option_et.setText(paymentOptionlist.get(paymentSpinnerPosition));
                } else {
                    payment_option_et.setText(paymentOptionlist.get(paymentSpinnerPosition));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        close = findViewById(R.id.close);
        // Leaves the order form for the tabs without sending anything, and resets the cart flag.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCartItemVisible = false;
                appBar.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.VISIBLE);
                address_detai_layout.setVisibility(View.GONE);
                cart_item_layout.setVisibility(View.GONE);
            }
        });


        confirm = findViewById(R.id.confirm);
        // Runs several checks in order: the required fields, then the email pattern, then the
        // address fields when home delivery is chosen. Only when all pass does it show the
        // progress dialog and start the POST.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ValidateAddressDetail shows its own snackbar on failure, so nothing else is
                // shown here when it returns false.
                if (ValidateAddressDetail()) {
                    if (email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+") && (email.getText().toString().length() > 0)) {

                        // Address, city and postal code are checked only for home delivery. Each
                        // must be non-empty and must not equal its placeholder label.
                        if (homedelivery) {
                            if (!delivery_address.getText().toString().isEmpty() &&
                                    !delivery_address.getText().toString().equalsIgnoreCase("Delivery Address")) {

                                if (!delivery_city.getText().toString().isEmpty() &&
                                        !delivery_city.getText().toString().equalsIgnoreCase("Delivery City")) {

                                    if (!postal_code.getText().toString().isEmpty() &&
                                            !postal_code.getText().toString().equalsIgnoreCase("Postal code")) {
                                        showProgressDialog(true);
                                        new FinalOrderPay().execute(AppText.BASE_URL + AppText.FINAL_ORDER_URL);
                                    } else {
                                        showSnackbar(getString(R.string.postal_code));
                                    }
                                } else {
                                    showSnackbar(getString(R.string.delivery_city));
                                }
                            } else {
                                showSnackbar(getString(R.string.delivery_address));
                            }
                        } else {
                            // Pick-up orders skip the address checks and post at once.
                            showProgressDialog(true);
                            new FinalOrderPay().execute(AppText.BASE_URL + AppText.FINAL_ORDER_URL);
                        }
                    } else {
                        showSnackbar(getString(R.string.valid_email));
                    }
                }
            }
        });

        // Builds one page per TabDTO and links the tab strip to the pager so the titles come from
        // getPageTitle.
        if (tabList != null) {
            MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), tabList);
            viewPager.setAdapter(adapter);
            // Keeps up to ten pages on each side of the current one alive, so their Starter
            // fragments are not recreated when the user swipes back.
            viewPager.setOffscreenPageLimit(10);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Checks the fields in a fixed order: name, contact, email, delivery option, date and payment.
     * It stops at the first failure and shows that field's message. A field counts as missing when
     * it is empty or still holds its placeholder label, compared ignoring case.
     */
    private boolean ValidateAddressDetail() {
        boolean result = false;
        // Text equal to "Fullname" is treated as empty input, just like an empty string.
        if (!fullname.getText().toString().isEmpty() && !fullname.getText().toString().equalsIgnoreCase("Fullname")) {

            if (!contact.getText().toString().isEmpty() && !contact.getText().toString().equalsIgnoreCase("Contact No.")) {

                if (!email.getText().toString().isEmpty() && !email.getText().toString().equalsIgnoreCase("Email Address")) {

                    // Reads the mirrored label text, so a spinner left on "Choose" fails here.
                    if (!delivery_option_et.getText().toString().isEmpty() && !delivery_option_et.getText().toString().equalsIgnoreCase("choose")) {

                        if (!delivery_date_et.getText().toString().isEmpty() &&
                                !delivery_date_et.getText().toString().equalsIgnoreCase("Delivery Date (yyyy-mm-dd)")) {

                            if (!payment_option_et.getText().toString().isEmpty() && !payment_option_et.getText().toString().equalsIgnoreCase("choose")) {
                                return true;
                            } else {
                                showSnackbar(getString(R.string.payment_required));
                            }
                        } else {
                            showSnackbar(getString(R.string.date_required));
                        }

                    } else {
                        showSnackbar(getString(R.string.delivery_required));
                    }

                } else {
                    showSnackbar(getString(R.string.email_required));
                }

            } else {
                showSnackbar(getString(R.string.contact_required));
            }

        } else {
            showSnackbar(getString(R.string.fullname_required));
        }
        // Reached only after a failure snackbar. Success returns true from inside the nested
        // checks.
        return result;
    }

    /**
     * Supplies one Starter fragment per TabDTO and takes each page title from the DTO's name.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<TabDTO> tabList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<TabDTO> tabList) {
            super(fm);
            this.tabList = tabList;
        }

        @Override
        public Fragment getItem(int pos) {
            if (pos <= tabList.size()) {
                Starter fragment = new Starter();
                Bundle args = new Bundle();
                args.putString("tabName", tabList.get(pos).getName());
                fragment.setArguments(args);
                // Each page gets its tab name through the "tabName" argument, which Starter reads
                // from its arguments.
                fragment.setRetainInstance(true);
                return fragment;
            } else {
                return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getName();
        }

        @Override
        public int getCount() {
            return tabList.size();
        }
    }

    /**
     * Home does nothing but accept the selection. The other known items start their own
     * activities. Any other id returns false, which tells the bar not to select it.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    return true;
                case R.id.navigation_reservation:

                    Intent reservationIntent = new Intent(MainActivity.this, ReservationActivity.class);
                    startActivity(reservationIntent);
                    return true;

                case R.id.navigation_about:
                    Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(aboutIntent);
                    return true;

                case R.id.navigation_contact:
                    Intent contactIntent = new Intent(MainActivity.this, ContactActivity.class);
                    startActivity(contactIntent);
                    return true;
            }
            return false;
        }
    };


    /**
     * Passing true creates and shows a dialog only when none exists, so repeated calls never stack
     * dialogs. Passing false dismisses it and clears the field, so the next true call builds a new
     * one.
     */
    private void showProgressDialog(boolean state) {

        if (state) {
            // The dialog can be cancelled by the user, but the request keeps running.
            // onPostExecute still dismisses through this method.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);

                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.setMessage("Loading..........");

                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Sends the order off the main thread. onPostExecute then runs on the main thread, so it can
     * touch views and start the Handler.
     */
    private class FinalOrderPay extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Gets the URL built in the confirm listener from the base address and the order path.
            return postDataInServer(params[0]);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // postDataInServer returns "" rather than null when the request throws, so this block
            // also runs after a failed request; that empty answer does not parse, so it is reported
            // as a failed order.
            if (result != null) {
                // The dialog is dismissed before the two-second wait, so the screen is usable
                // while the reply is read.
                showProgressDialog(false);
                Log.d("PostActivity  Class", "Result:::" + result);
                final Handler handler = new Handler();

                // Parses the reply after 2000 ms on the main thread. Any JSON failure shows the
                // order-failed message and leaves the cart untouched.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject obj = new JSONObject(result);
                            boolean status = obj.getBoolean("status");
                            // "status" must be a JSON boolean. A missing key throws and goes to
                            // the catch below.
                            if (status == true) {
                                String message = obj.getString("message");
                                // The success snackbar appears only for this exact message,
                                // ignoring case. Any other message with status true still clears
                                // the cart and returns to the tabs, but shows nothing.
                                if (message.equalsIgnoreCase("Successfully order foods !")) {
                                    showSnackbar(message);
                                }
                            } else {
                                showSnackbar(getString(R.string.order_failed));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showSnackbar(getString(R.string.order_failed));
                            return;
                        }
                        // A refused order or an answer that does not parse keeps the cart and the
                        // form. Once the server takes the order, this clears the stored user data,
                        // resets the first-item flag to "false" and stores a null ordered list, so
                        // the cart menu then reports an empty cart.
                        PrefUtils.clearUserData(MainActivity.this);
                        PrefUtils.saveFirstItemValue(MainActivity.this, "false");
                        PrefUtils.saveOrderedList(MainActivity.this, null, "ordered_list");

                        appBar.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        navigation.setVisibility(View.VISIBLE);
                        address_detai_layout.setVisibility(View.GONE);
                        cart_item_layout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Builds a JSON body from the nine form fields and a "cart" array from the stored ordered
     * list. It posts the body with JSON Accept and Content-Type headers and returns the reply
     * text. Any exception is logged and the method returns "", and "Did not work!" is returned
     * when the response has no content stream.
     */
    private String postDataInServer(String getURL) {

        Log.d("Connected URL : ", getURL);
        String resultToDisplay = "";
        InputStream in = null;
        // If nothing is stored under "ordered_list", the list.size() call below throws inside the
        // try, so the method returns "".
        ArrayList<OrderItemDTO> list = PrefUtils.getOrderedList(this, "ordered_list");
        // Http Post Data
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(getURL);

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("person_fullname", fullname.getText().toString());
            jsonObj.put("person_contact", contact.getText().toString());
            jsonObj.put("person_email", email.getText().toString());
            jsonObj.put("person_option", delivery_option_et.getText().toString());

            // Sent even for pick-up orders. The spinner listener has already emptied these fields
            // in that case.
            jsonObj.put("person_address", delivery_address.getText().toString());
            jsonObj.put("person_city", delivery_city.getText().toString());
            jsonObj.put("person_postal", postal_code.getText().toString());
            jsonObj.put("person_odate", delivery_date_et.getText().toString());
            jsonObj.put("person_payment", payment_option_et.getText().toString());

            JSONArray jsonArray = new JSONArray();

            // Each cart entry sends the item's actual_price as "price" and its getPrice value as
            // "subtotal". The cart total shown in showItemsInCart adds up this subtotal value.
            for (int i = 0; i < list.size(); i++) {
                JSONObject cart = new JSONObject();
                cart.put("id", list.get(i).getId());
                cart.put("item", list.get(i).getName());
                cart.put("price", list.get(i).getActual_price());
                cart.put("qty", list.get(i).getQty());
                cart.put("subtotal", list.get(i).getPrice());

                jsonArray.put(cart);
            }

            jsonObj.put("cart", jsonArray);

            String json = jsonObj.toString();
            Log.d("SEND  DATA :: ", json);

            // Builds the request body from the JSON text. The same text was logged just above.
            StringEntity se = new StringEntity(json);
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/json");

            HttpResponse response = httpclient.execute(httpPost);
            in = response.getEntity().getContent();
            /*Checking response */
            if (in != null) {
                resultToDisplay = convertInputStreamToString(in);
            } else {
                resultToDisplay = "Did not work!";
            }
        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }
        // Logs the value that onPostExecute receives, which is "" after an exception.
        Log.d(" POSTING : ", resultToDisplay);
        return resultToDisplay;
    }

    //convert inputstream to String
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        // Reads the reply line by line and joins the lines with no separator. For example, "{"
        // then "\"status\":true" then "}" becomes "{\"status\":true}", which still parses as JSON.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        // The loop ends when readLine returns null at the end of the stream.
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * Attaches to the content root, so the message shows whichever of the three layouts is
     * visible.
     */
    public void showSnackbar(String text) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                text,
                Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Posts two form fields to "addcart" through the Volley queue from onCreate. The reply is
     * expected to be a JSON object keyed by row id, and each row's name and subtotal are shown as
     * toasts.
     */
    private void CallingAddCartMethod() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "addcart",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Message From Server", response);
                        Toast.makeText(MainActivity.this, "Message From Server " + response, Toast.LENGTH_LONG).show();
                        try {
                            // An empty or null reply is skipped, and a reply that is not a JSON
                            // object goes to the catch.
                            if (response != null && response.length() != 0) {
                                JSONObject jobj = new JSONObject(response);
                                String row_id = null;
                                // Each key names a nested object. getJSONObject, getString("name")
                                // and getString("subtotal") throw if the shape differs, which ends
                                // the loop in the catch.
                                Iterator<String> itr = jobj.keys();
                                while (itr.hasNext()) {
                                    row_id = itr.next();
                                    Toast.makeText(MainActivity.this, "row_id : " + row_id, Toast.LENGTH_SHORT).show();

                                    JSONObject jobj2 = jobj.getJSONObject(row_id);
                                    String name = jobj2.getString("name");
                                    Toast.makeText(MainActivity.this, "Name : " + name, Toast.LENGTH_SHORT).show();

                                    String subtotal = jobj2.getString("subtotal");
                                    Toast.makeText(MainActivity.this, "SubTotal :" + " " + subtotal, Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Message From Server", "Error......");
                error.printStackTrace();
            }
        }) {
            // Sets the form content type as a header, matching getBodyContentType below.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                return headers;
            }

            // Volley encodes this map as the form body of the POST.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("rowid", "9bf31c7ff062936a96d3c8bd1f8f2ff3");
                params.put("qty", "10");

                return params;
            }

            // Volley uses this type for the body it builds from getParams.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // setting request to the queue
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Shows the cart panel and fills it from the stored list, unless the stored first-item
        // flag is "false" and the list is null or empty. In that case it shows an empty-cart
        // snackbar instead. The flag is "false" after a completed order.
        if (item.getItemId() == R.id.menu_cart) {
            isCartItemVisible =  true;
            String result = PrefUtils.getFirstItemValue(this);
            Log.i("TAG", "onOptionsItemSelected: your resutl :::"+result);
            // When the flag holds any other value, the else branch below opens the cart without
            // checking the list. showItemsInCart then handles a null list by leaving the list view
            // alone and showing a total of zero.
            if (result.equalsIgnoreCase("false")) {
                Log.i("TAG", "onOptionsItemSelected: your order list size: "+PrefUtils.getOrderedList(this, "ordered_list"));
                // The list is read from preferences twice here, once for the null check and once
                // for the size.
                if (PrefUtils.getOrderedList(this, "ordered_list")!=null && PrefUtils.getOrderedList(this, "ordered_list").size() != 0) {
                    appBar.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    navigation.setVisibility(View.GONE);
                    address_detai_layout.setVisibility(View.GONE);
                    cart_item_layout.setVisibility(View.VISIBLE);
                    showItemsInCart();

                } else {
                    // The cart never opened, so the flag is reset and back keeps its normal
                    // behaviour.
                    isCartItemVisible = false;
                    Snackbar.make(containerRoot, "Your cart is empty. Please, add item to cart.", Snackbar.LENGTH_LONG).show();

                }


            } else {

                // Same visibility swap as the branch above, used when the flag is not "false".
                appBar.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                navigation.setVisibility(View.GONE);
                address_detai_layout.setVisibility(View.GONE);
                cart_item_layout.setVisibility(View.VISIBLE);
                showItemsInCart();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds a new CartItemAdapter to the stored list each time the cart opens. It then adds up
     * each item's price string as a float and writes the same total into both price labels.
     */
    private void showItemsInCart() {
        ArrayList<OrderItemDTO> list = PrefUtils.getOrderedList(this, "ordered_list");
        if (list != null) {

            CartItemAdapter adapter = new CartItemAdapter(this, list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            orderedcart_recyclerView.setVisibility(View.VISIBLE);
            orderedcart_recyclerView.setLayoutManager(layoutManager);
            orderedcart_recyclerView.setItemAnimator(new DefaultItemAnimator());
            orderedcart_recyclerView.setAdapter(adapter);
        }
        Log.i("TAG", "showItemsInCart: your addToCartItems size: ");
        // Starts at zero, so an empty or missing list gives a zero total.
        float sum = 0;
        ArrayList<OrderItemDTO> addToCartItems  = PrefUtils.getOrderedList(this, "ordered_list");
      float price;
        if (addToCartItems != null) {
            for (int i = 0; i < addToCartItems.size(); i++) {
                // Float.valueOf throws NumberFormatException if a stored price is not a number.
                price  = Float.valueOf(addToCartItems.get(i).getPrice());
                sum += price;
            }
        }

        // The pattern ".##" keeps at most two decimals and needs no digit before the point. For
        // example, 12.5 + 3.25 gives "15.75 $" and 0.75 gives ".75 $".
        cartTotalPrice.setText(new DecimalFormat(".##").format(sum) + " $");
        totalPaymentPrice.setText(new DecimalFormat(".##").format(sum) + " $");
    }


    @Override
    public void onBackPressed() {

        // While the cart or the form is open, back restores the tabs and clears the flag instead
        // of closing the activity.
        if (isCartItemVisible) {

            appBar.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            navigation.setVisibility(View.VISIBLE);
            address_detai_layout.setVisibility(View.GONE);
            cart_item_layout.setVisibility(View.GONE);
            isCartItemVisible = false;
        } else {
            super.onBackPressed();
        }


    }


    /**
     * Uses reflection to turn off the bottom bar's shifting behaviour.
     */
    public static class BottomNavigationViewHelper {
        @SuppressLint("RestrictedApi")
        public static void disableShiftMode(BottomNavigationView view) {
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                // Reads the private "mShiftingMode" field of the menu view. If the field is
                // missing, NoSuchFieldException skips the whole loop, so no item is changed.
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                shiftingMode.setAccessible(false);
                // Each item gets shifting turned off, and its checked state is set again so the
                // item redraws with the new style.
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    //noinspection RestrictedApi
                    item.setShifting(false);
                    // set once again checked value, so view will be updated
                    //noinspection RestrictedApi
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                // Both failures are only logged, and the bar keeps its default style.
                Log.e("BNVHelper", "Unable to get shift mode field", e);
            } catch (IllegalAccessException e) {
                Log.e("BNVHelper", "Unable to change value of shift mode", e);
            }
        }
    }
}

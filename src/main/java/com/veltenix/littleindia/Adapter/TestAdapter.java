/*
 * Shows a list of FoodChild menu items as rows with title, HTML brief, price and thumbnail, and
 * turns each row's cart button into a local add-to-cart action. A click merges the item into the
 * cart list that PrefUtils stores under "ordered_list", matching existing entries by name. One
 * second later it switches MainActivity's static views to the cart panel, rebuilds that panel's
 * list with CartItemAdapter and sums the line totals. The other helpers send an add-cart POST four
 * ways: Retrofit, a parser-driven ServerTask, HttpURLConnection, and Apache HttpClient, which
 * postDataInServerAsyncTask runs off the main thread. Clicks share the matchdFound and
 * pre_orderItemList fields, and MainActivity's static views must exist before the delayed cart
 * refresh runs.
 */
package com.veltenix.littleindia.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.veltenix.littleindia.Model.AddCartDTO;
import com.veltenix.littleindia.Model.ChildModel.FoodChild;
import com.veltenix.littleindia.Model.OrderItemDTO;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Retrofit.LittleApiService;
import com.veltenix.littleindia.Retrofit.RetrofitApiClient;
import com.veltenix.littleindia.Utils.AppLog;
import com.veltenix.littleindia.Utils.PrefUtils;
import com.veltenix.littleindia.activities.MainActivity;
import com.veltenix.littleindia.controllers.core.FailureReason;
import com.veltenix.littleindia.controllers.core.HttpTaskListener;
import com.veltenix.littleindia.controllers.core.ParserFactory;
import com.veltenix.littleindia.controllers.core.ParserFamily;
import com.veltenix.littleindia.controllers.core.ServerConnectorDTO;
import com.veltenix.littleindia.controllers.core.ServerTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {
    /**
     * Log tag used by Log.i, Log.d and AppLog calls in this adapter and in its nested tasks.
     */
    public static String TAG = "TestAdapter";
    private static int flag = 0;
    ArrayList<FoodChild> cartItems = new ArrayList<>();
    /**
     * Replaced on each non-first click by the list read back from preferences; it can be null when
     * nothing has been stored.
     */
    ArrayList<OrderItemDTO> pre_orderItemList = new ArrayList<>();
    /**
     * Reset to false at the start of each non-first click and set true when the clicked item's
     * name matches a stored entry. It decides whether the updated copy alone is saved, or the new
     * item plus the copy.
     */
    boolean matchdFound = false;
    RequestQueue requestQueue;
    /**
     * A JSON object keyed by row id, where each entry carries id, name, unit price, qty and
     * subtotal. Subtotal is price times qty, for example 5.2 × 3 = 15.6.
     */
    String ApiResponse = "{\n" +
            "    \"9bf31c7ff062936a96d3c8bd1f8f2ff3\": {\n" +
            "        \"id\": \"15\",\n" +
            "        \"name\": \"CHICKEN DRUM STICK\",\n" +
            "        \"price\": 5.2,\n" +
            "        \"qty\": 1,\n" +
            "        \"rowid\": \"9bf31c7ff062936a96d3c8bd1f8f2ff3\",\n" +
            "        \"subtotal\": 5.2\n" +
            "    },\n" +
            "    \"6f4922f45568161a8cdf4ad2299f6d23\": {\n" +
            "        \"id\": \"18\",\n" +
            "        \"name\": \"ONION BHAJEE\",\n" +
            "        \"price\": 5.2,\n" +
            "        \"qty\": 3,\n" +
            "        \"rowid\": \"6f4922f45568161a8cdf4ad2299f6d23\",\n" +
            "        \"subtotal\": 15.6\n" +
            "    },\n" +
            "    \"c74d97b01eae257e44aa9d5bade97baf\": {\n" +
            "        \"id\": \"16\",\n" +
            "        \"name\": \"VEGETABLE SAMOSA\",\n" +
            "        \"price\": 5.2,\n" +
            "        \"qty\": 2,\n" +
            "        \"rowid\": \"c74d97b01eae257e44aa9d5bade97baf\",\n" +
            "        \"subtotal\": 10.4\n" +
            "    }\n" +
            "}";
    Context context;
    /**
     * Backing rows, kept by reference rather than copied: getItemCount reports its size and
     * onBindViewHolder indexes it by adapter position.
     */
    private ArrayList<FoodChild> foodChildList;

    /**
     * Stores the list and context and builds a Volley request queue for this adapter instance.
     */
    public TestAdapter(ArrayList<FoodChild> children, Context context) {
        this.foodChildList = children;
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);

    }

    @Override
    public TestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself once the holder
        // is returned.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout, parent, false);

        return new TestAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TestAdapter.MyViewHolder holder, int position) {
        final FoodChild foodChild = foodChildList.get(position);
        // A null entry skips all binding, so a recycled holder keeps the values from its previous
        // bind.
        if (foodChild != null) {
            holder.foodTitle.setText(foodChild.getTitle());
            holder.foodDescription.setText(Html.fromHtml(foodChild.getBrief()));
            // Price is the raw rate string followed by " $", for example "5.2 $".
            holder.foodPrice.setText(foodChild.getRate() + " $");
            // Glide loads the thumbnail asynchronously into the row's ImageView.
            Glide.with(context).load(foodChild.getThumb_image()).into(holder.foodImage);

            // A new listener is set on every bind and captures this position's foodChild, so a
            // recycled holder always acts on the item it currently shows.
            holder.cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a one-element list with qty 1. Price and actual_price both start at
                    // the rate: price then serves as the running line total and actual_price as
                    // the unit price.
                    final ArrayList<OrderItemDTO> new_orderItemList = new ArrayList<OrderItemDTO>();
                    final OrderItemDTO newItem = new OrderItemDTO();
                    newItem.setId(foodChild.getId());
                    newItem.setName(foodChild.getTitle());
                    newItem.setPrice(foodChild.getRate());
                    newItem.setActual_price(foodChild.getRate());
                    newItem.setImage(foodChild.getImage());
                    newItem.setQty(1);
                    new_orderItemList.add(newItem);

                    // The first-item flag is stored as the string "false" or "true". When it is
                    // "false", the one-item list overwrites whatever is stored and the flag flips
                    // to "true".
                    if (PrefUtils.getFirstItemValue(context).equalsIgnoreCase("false")) {
                        PrefUtils.saveOrderedList(context, new_orderItemList, "ordered_list");
                        Log.i(TAG, "onClick: yes this is your fist item.");
                        PrefUtils.saveFirstItemValue(context, "true");
                    } else {
                        matchdFound = false;
                        pre_orderItemList = PrefUtils.getOrderedList(context, "ordered_list");
                        ArrayList<OrderItemDTO> second_orderItemList = new ArrayList<OrderItemDTO>();
                        if (pre_orderItemList != null) {
                            // Each stored entry is copied into a fresh DTO, so
                            // second_orderItemList keeps the stored order and length.
                            for (int i = 0; i < pre_orderItemList.size(); i++) {
                                OrderItemDTO orderItemDTO = new OrderItemDTO();
                                // Same item already in the cart: bump its quantity and add one unit price to its total
                                if (new_orderItemList.get(0).getName().equalsIgnoreCase(pre_orderItemList.get(i).getName())) {
                                    // Matching compares names case-insensitively, not ids, so two
                                    // menu items with the same title merge into one line.
                                    matchdFound = true;
                                    orderItemDTO.setId(pre_orderItemList.get(i).getId());
                                    orderItemDTO.setName(pre_orderItemList.get(i).getName());
                                    orderItemDTO.setImage(pre_orderItemList.get(i).getImage());
                                    orderItemDTO.setQty(pre_orderItemList.get(i).getQty() + 1);
                                    orderItemDTO.setActual_price(pre_orderItemList.get(i).getActual_price());
                                    // Adds one unit price to the line total. With a unit of 5.2
                                    // and a stored total of 10.4 at qty 2, the result is 15.6 at
                                    // qty 3. Float.valueOf throws if either stored string is not
                                    // numeric.
                                    Float Price = Float.valueOf(pre_orderItemList.get(i).getPrice()) + Float.valueOf(new_orderItemList.get(0).getActual_price());
                                    orderItemDTO.setPrice(String.valueOf(Price));
                                } else {
                                    orderItemDTO.setId(pre_orderItemList.get(i).getId());
                                    orderItemDTO.setName(pre_orderItemList.get(i).getName());
                                    orderItemDTO.setImage(pre_orderItemList.get(i).getImage());
                                    orderItemDTO.setQty(pre_orderItemList.get(i).getQty());
                                    orderItemDTO.setActual_price(pre_orderItemList.get(i).getActual_price());
                                    orderItemDTO.setPrice(pre_orderItemList.get(i).getPrice());
                                }
                                second_orderItemList.add(orderItemDTO);
                            }
                        }

                        // On a match the copied list, same length, replaces the stored one.
                        // Otherwise the new item goes first and all existing entries follow it.
                        if (matchdFound) {
                            PrefUtils.saveOrderedList(context, second_orderItemList, "ordered_list");
                        } else {
                            new_orderItemList.addAll(second_orderItemList);
                            PrefUtils.saveOrderedList(context, new_orderItemList, "ordered_list");
                        }
                    }

                    // The snackbar anchors to MainActivity.cartTotalPrice, so that static view
                    // must already be set.
                    showSnackbar("item added to cart");
                    // The Handler binds to the looper of the click thread, the main thread, so the
                    // runnable may touch views there after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the main screen's bars, pager and address layout and shows the
                            // cart panel in their place.
                            MainActivity.isCartItemVisible = true;
                            MainActivity.appBar.setVisibility(View.GONE);
                            MainActivity.viewPager.setVisibility(View.GONE);
                            MainActivity.navigation.setVisibility(View.GONE);
                            MainActivity.address_detai_layout.setVisibility(View.GONE);
                            MainActivity.cart_item_layout.setVisibility(View.VISIBLE);
                            // Reads the list back from preferences rather than reusing local
                            // lists, so the panel shows exactly what was saved.
                            final ArrayList<OrderItemDTO> shref_orderItemList = PrefUtils.getOrderedList(context, "ordered_list");

                            if (shref_orderItemList != null) {
                                // A new CartItemAdapter and LinearLayoutManager are built on each
                                // click, replacing the panel's previous adapter.
                                CartItemAdapter mAdapter = new CartItemAdapter(context, shref_orderItemList);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                MainActivity.orderedcart_recyclerView.setVisibility(View.VISIBLE);
                                MainActivity.llNoItemCartView.setVisibility(View.GONE);
                                MainActivity.add_more_item.setVisibility(View.VISIBLE);
                                MainActivity.llSubTotal.setEnabled(true);
                                MainActivity.order_now.setEnabled(true);
                                MainActivity.orderedcart_recyclerView.setLayoutManager(linearLayoutManager);
                                MainActivity.orderedcart_recyclerView.setItemAnimator(new DefaultItemAnimator());
                                MainActivity.orderedcart_recyclerView.setAdapter(mAdapter);
                            } else {
                                // With no stored list, the empty-cart view shows and the order and
                                // subtotal controls are disabled.
                                MainActivity.tvNoItemCart.setVisibility(View.VISIBLE);
                                MainActivity.orderedcart_recyclerView.setVisibility(View.GONE);
                                MainActivity.add_more_item.setVisibility(View.GONE);
                                MainActivity.order_now.setEnabled(false);
                                MainActivity.llSubTotal.setEnabled(false);
                            }

                            // Sums each entry's price, which is its line total. For lines of 5.2,
                            // 15.6 and 10.4 the total is 31.2.
                            float total_price = 0;
                            final ArrayList<OrderItemDTO> price_orderItemList = PrefUtils.getOrderedList(context, "ordered_list");

                            if (price_orderItemList != null) {
                                for (int i = 0; i < price_orderItemList.size(); i++) {
                                    total_price = total_price + Float.valueOf(price_orderItemList.get(i).getPrice());
                                }
                            }
                            // DecimalFormat(".##") keeps at most two fraction digits, rounding
                            // half-even, and has no minimum integer digit: 31.2 prints "31.2" and
                            // 0.5 prints ".5". The separator follows the default locale.
                            MainActivity.cartTotalPrice.setText((new DecimalFormat(".##").format(total_price)) + " " + "$");
                            MainActivity.totalPaymentPrice.setText((new DecimalFormat(".##").format(total_price)) + " " + "$");
                        }
                    }, 1000);

                }
            });

        }

    }

    /**
     * Sends the first list element to the add-cart endpoint through Retrofit. An empty list throws
     * IndexOutOfBoundsException at the first get(0).
     */
    private void CallingAddCartMethod(final ArrayList<OrderItemDTO> new_orderItemList) {
        LittleApiService mService = new RetrofitApiClient(context).getAdapter().create(LittleApiService.class);
        Map<String, String> params = new HashMap<>();
        Log.d("ADD CART Id : ", new_orderItemList.get(0).getId());
        Log.d("ADD CART Name : ", new_orderItemList.get(0).getName());
        Log.d("ADD CART Price : ", new_orderItemList.get(0).getPrice());
        Log.d("ADD CART Qty : ", "1");

        params.put("id", new_orderItemList.get(0).getId());
        params.put("name", new_orderItemList.get(0).getName());
        params.put("price", new_orderItemList.get(0).getPrice());
        params.put("qty", "1");
        // enqueue runs the request on Retrofit's background executor and delivers the callbacks on
        // the Android main thread.
        Call<ArrayList<AddCartDTO>> call = mService.getAddCartResponse(new_orderItemList.get(0).getId(), new_orderItemList.get(0).getName(), new_orderItemList.get(0).getPrice(), String.valueOf(new_orderItemList.get(0).getQty()));
        call.enqueue(new Callback<ArrayList<AddCartDTO>>() {
            @Override
            public void onResponse(Call<ArrayList<AddCartDTO>> call, Response<ArrayList<AddCartDTO>> response) {
                try {

                    // Retrofit returns a null body for unsuccessful HTTP responses, so only
                    // successful bodies are logged.
                    if (response.body() != null) {
                        Log.d("ADD CART : ", String.valueOf(response.body()));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AddCartDTO>> call, Throwable t) {
                // Network and conversion errors land here, not in onResponse, and are only logged.
                Log.d("ADD CART : ", "Failure");
                AppLog.showLog("Failure: ", t.getLocalizedMessage());
            }
        });

    }

    /**
     * Posts the first element's id, name, price and quantity as name-value pairs through
     * ServerTask, with the ADDCART parser turning the reply into a result.
     */
    private void fetchAddCart(ArrayList<OrderItemDTO> new_orderItemList) {

        Map<String, String> params = new HashMap<>();

        params.put("id", new_orderItemList.get(0).getId());
        params.put("name", new_orderItemList.get(0).getName());
        params.put("price", new_orderItemList.get(0).getPrice());
        params.put("qty", String.valueOf(new_orderItemList.get(0).getQty()));

        ParserFamily parser = ParserFactory.create(context, ParserFactory.ParserType.ADDCART);

        parser.setParserCallBack(new HttpTaskListener() {
            @Override
            public void onTaskStarted(int taskID) {

            }

            @Override
            public void onApiResponseObtained(int taskId, Object result) {

                // A null result throws NullPointerException here, before the cast.
                Log.d(TAG, "AddCart response ::" + result.toString());

                // Unchecked cast: a result that is not a List throws ClassCastException. The
                // element type is not checked until elements are read.
                List<String> newsList = (List<String>) result;

                Log.d(TAG, "newsList::" + newsList.size());


            }

            @Override
            public void onApiResponseFailed(int taskID, FailureReason failureReason, String failureMessage, String errorCode) {
                // Failures from the parser or connection are only logged, with their
                // FailureReason.
                AppLog.showLog(TAG, "server error::" + failureReason.toString());
            }


            @Override
            public void onTaskCancelled(int taskID) {

            }
        });

        ServerConnectorDTO connectorDTO = new ServerConnectorDTO();
        connectorDTO.setUrlToConnect("http://shop.example/api/user/addcart");
        connectorDTO.setDataListNameValuePair(params);
        ServerTask serverTask = new ServerTask(parser, connectorDTO);
        // ServerTask receives the request method as its execute argument and runs asynchronously.
        serverTask.execute(ServerTask.RequestMethod.POST);
    }

    @Override

    public int getItemCount() {
        // Row count tracks foodChildList directly; callers must notify the adapter after changing
        // that list.
        return foodChildList.size();
    }

    /**
     * Blocking POST through HttpURLConnection. The four values are set as request headers and the
     * body carries a single form field. Any Throwable is caught and printed, and whatever was read
     * so far, possibly empty, is returned.
     */
    private String sendHttpRequest(String url) {
        HttpURLConnection urlCon = null;
        StringBuffer urlOutput = new StringBuffer();
        try {
            System.out.println("URL [" + url + "] - Name [NAME]");
            urlCon = (HttpURLConnection) new URL(url).openConnection();

            urlCon.setRequestMethod("POST");
            urlCon.setRequestProperty("id","15");
            urlCon.setRequestProperty("name","CHICKEN DRUM STICK");
            urlCon.setRequestProperty("price","5.2");
            urlCon.setRequestProperty("qty","1");
            urlCon.setDoInput(true);
            urlCon.setDoOutput(true);
            // Headers and method must be set before connect(); after it, the connection no longer
            // accepts them.
            urlCon.connect();

            // Write data
            OutputStream os = urlCon.getOutputStream();
            os.write(("name=" + "NAME").getBytes());

            // Read response
            InputStream is = urlCon.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Reads in 1024-byte chunks until read returns -1, decoding each chunk with the
            // platform default charset.
            while ((read = is.read(buffer)) != -1) {
                urlOutput.append(new String(buffer, 0, read));
            }
            urlCon.disconnect();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return urlOutput.toString();
    }

    /**
     * Static AsyncTask that form-posts one fixed item in doInBackground. It returns the response
     * body, or null when an exception occurs before the read starts.
     */
    private static class ParserMethod extends AsyncTask<String, Void, String> {
        Context context;


        @Override

        protected String doInBackground(String... params) {


            String result = null;
            try {
                URL url = new URL("http://shop.example/api/user/addcart");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST"); // here you are telling that it is a POST request, which can be changed into "PUT", "GET", "DELETE" etc.
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // URLEncoder uses form encoding, so spaces become '+', for example
                // name=CHICKEN+DRUM+STICK, with pairs joined by '&'.
                String post_data = URLEncoder.encode("id", "UTF-8") + "=" + URLEncoder.encode("15", "UTF-8") + "&"
                        + URLEncoder.encode("price", "UTF-8") + "=" + URLEncoder.encode("5.2", "UTF-8") + "&"
                        + URLEncoder.encode("qty", "UTF-8") + "=" + URLEncoder.encode("1", "UTF-8") + "&"
                        + URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode("CHICKEN DRUM STICK", "UTF-8");
                AppLog.showLog("POSTING ", "Post data : " + post_data);
                bufferedWriter.write(post_data);
                bufferedWriter.flush();
                // The writer and stream are closed before getInputStream, so the request body is
                // complete when the response is requested.
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                // The response is decoded as ISO-8859-1 and lines are concatenated without their
                // line breaks.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"));
                result = "";
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                    AppLog.showLog(TAG, "Result:::" + result);
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppLog.showLog(TAG, "Response From URL:::" + result);
            // Result is null if an exception came before result was set to "", and "" for an empty
            // response body.
            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            // Does nothing beyond the superclass, so the result is used only in the log line
            // above.
            super.onPostExecute(result);
        }
    }

    /**
     * Blocking POST of a JSON object through Apache DefaultHttpClient. It must run off the main
     * thread, because Android throws NetworkOnMainThreadException for network calls there. Any
     * exception is logged and "" is returned. A null content stream yields "Did not work!".
     */
    private String postDataInServer(String url) {

        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost postMethod = new HttpPost(url);

            JSONObject userCredentials = new JSONObject();
            userCredentials.put("id", "15");
            userCredentials.put("name", "CHICKEN DRUM STICK");
            userCredentials.put("price", "5.2");
            userCredentials.put("qty", "1");

            String jsonCredentials = userCredentials.toString();
            Log.d("SEND  DATA :: ", jsonCredentials);
            StringEntity strEntity = new StringEntity(jsonCredentials);
            postMethod.setEntity(strEntity);

            HttpResponse httpResp = httpclient.execute(postMethod);
            InputStream inputStream = httpResp.getEntity().getContent();

            // The conversion helper joins lines without separators and closes the stream.
            result = inputStream != null ? convertInputStreamToString(inputStream) : "Did not work!";
        } catch (Exception e) {

            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));

        }

        Log.d(" POSTING : ", result);

        return result;
    }

    /**
     * Reads the stream line by line with the default charset and concatenates the lines with their
     * breaks dropped. IOException propagates to the caller.
     */
    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException {

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }

        inputStream.close();
        return result;

    }

    /**
     * Snackbar.make climbs from the anchor view to a suitable parent, so
     * MainActivity.cartTotalPrice must be attached to the current layout.
     */
    public void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(MainActivity.cartTotalPrice, message, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Non-static inner task so doInBackground can call the adapter's postDataInServer, passing
     * params[0] as the URL.
     */
    private class postDataInServerAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return postDataInServer(params[0]);

        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            // postDataInServer never returns null, so this branch runs for every completed task
            // and logs the result.
            if (result != null) {
                Log.d("PostActivity  Class", "Result:::" + result);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 5000);
            }
        }
    }

    /**
     * Looks up the row's five child views once per inflated item layout, so each bind reuses them
     * without repeating the findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView foodTitle;
        TextView foodDescription;
        TextView foodPrice;
        ImageView foodImage;
        Button cart;

        public MyViewHolder(View v) {
            super(v);
            foodTitle = v.findViewById(R.id.foodTitle);
            foodDescription = v.findViewById(R.id.foodDescription);
            foodPrice = v.findViewById(R.id.foodPrice);
            foodImage = v.findViewById(R.id.foodImage);
            cart = v.findViewById(R.id.cart);
        }
    }
}

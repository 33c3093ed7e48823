/*
 * Shows, as a vertical list, the dishes of the one food category whose title matches the "tabName"
 * argument. onCreateView inflates the layout, shows a spinner dialog and starts an asynchronous
 * request for the full category list through RetrofitApiClient and LittleApiService. The callback
 * dismisses the dialog and scans the returned categories by title. For the match, it binds that
 * category's children to a TestAdapter. The view is returned before any data arrives, so the list
 * starts empty and fills in when the response comes back.
 */
package com.veltenix.littleindia.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenix.littleindia.Adapter.TestAdapter;
import com.veltenix.littleindia.Model.ChildModel.FoodChild;
import com.veltenix.littleindia.Model.FoodDetail;
import com.veltenix.littleindia.R;
import com.veltenix.littleindia.Retrofit.LittleApiService;
import com.veltenix.littleindia.Retrofit.RetrofitApiClient;
import com.veltenix.littleindia.Retrofit.Starter.ApiInterfaceStarter;
import com.veltenix.littleindia.Utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Starter extends Fragment {
    String TabName;
    public static String TAG = "Starter";
    private List<FoodDetail> foodDetail;
    private TestAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private RecyclerView.LayoutManager layoutManager;
    Bundle bundle;
    private ApiInterfaceStarter apiInterface;

    public Starter() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.starter_main, null);

        bundle = savedInstanceState;
        Bundle args = getArguments();
        // The caller must supply an argument Bundle holding "tabName"; getArguments() returns null
        // when no arguments were set, and this call would then throw.
        TabName = args.getString("tabName");

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Shown before the request starts, so it covers the whole wait; both onResponse and
        // onFailure dismiss it.
        progressDialog.show();

        recyclerView = v.findViewById(R.id.mContentRecycler);

        // Tells RecyclerView that adapter changes don't alter the list's own size, so it can skip
        // re-measuring on updates.
        recyclerView.setHasFixedSize(true);

        // Gives the list a layout manager before data arrives; the callback replaces it with a new
        // vertical LinearLayoutManager when it binds the adapter.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Returns at once because the call is enqueued; results are applied later in the callback.
        displayDataFromApi();

        Log.i("testingof : ", "i m in starter");


        return v;
    }

    public void displayDataFromApi() {
        // Each call builds a new client, and with it a new OkHttp client and cache object over the
        // same cache directory.
        RetrofitApiClient apiClient = new RetrofitApiClient(getContext());

        Call<List<FoodDetail>> foodDetailResponseCall = apiClient.getAdapter().create(LittleApiService.class).getFoodDetailResponse();
        // Retrofit on Android runs these callbacks on the main thread, which is why they can touch
        // the dialog and RecyclerView directly.
        foodDetailResponseCall.enqueue(new Callback<List<FoodDetail>>() {
            @Override
            public void onResponse(Call<List<FoodDetail>> call, Response<List<FoodDetail>> response) {
                try {
                    // Dismissed before the body is processed, so the dialog closes even if the
                    // loop below throws.
                    progressDialog.dismiss();
                    // Retrofit gives a null body for non-2xx responses, so an error status leaves
                    // the list empty.
                    if (response.body() != null) {
                        foodDetail = response.body();
                        for (int i = 0; i < foodDetail.size(); i++) {
                            Log.i(TAG, "Name : " + foodDetail.get(i).getTitle());
                            // The match ignores case, so a tabName of "starter" selects a category
                            // titled "Starter". If several titles match, each one rebinds and the
                            // last wins; if none match, no adapter is set.
                            if(foodDetail.get(i).getTitle().equalsIgnoreCase(TabName)) {
                                final ArrayList<FoodChild> foodChildArrayList = foodDetail.get(i).getFoodChildArrayList();
                                adapter = new TestAdapter(foodChildArrayList, getContext());
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException anywhere in the scan, such as a null title at the
                    // comparison, stops processing there and is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<FoodDetail>> call, Throwable t) {
                progressDialog.dismiss();
                // Logged through AppLog, so the message appears in debug builds only.
                if (t != null) {
                    AppLog.showLog("Failure: ", t.getLocalizedMessage());
                }

            }
        });
    }
}

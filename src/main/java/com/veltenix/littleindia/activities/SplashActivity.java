/*
 * Fetches the menu at launch and hands its category titles to the menu screen. No layout is set;
 * the request runs in the background and both callbacks end in openMenu, which starts MainActivity
 * and finishes this activity so back does not return here. A null body leads to the same intent as
 * a failed request, with no TabList extra, while an empty body sends an empty list.
 */
package com.veltenix.littleindia.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veltenix.littleindia.Model.FoodDetail;
import com.veltenix.littleindia.Model.TabDTO;
import com.veltenix.littleindia.Retrofit.Starter.ApiInterfaceStarter;
import com.veltenix.littleindia.Retrofit.Starter.StarterApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: asks the menu's categories and opens MainActivity with one tab each, in the
 * server's order. When the request fails, MainActivity opens without tabs.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the starter client, not RetrofitApiClient as ReservationActivity does.
        ApiInterfaceStarter apiInterface = StarterApiClient.getStarterApiClient().create(ApiInterfaceStarter.class);
        apiInterface.getFoodDetailResponse().enqueue(new Callback<List<FoodDetail>>() {
            @Override
            public void onResponse(Call<List<FoodDetail>> call, Response<List<FoodDetail>> response) {
                // Left null when the body is missing so openMenu omits the extra rather than
                // sending an empty list.
                ArrayList<TabDTO> tabList = null;
                if (response.body() != null) {
                    tabList = new ArrayList<>();
                    for (FoodDetail foodDetail : response.body()) {
                        // Only the titles are kept; the dishes inside each FoodDetail are dropped
                        // here.
                        tabList.add(new TabDTO(foodDetail.getTitle()));
                    }
                }
                openMenu(tabList);
            }

            @Override
            public void onFailure(Call<List<FoodDetail>> call, Throwable t) {
                openMenu(null);
            }
        });
    }

    private void openMenu(ArrayList<TabDTO> tabList) {
        Intent intent = new Intent(this, MainActivity.class);
        if (tabList != null) {
            intent.putParcelableArrayListExtra("TabList", tabList);
        }
        startActivity(intent);
        // finish after startActivity takes the splash off the back stack; AppHost waits on
        // isFinishing to know the next intent has been started.
        finish();
    }
}

/*
 * Retrofit interface with a single GET to "foods" that returns the food category list.
 */
package com.veltenix.littleindia.Retrofit.Starter;

import com.veltenix.littleindia.Model.FoodDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterfaceStarter {

    @GET("foods")
    Call<List<FoodDetail>> getFoodDetailResponse();
}

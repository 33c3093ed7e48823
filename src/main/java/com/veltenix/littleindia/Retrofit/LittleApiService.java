/*
 * Declares the app's server endpoints for Retrofit. Each method returns a Call whose relative
 * path, taken from an AppText constant, resolves against the base URL of the Retrofit instance
 * that creates it. Responses are converted by that instance's Gson converter into the model types
 * shown.
 */
package com.veltenix.littleindia.Retrofit;

import com.veltenix.littleindia.Model.AddCartDTO;
import com.veltenix.littleindia.Model.FoodDetail;
import com.veltenix.littleindia.Model.RemoveCartDTO;
import com.veltenix.littleindia.Model.Reservation.ReservationResponse;
import com.veltenix.littleindia.Model.Table.TableType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import static com.veltenix.littleindia.Utils.AppText.ADD_CART_URL;
import static com.veltenix.littleindia.Utils.AppText.FOOD_URL;
import static com.veltenix.littleindia.Utils.AppText.REMOVE_CART_URL;
import static com.veltenix.littleindia.Utils.AppText.RESERVE_TABLE_URL;
import static com.veltenix.littleindia.Utils.AppText.TABLE_LIST_URL;

public interface LittleApiService {
    /**
     * Fetches every food category with its child items as one JSON array; Starter filters this
     * list by title on the client side.
     */
    @GET(FOOD_URL)
    Call<List<FoodDetail>> getFoodDetailResponse();

    /**
     * The row id travels as a URL query parameter, so this POST sends no form body.
     */
    @POST(REMOVE_CART_URL)
    Call<RemoveCartDTO> getRemoveCartResponse(@Query("rowid") String id);

    @FormUrlEncoded
    @POST(ADD_CART_URL)
    Call<ArrayList<AddCartDTO>> getAddCartResponse(@Field("id") String itemId,
    @Field("name")String itemName,
    @Field("price")String price,
    @Field("qty")String qty);

    /**
     * The date is passed through as given; its format is not checked here.
     */
    @FormUrlEncoded
    @POST(TABLE_LIST_URL)
    Call<ArrayList<TableType>> getTableList(@Field("reserve_date")String reserveDate);

    @FormUrlEncoded
    @POST(RESERVE_TABLE_URL)
    Call<ReservationResponse> makeReservation(@Field("reserve_date")String reserve_date,
                                          @Field("reserve_hour")String reserve_hour,
                                          @Field("reserve_minitue")String reserve_minute,
                                          @Field("reserve_noon")String reserve_noon,
                                          @Field("table_type")String table_type,
                                          @Field("select_table")String select_table,
                                          @Field("reserve_people")String reserve_people,
                                          @Field("person_fullname")String person_fullname,
                                          @Field("person_contact")String person_contact,
                                          @Field("person_email")String person_email,
                                          @Field("person_comment")String person_comment);

}

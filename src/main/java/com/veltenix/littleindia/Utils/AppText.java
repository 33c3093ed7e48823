package com.veltenix.littleindia.Utils;

/**
 * The paths are relative to BASE_URL, so FOOD_URL resolves to BASE_URL + "foods". They must stay
 * compile-time constants because Retrofit annotations accept only those. BASE_URL is read at run
 * time, so it goes to baseUrl() instead.
 */
public class AppText {

    /**
     * The API server's address: the system property littleindia.base_url when it is set.
     */
    public static final String BASE_URL = System.getProperty("littleindia.base_url", "http://food-api.example/api/user/");
    //For Food
    public static final String FOOD_URL = "foods";

    public static final String REMOVE_CART_URL = "removecart";

    public static final String ADD_CART_URL = "addcart";

    public static final String UPDATE_CART_URL = "updatecart";

    public static final String FINAL_ORDER_URL = "foodorder";

    public static final String RESERVE_TABLE_URL = "reservetable";
    public static final String TABLE_LIST_URL = "tablelist";
}

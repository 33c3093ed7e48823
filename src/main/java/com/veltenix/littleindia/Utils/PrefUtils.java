/*
 * Static helpers that read and write app state in one private SharedPreferences file named
 * "little_india". Flags and table positions are stored as strings, such as "true", "false" or "0",
 * rather than as booleans or ints, so callers compare or parse the text. Writes use apply(), which
 * updates memory at once and saves to disk in the background; clearUserData uses commit() instead.
 * The ordered-item list is stored as a Gson JSON string under a caller-chosen key.
 */
package com.veltenix.littleindia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltenix.littleindia.Model.OrderItemDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PrefUtils {

    /**
     * Every method here reads and writes this one file, so keys must stay distinct across all the
     * helpers.
     */
    public static final String SHARED_PREF_LITTLE_INDIA = "little_india";
    public static final String ORDERED_LIST = "ordered_list";
    public static final String FIRST_ITEM_ORDER = "first_item_value";
    public static final String FIRST_RUN = "first_run";
    public static final String BOOLEAN_TABLE_TYPE = "boolean_table_type";
    public static final String TABLE_TYPE = "table_type";
    public static final String BOOLEAN_TABLE = "boolean_table";
    public static final String TABLE = "table";
    public static final String SAVE_TABLE = "save_table";
    public static final String SAVE_TABLE_TYPE = "save_table_type";

    /**
     * This method is responsible for setting an arrayList of Ordered Info DTO
     * @param context Context of the Activity
     */
    public static void saveOrderedList(Context context, ArrayList<OrderItemDTO> arrayList, String ORDERED_LIST) {
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        // A null list serializes to the text "null", which getOrderedList reads back as null.
        String json = gson.toJson(arrayList);

        editor.putString(ORDERED_LIST, json);
        editor.apply();
    }



    /**
     * This method responsible for Fetching Ordered Item from SharedPreference
     * @param context Context of the Activity
     * @return array list of Ordered Items
     */
    public static ArrayList<OrderItemDTO> getOrderedList(Context context, String ORDERED_LIST) {
        // Returns null rather than an empty list when nothing was saved under the key, because
        // Gson.fromJson returns null for a null string.
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString(ORDERED_LIST, null);

        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // drop, so Gson builds OrderItemDTO objects instead of maps.
        Type type = new TypeToken<ArrayList<OrderItemDTO>>() {}.getType();
        ArrayList<OrderItemDTO> list = gson.fromJson(json, type);
        return list;
    }


    /**
     * This method saves the first item flag
     * @param context Context of the Activity
     * @param FirstItemValue "true" or "false"
     */
    public static void saveFirstItemValue(Context context,  String FirstItemValue){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(FIRST_ITEM_ORDER, FirstItemValue);
        editor.apply();
    }

    /**
     * This method returns the saved first item flag
     * @param context Context of the Application
     * @return the saved value, "true" if none was saved
     */
    public static String getFirstItemValue(Context context){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
            // Reads "true" until some value has been saved.
            return pref.getString(FIRST_ITEM_ORDER, "true");
    }

    /**
     * This method saves the first run flag
     * @param context  Context of the Activity
     * @param value "true" or "false"
     */
    public static void saveFirstRun(Context context,  String value){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(FIRST_RUN, value);
        editor.apply();
    }

    public static String getFirstRun(Context context){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        // Reads "true" until saveFirstRun has stored a value.
        return pref.getString(FIRST_RUN, "true");
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
    }



    /**
     * This method is responsible for clearing user's Data from SharedPreferences
     * @param context Context of the Application
     */
    public static void clearUserData(Context context) {
        // Removes every key in the file, including ordered lists, flags and table positions.
        // commit() blocks until the write finishes, and its boolean result is ignored.
        getSharedPreferences(context).edit().clear().commit();
    }

    public static String isTableTypeSaved(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        // Reads "false" until saveTableTypeValue has stored a value.
        String isSaved = sharedPreferences.getString(BOOLEAN_TABLE_TYPE, "false");
        return isSaved;
    }

    public static void saveTableTypeValue(Context context, String value){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BOOLEAN_TABLE_TYPE, value);
        editor.apply();
    }

    public static void saveTableTypePosition(Context context, String value){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TABLE_TYPE, value);
        editor.apply();
    }

    public static String returnTableTypePosition(Context context){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        // The position comes back as text, "0" if none was saved, so callers parse it to an int.
        return pref.getString(TABLE_TYPE, "0");
    }

    public static String isTableSaved(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        // Reads "false" until saveTableValue has stored a value.
        String isSaved = sharedPreferences.getString(BOOLEAN_TABLE, "false");
        return isSaved;
    }

    public static void saveTableValue(Context context, String value){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BOOLEAN_TABLE, value);
        editor.apply();
    }

    public static void saveTablePosition(Context context, String value){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TABLE, value);
        editor.apply();
    }

    public static String returnTablePosition(Context context){
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREF_LITTLE_INDIA, Context.MODE_PRIVATE);
        // Returns the saved table position as text, "0" by default, in the same way as
        // returnTableTypePosition.
        return pref.getString(TABLE, "0");
    }
}

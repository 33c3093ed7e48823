/*
 * Logs a key and value at info level only when BuildConfig.DEBUG is true; String.valueOf turns a
 * null value into "null".
 */
package com.veltenix.littleindia.Utils;

import android.util.Log;

import com.veltenix.littleindia.BuildConfig;

public class AppLog {


    public static void showLog(String key, String value){
        if (BuildConfig.DEBUG){
            Log.i(key, String.valueOf(value));
        }
    }
}

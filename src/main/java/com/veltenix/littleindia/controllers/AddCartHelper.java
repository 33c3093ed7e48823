package com.veltenix.littleindia.controllers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.veltenix.littleindia.controllers.core.FailureReason;
import com.veltenix.littleindia.controllers.core.HttpTaskListener;
import com.veltenix.littleindia.controllers.core.ParserFamily;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parser for the add-to-cart response; it reports an empty list to the callback whenever the
 * response parses or is empty, and BAD_JSON when it does not parse.
 */
public class AddCartHelper extends ParserFamily {

    /**
     * Used as the log tag for the raw response.
     */
    private final String TAG=AddCartHelper.class.getSimpleName();
    private HttpTaskListener mCallback;
    private int taskId=taskIdDefault;
    private Context context;

    public AddCartHelper(Context context) {
        this.context=context;
    }


    @Override
    public void setTaskId(int taskId) {
        this.taskId=taskId;

    }

    @Override
    public int getTaskId() {
        return this.taskId;
    }

    @Override
    public void setParserCallBack(HttpTaskListener mCallback) {

        this.mCallback=mCallback;
    }

    @Override
    public HttpTaskListener getParserCallback() {
        return mCallback;
    }

    @Override
    public Context getContext() {
        return null;
    }




    @Override
    public void handleServerResponse(String json) {

        try {
            Log.d(TAG, json);

            ArrayList<String> addCartList=new ArrayList<>();
            // An empty body skips parsing, so the callback still receives an empty list.
            if (json.length()!=0){
                Toast.makeText(context,"RESPONSE : "+json,Toast.LENGTH_SHORT).show();
                // A body that is not a JSON array throws here and is reported as BAD_JSON.
                JSONArray jsonArray=new JSONArray(json);

            }
            // Without a registered callback the result is dropped silently.
            if(mCallback!=null){
                mCallback.onApiResponseObtained(taskId,addCartList);
            }
            else if (mCallback!=null)
                mCallback.onApiResponseFailed(taskId, FailureReason.UNKNOWN, "","");
        }
        catch (JSONException e ){
            e.printStackTrace();
            if (mCallback != null)
                mCallback.onApiResponseFailed(taskId, FailureReason.BAD_JSON, "", "");
        }

    }
}

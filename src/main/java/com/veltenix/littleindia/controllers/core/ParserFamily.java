/*
 * Contract for response parsers: callers set a task id and listener, then pass the raw response to
 * handleServerResponse, which reports to that listener.
 */
package com.veltenix.littleindia.controllers.core;

import android.content.Context;

public abstract class ParserFamily {

    public int taskIdDefault = -1;

    public abstract void setTaskId(int taskId);

    public abstract int getTaskId();

    public abstract void setParserCallBack(HttpTaskListener mCallback);

    public abstract HttpTaskListener getParserCallback();

    public abstract Context getContext();

    public abstract void handleServerResponse(String jsonoutput);


}

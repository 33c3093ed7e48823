/*
 * Runs one form request off the main thread in AsyncTask's three steps: onPreExecute reports the
 * start, doInBackground encodes the pairs and reads the whole answer, and onPostExecute passes the
 * text on or reports a connection failure. The parser supplies both the callback and the task id,
 * so one callback can tell several tasks apart. A null result from the background step is the only
 * failure signal.
 */
package com.veltenix.littleindia.controllers.core;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the connector's name/value pairs form-encoded to its URL and hands the answer's body to
 * the parser on the main thread; the parser's callback hears of the start, a failure to reach the
 * server and a cancel, each with the parser's task id.
 */
public class ServerTask extends AsyncTask<ServerTask.RequestMethod, Void, String> {

    public enum RequestMethod {
        POST
    }

    private final ParserFamily parser;
    private final ServerConnectorDTO connectorDTO;

    public ServerTask(ParserFamily parser, ServerConnectorDTO connectorDTO) {
        this.parser = parser;
        this.connectorDTO = connectorDTO;
    }

    @Override
    protected void onPreExecute() {
        parser.getParserCallback().onTaskStarted(parser.getTaskId());
    }

    @Override
    protected String doInBackground(RequestMethod... methods) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> pair : connectorDTO.getDataListNameValuePair().entrySet()) {
                // Puts '&' before every pair but the first, so the pairs a=1 and b="x y" become
                // "a=1&b=x+y".
                if (form.length() != 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(connectorDTO.getUrlToConnect()).openConnection();
            // The enum constant's name is the HTTP verb, so POST sends "POST".
            connection.setRequestMethod(methods[0].name());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            // getInputStream throws for status codes of 400 and above, so such an answer lands in
            // the catch and is reported as no connection, with its body lost.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads 1 KB chunks until end of stream and decodes the bytes once at the end, so a
            // UTF-8 character split across two chunks stays intact.
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            in.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response == null) {
            // Only the reason carries information here; the two text arguments are left empty.
            parser.getParserCallback().onApiResponseFailed(parser.getTaskId(),
                    FailureReason.COULD_NOT_CONNECT_SERVER, "", "");
        } else {
            parser.handleServerResponse(response);
        }
    }

    @Override
    protected void onCancelled() {
        // Runs instead of onPostExecute once the task is cancelled, so the parser gets no response
        // in that case.
        parser.getParserCallback().onTaskCancelled(parser.getTaskId());
    }
}

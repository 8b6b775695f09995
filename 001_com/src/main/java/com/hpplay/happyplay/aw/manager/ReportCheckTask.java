/*
 * Sends a JSON body, params[1], as a POST to the URL in params[0] on AsyncTask's background
 * thread, and returns the HTTP status code as a string. onPostExecute hands that string to
 * onResult on the main thread, which subclasses can override. Failures are logged, not thrown.
 */
package com.hpplay.happyplay.aw.manager;

import android.os.AsyncTask;

import com.hpplay.happyplay.app.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportCheckTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "ReportCheckBigDataTask";

    private long startTime = System.currentTimeMillis();
    /**
     * Connect and read each give up after 15 seconds.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    @Override
    protected String doInBackground(String... params) {
        return postReport(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only the status code leaves this method. The 200 body is read line by line, but it is not
     * returned. If an exception happens before getResponseCode, the result is "0". Example: a
     * connect timeout yields "0".
     */
    protected String postReport(String... params) {
        int resultCode = 0;
        try {
            Logger.info(TAG, "url: " + params[0]);
            URL url = new URL(params[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // The body is written after connect() and before getResponseCode(), because reading
            // the response code completes the request.
            urlConnection.connect();
            Logger.info(TAG, "params: " + params[1]);
            DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
            out.writeBytes(params[1]);
            out.flush();
            out.close();
            resultCode = urlConnection.getResponseCode();
            String msg = urlConnection.getResponseMessage();
            String body = "";
            if (resultCode == HttpURLConnection.HTTP_OK) {
                Logger.info(TAG, "Report check result success: " + msg);
                InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                String strLine = "";
                while ((strLine = bufferedReader.readLine()) != null) {
                    body = body + strLine + "\n";
                }
                in.close();
            } else {
                Logger.info(TAG, "Report check result fail: " + resultCode);
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            Logger.error(TAG, "Report check result error: " + e);
        }
        return resultCode + "";
    }

    /**
     * The default only calls the base onPostExecute. Subclasses override this to use the status
     * string.
     */
    protected void onResult(String result) {
        super.onPostExecute(result);
    }
}

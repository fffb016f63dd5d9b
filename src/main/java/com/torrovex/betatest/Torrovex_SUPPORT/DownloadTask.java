/*
 * Fetches the body of a URL on a background thread with a POST request, and hands the text or an
 * error marker back to a caller-supplied Callback on the main thread. The constructor captures the
 * target URL and the default shared preferences. doInBackground resolves the URL, reads the
 * response line by line, and releases the reader, stream and connection in its finally block.
 * onPostExecute or onCancelled then picks which callback method runs.
 */
package com.torrovex.betatest.Torrovex_SUPPORT;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.openvpn.openvpn.Util;

public class DownloadTask extends AsyncTask<String, String, String> {

    private Callback callback;

    /**
     * Public, and reassigned in doInBackground when it lacks a scheme, so after a run it may hold
     * the resolved address rather than the one passed to the constructor.
     */
    public String url = "";

    private HttpURLConnection connection;

    private InputStream inputStream;

    private BufferedReader reader;

    private SharedPreferences prefs;

    public DownloadTask(Context context, String url, Callback callback) {
        this.callback = callback;

        this.url = url;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    protected void onPreExecute() {
        // Do nothing
    }

    @Override
    protected String doInBackground(String... params) {
        // The varargs params are not read; the address comes only from the url field.
        try {
            // Without a scheme, fall back to the update host stored in preferences
            if (!url.startsWith("http"))
                url = "https://" + prefs.getString(Util.custom_update_url, "");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");

            inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined with no separator, so a body of "a\nb" becomes "ab".
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                buffer.append(line);

            return buffer.toString();
        } catch (Exception ignored) {
            // Any failure, including an HTTP error status that makes getInputStream throw, yields
            // the literal "error", which onPostExecute treats as the failure signal.
            return "error";
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // A server body that is exactly "error" cannot be told apart from a failure and also goes
        // to onError.
        if (response.equals("error"))
            callback.onError(response);
        else
            callback.onSuccess(response);
    }

    /**
     * AsyncTask calls this instead of onPostExecute when the task was cancelled, so a run reaches
     * only one of the callback paths.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.i("NetGuard.Download", "Cancelled");
        callback.onCancel();
    }

    public interface Callback {
        void onSuccess(String response);

        void onCancel();

        void onError(String error);
    }
}

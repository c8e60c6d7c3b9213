/*
 * Sends a login request in the background and reports to a ResultCallback. onStart comes first,
 * then onSignInResponse with the transport result and every public field. doInBackground reads
 * those fields from the first object of the reply array.
 */
package app.video.task;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.utils.AppUtils;
import listeners.ResultCallback;
import network.ApiRequest;

/** Sends user_login and hands the answer to the callback. */
public final class UserLoginTask extends AsyncTask<String, String, String> {

    public final ResultCallback callback;
    public final ApiRequest request;
    /**
     * These defaults reach the callback for any field not read before a failure.
     */
    public String success = "0", message = "", userId = "", token = "", email = "", name = "", phone = "";

    public UserLoginTask(ResultCallback callback, ApiRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            JSONObject jsonObject = new JSONObject(AppUtils.fetchResponse(request))
                    .getJSONArray("LANTEVIK_APP").getJSONObject(0);
            // The returned "1" means only that the reply parsed; success carries the server's own
            // verdict.
            success = jsonObject.getString("success");
            message = jsonObject.getString("MSG");
            // On "1", user_id, user_name and user_email are required; auth_id and user_phone
            // become "" when absent.
            if (success.equals("1")) {
                userId = jsonObject.getString("user_id");
                token = jsonObject.optString("auth_id");
                name = jsonObject.getString("user_name");
                email = jsonObject.getString("user_email");
                phone = jsonObject.optString("user_phone");
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onPostExecute(String result) {
        callback.onSignInResponse(result, success, message, userId, token, email, name, phone);
        super.onPostExecute(result);
    }
}

/*
 * Sends a sign-up request in the background and reports to a SignUpListener. onStart comes first,
 * then onSignUpResult with the transport result and the fields read from the first object of the
 * reply array.
 */
package app.video.task;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.utils.AppUtils;
import listeners.SignUpListener;
import network.ApiRequest;

/** Sends user_register and hands the answer to the listener. */
public final class UserRegisterTask extends AsyncTask<String, String, String> {

    public final SignUpListener listener;
    public final ApiRequest request;
    public final int type;
    /**
     * Passed on unchanged when the reply fails before they are read.
     */
    public String success = "0", message = "", userId = "", userName = "", userEmail = "";

    public UserRegisterTask(SignUpListener listener, ApiRequest request, int type) {
        this.listener = listener;
        this.request = request;
        this.type = type;
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            JSONObject jsonObject = new JSONObject(AppUtils.fetchResponse(request))
                    .getJSONArray("LANTEVIK_APP").getJSONObject(0);
            // success and MSG are required; if either is missing, the result is "0".
            success = jsonObject.getString("success");
            message = jsonObject.getString("MSG");
            // Read whatever success is; optString gives "" for an absent key.
            userId = jsonObject.optString("user_id");
            userName = jsonObject.optString("user_name");
            userEmail = jsonObject.optString("user_email");
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onPostExecute(String result) {
        listener.onSignUpResult(result, success, message, userId, userName, userEmail);
        super.onPostExecute(result);
    }
}

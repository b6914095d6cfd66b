/*
 * Signs a consumer in or up by POSTing JSON bodies through RestClient, each call wrapped in
 * Single.fromCallable so nothing is sent until the Single is subscribed. Both sign-in paths go
 * through signInAt, which stores the returned token with Preferences.setAuthToken inside the same
 * callable. Sign-up stores no token. credentials builds the body that plain sign-in and sign-up
 * share: the SignInRequest's Gson fields plus deviceKey.
 */
package io.jalrivik.basic.i;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.g.SignInRequest;
import io.jalrivik.basic.g.SignUpRequest;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;

public class SignInRepository {
    private final Context context;
    private final RestClient restClient;
    /**
     * One Gson instance for this repository; it turns the request objects into JSON trees before
     * fields are added to them.
     */
    private final Gson gson = new Gson();

    public SignInRepository(Context context) {
        this.context = context;
        this.restClient = new RestClient(context);
    }

    public Single<SignInResponse> signIn(SignInRequest signInRequest, String deviceKey) {
        return signInAt("/consumers/signin", credentials(signInRequest, deviceKey));
    }

    public Single<SignInResponse> signInWithConfirmation(String username, String confirmationCode, String password) {
        // The confirmation body is built by hand from three strings and carries no deviceKey.
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("confirmationCode", confirmationCode);
        body.addProperty("password", password);
        return signInAt("/consumers/signin/confirmation", body);
    }

    public Single<SignUpResponse> signUp(SignInRequest signInRequest, SignUpRequest signUpRequest, String deviceKey) {
        JsonObject body = credentials(signInRequest, deviceKey);
        // Sign-up nests the SignUpRequest under "consumer", beside the sign-in fields and
        // deviceKey at the top level.
        body.add("consumer", gson.toJsonTree(signUpRequest));
        return Single.fromCallable(() -> restClient.send("POST", "/consumers/signup", null, body, SignUpResponse.class));
    }

    private JsonObject credentials(SignInRequest signInRequest, String deviceKey) {
        // getAsJsonObject requires the SignInRequest to serialize to a JSON object; otherwise Gson
        // throws here, on the caller's thread, before any Single exists.
        JsonObject body = gson.toJsonTree(signInRequest).getAsJsonObject();
        body.addProperty("deviceKey", deviceKey);
        return body;
    }

    // Keeps the token that comes back.
    private Single<SignInResponse> signInAt(String endPoint, JsonObject body) {
        return Single.fromCallable(() -> {
            // If send throws, the token is never written, the previous one stays stored, and the
            // Single ends with that IOException; on success the token is stored before subscribers
            // get the response.
            SignInResponse response = restClient.send("POST", endPoint, null, body, SignInResponse.class);
            Preferences.setAuthToken(context, response.getToken());
            return response;
        });
    }
}

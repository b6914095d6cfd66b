/*
 * Sends the signed-in consumer's mobile-number calls with the saved token. Both calls are deferred
 * and go out only when subscribed. "Signed in" here just means a token is saved, with no check
 * against the backend.
 */
package io.jalrivik.basic.i;

import android.content.Context;

import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

// Calls for the signed-in consumer (the saved token).
public class AuthRepository {
    private final Context context;
    private final RestClient restClient;

    public AuthRepository(Context context) {
        this.context = context;
        this.restClient = new RestClient(context);
    }

    public boolean isUserLoggedIn() {
        // Any saved token counts, even one the backend would reject.
        return Preferences.getAuthToken(context) != null;
    }

    public Single<MobileNumberVerificationResponse> verifyMobileNumber(String mobileNumber) {
        // The token is read on subscription, so a sign-in that happens after this call but before
        // subscription is still used.
        return Single.fromCallable(() -> restClient.send("POST", "/consumers/me/mobile/verification",
                Preferences.getAuthToken(context), mobile(mobileNumber), MobileNumberVerificationResponse.class));
    }

    public Completable submitMobileNumber(String mobileNumber) {
        // Completable.fromCallable throws away the returned object; only success or failure
        // reaches the subscriber.
        return Completable.fromCallable(() -> restClient.send("POST", "/consumers/me/mobile",
                Preferences.getAuthToken(context), mobile(mobileNumber), JsonObject.class));
    }

    private static JsonObject mobile(String mobileNumber) {
        JsonObject body = new JsonObject();
        // The body is {"mobileNumber": <number>}.
        body.addProperty("mobileNumber", mobileNumber);
        return body;
    }
}

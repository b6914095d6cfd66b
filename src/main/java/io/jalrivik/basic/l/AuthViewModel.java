/*
 * Validates sign-in, confirmation and sign-up input on the calling thread and, when the input
 * passes, passes a request to the repository and returns the repository's Single unchanged. A
 * failed check returns a Single.error holding an error built from the Context, so subscribers get
 * validation failures and repository failures through the same channel. The first failing check
 * decides the error. Sign-in and sign-up both attach the device key, which is read from
 * Preferences when the method is called.
 */
package io.jalrivik.basic.l;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Single;

import io.jalrivik.basic.e.SignInErrors;
import io.jalrivik.basic.e.SignUpErrors;
import io.jalrivik.basic.g.SignInRequest;
import io.jalrivik.basic.g.SignUpRequest;
import io.jalrivik.basic.i.SignInRepository;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.k.f.EmailValidator;
import io.jalrivik.basic.k.f.PasswordValidator;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;

public class AuthViewModel {
    private final SignInRepository authApi;
    private final Context context;

    public AuthViewModel(SignInRepository authApi, Context context) {
        this.authApi = authApi;
        this.context = context;
    }

    /**
     * A null or empty username or password returns an error Single and does not touch the
     * repository. For example, signIn("", "x") fails on the username check alone, and the password
     * is never looked at.
     */
    public Single<SignInResponse> signIn(String username, String password) {
        if (TextUtils.isEmpty(username))
            return Single.error(SignUpErrors.emptyEmail(context));
        if (TextUtils.isEmpty(password))
            return Single.error(SignUpErrors.emptyPassword(context));

        SignInRequest.SignInRequestBuilder builder = SignInRequest.builder();
        builder.username(username);
        builder.password(password);

        SignInRequest signInRequest = builder.build();
        final String deviceKey = Preferences.getDeviceKey(context);
        return authApi.signIn(signInRequest, deviceKey);
    }

    /**
     * Both password fields must be non-empty and equal. The username and confirmation code go to
     * the repository without checks, and no device key is sent on this path.
     */
    public Single<SignInResponse> signInWithConfirmation(String username, String confirmationCode, String password, String passwordConfirmation) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirmation))
            return Single.error(SignInErrors.emptyPassword(context));
        if (!password.equals(passwordConfirmation))
            return Single.error(SignInErrors.passwordMismatch(context));

        return authApi.signInWithConfirmation(username, confirmationCode, password);
    }


    /**
     * The checks run in this order: first name, email presence, email format, mobile number,
     * password presence, then password rules. The last name is passed through without any check.
     */
    public Single<SignUpResponse> signUp(String firstname, String lastname, String email,
                            String password, String mobileNumber) {

        if (TextUtils.isEmpty(firstname)) {
            return Single.error(SignUpErrors.emptyFirstName(context));
        }

        if (TextUtils.isEmpty(email)) {
            return Single.error(SignUpErrors.emptyEmail(context));
        }

        if (!EmailValidator.isValid(email)) {
            return Single.error(SignUpErrors.invalidEmail(context));
        }

        if (TextUtils.isEmpty(mobileNumber)) {
            return Single.error(SignUpErrors.emptyMobileNumber(context));
        }

        if (TextUtils.isEmpty(password)) {
            return Single.error(SignUpErrors.emptyPassword(context));
        }

        if (!PasswordValidator.isValid(password)) {
            return Single.error(SignUpErrors.invalidPassword(context));
        }

        // The email becomes the username of the sign-in request. Credentials and profile fields
        // travel as two separate request objects in one repository call.
        SignInRequest.SignInRequestBuilder signInRequestBuilder = SignInRequest.builder();
        signInRequestBuilder.username(email);
        signInRequestBuilder.password(password);

        SignInRequest signInRequest = signInRequestBuilder.build();

        SignUpRequest.SignUpRequestBuilder signUpRequestBuilder = SignUpRequest.builder();
        signUpRequestBuilder.firstName(firstname);
        signUpRequestBuilder.lastName(lastname);
        signUpRequestBuilder.mobileNumber(mobileNumber);

        SignUpRequest signUpRequest = signUpRequestBuilder.build();
        final String deviceKey = Preferences.getDeviceKey(context);
        return authApi.signUp(signInRequest, signUpRequest, deviceKey);
    }
}

/*
 * Tests AuthViewModel and MobileVerificationViewModel against the backend: sign-up followed by
 * sign-in, a wrong password, local input checks and mobile number verification. Results are taken
 * with blockingGet or blockingAwait, or inspected through a TestObserver. The token in Preferences
 * and the backend's consumers array show the effects.
 */
package io.jalrivik.basic.l;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.common.Preferences;
import io.jalrivik.basic.rest.StatusCode;
import io.reactivex.observers.TestObserver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AuthViewModelTest extends AppTest {

    private final AuthViewModel auth = app.getAuthViewModelFactory().get();

    @Test
    public void signUpThenSignInGivesTokenAndLoggedInUser() {
        auth.signUp("Bob", "Ray", "bob@example.com", "Password1", "+12075550199").blockingGet();
        // Signing in with the new account proves that sign-up stored its password.
        String token = auth.signIn("bob@example.com", "Password1").blockingGet().getToken();

        // Sign-in saves the returned token in Preferences.
        assertEquals(token, Preferences.getAuthToken(app));
        assertTrue(app.getBusinessStoreViewModel().loadStarterModel().blockingGet().isUserLoggedIn());
    }

    @Test
    public void wrongPasswordFailsWithBackendError() {
        // The backend's error code becomes the error message unchanged.
        auth.signIn("ann@example.com", "Wrong1234").test().assertErrorMessage(StatusCode.INVALID_LOGIN_CREDENTIALS);
        // A failed sign-in leaves no token behind.
        assertNull(Preferences.getAuthToken(app));
    }

    @Test
    public void localChecksFailWithOwnMessageAndSendNothing() {
        MobileVerificationViewModel mobile = app.getMobileVerificationViewModelFactory().get();
        fails(R.string.error_empty_first_name, auth.signUp("", "Ray", "bob@example.com", "Password1", "+1207").test());
        fails(R.string.error_empty_email, auth.signUp("Bob", "Ray", "", "Password1", "+1207").test());
        // "bob@example" has no dot after the @ and is rejected as an invalid email.
        fails(R.string.error_invalid_email, auth.signUp("Bob", "Ray", "bob@example", "Password1", "+1207").test());
        fails(R.string.error_empty_mobile_number, auth.signUp("Bob", "Ray", "bob@example.com", "Password1", "").test());
        fails(R.string.error_empty_password, auth.signUp("Bob", "Ray", "bob@example.com", "", "+1207").test());
        // "short" has five characters and is rejected as an invalid password.
        fails(R.string.error_invalid_password, auth.signUp("Bob", "Ray", "bob@example.com", "short", "+1207").test());
        fails(R.string.error_password_mismatch, auth.signInWithConfirmation("ann@example.com", "123", "Password1", "Password2").test());
        fails(R.string.error_empty_mobile_number, mobile.submitMobileNumber("").test());

        // The data file starts with one consumer, so a count of 1 means that no sign-up in this
        // test reached the backend.
        assertEquals(1, backend.data.getAsJsonArray("consumers").size());
    }

    @Test
    public void submittedMobileNumberIsVerified() {
        auth.signIn("ann@example.com", "Secret123").blockingGet();
        MobileVerificationViewModel mobile = app.getMobileVerificationViewModelFactory().get();

        // The submission is a Completable. Awaiting it makes the stored number ready before
        // verification.
        mobile.submitMobileNumber("+12075550177").blockingAwait();

        assertTrue(mobile.verifyMobileNumber("+12075550177").blockingGet().isVerified());
    }

    private void fails(int messageId, TestObserver<?> observer) {
        // Compares with the string resource as resolved for the app, so the check follows the
        // resource rather than a literal.
        observer.assertErrorMessage(app.getString(messageId));
    }
}

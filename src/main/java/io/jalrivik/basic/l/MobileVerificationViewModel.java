/*
 * Passes mobile number verification and submission to AuthRepository. Only submission is checked:
 * a null or empty number fails as a Completable error, without calling the repository.
 */
package io.jalrivik.basic.l;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.e.MobileErrors;
import io.jalrivik.basic.i.AuthRepository;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;

public class MobileVerificationViewModel {

    private final Context context;
    private final AuthRepository authRepository;

    public MobileVerificationViewModel(Context context, AuthRepository authRepository) {
        this.context = context;
        this.authRepository = authRepository;
    }

    /**
     * The number goes to the repository as given, even when it is empty.
     */
    public Single<MobileNumberVerificationResponse> verifyMobileNumber(String mobileNumber) {
        return authRepository.verifyMobileNumber(mobileNumber);
    }

    public Completable submitMobileNumber(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            return Completable.error(MobileErrors.emptyMobileNumber(context));
        }

        return authRepository.submitMobileNumber(mobileNumber);
    }
}

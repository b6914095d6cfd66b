/*
 * doInBackground reads the saved BusinessInfo through BusinessHelper and appends its address,
 * phone and email to the caller's list, in that order, skipping any that are null or empty.
 * onPostExecute joins the list with newlines into the contactDetails TextView of the given root
 * view. The list belongs to the caller, so any entries already in it stay and are shown first. For
 * example, address "X", an empty phone and email "Y" show as "X\nY".
 */
package io.jalrivik.basic.task.contact;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;

/**
 * Puts the saved business's address, phone and email (those it has) into the contact screen.
 */
public class ContactDetailsTask extends AsyncTask<String, Void, ArrayList<String>> {

    private final Activity activity;
    private final View rootView;
    private final ArrayList<String> contactDetails;

    public ContactDetailsTask(Activity activity, View rootView, ArrayList<String> contactDetails) {
        this.activity = activity;
        this.rootView = rootView;
        this.contactDetails = contactDetails;
    }

    @Override
    protected ArrayList<String> doInBackground(String... strings) {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
        for (String detail : new String[]{businessInfo.getAddress(), businessInfo.getPhone(), businessInfo.getEmail()}) {
            // TextUtils.isEmpty is true for both null and "", so neither leaves a blank line.
            if (!TextUtils.isEmpty(detail)) {
                contactDetails.add(detail);
            }
        }
        return contactDetails;
    }

    @Override
    protected void onPostExecute(ArrayList<String> details) {
        ((TextView) rootView.findViewById(R.id.contactDetails)).setText(TextUtils.join("\n", details));
    }
}

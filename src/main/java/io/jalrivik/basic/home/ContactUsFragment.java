/*
 * Shows the business contact page: contact details filled in by ContactDetailsTask, a brand link,
 * a cart button, and Facebook and Twitter icons built from the business info's social media links.
 * Taps on the icons go to small listener classes that call back into openFacebook or openUrl.
 * Facebook links open in the Facebook app when it is installed and in a browser otherwise.
 * onResume sets the title and shows or hides the cart button from the current item count.
 */
package io.jalrivik.basic.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.standalone.pkgBIZ_apwd664p13c.R;
import io.jalrivik.basic.rest.domain.SocialMediaLink;
import io.jalrivik.basic.task.contact.ContactDetailsTask;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;

public class ContactUsFragment extends Fragment {

    /**
     * Like in CategoryListFragment, each instance binds its own cart views, and onResume updates
     * those.
     */
    private FloatingActionButton cartFab;
    private TextView cartItemCount;
    /**
     * Tag used for this fragment's log messages.
     */
    private static String logTag = "ContactUsFragment";

    /**
     * Async task that loads the contact details into the view
     */
    ContactDetailsTask loadTask;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    /**
     * Checks every link, so the last one with id exactly "FACEBOOK" (case-sensitive) wins. Returns
     * null if there is none.
     */
    private String getFacebookLink(BusinessInfo businessInfo) {

        String facebookLink = null;
        for(SocialMediaLink socialMediaLink: businessInfo.getSocialMediaLinks()) {
            if(socialMediaLink.getId().equals("FACEBOOK")) {
                facebookLink = socialMediaLink.getLink();
            }
        }
        return facebookLink;
    }

    /**
     * Same scan as getFacebookLink for id "TWITTER": the last match wins, and null is returned if
     * there is none.
     */
    private String getTwitterLink(BusinessInfo businessInfo) {

        String twitterLink = null;
        for(SocialMediaLink socialMediaLink: businessInfo.getSocialMediaLinks()) {
            if(socialMediaLink.getId().equals("TWITTER")) {
                twitterLink = socialMediaLink.getLink();
            }
        }
        return twitterLink;
    }

    private void setupFindUsLinks(View rootView) {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(getContext());
        LinearLayout findUsView = rootView.findViewById(R.id.findUsView);
        ImageView facebook = rootView.findViewById(R.id.findUsFacebook);
        ImageView twitter = rootView.findViewById(R.id.findUsTwitter);

        // The section is shown only for a non-null, non-empty list of links. Otherwise it is
        // hidden as a whole.
        if (businessInfo.getSocialMediaLinks() != null &&
                businessInfo.getSocialMediaLinks().size() > 0) {
            findUsView.setVisibility(View.VISIBLE);
            String facebookLink = getFacebookLink(businessInfo);
            String twitterLink = getTwitterLink(businessInfo);

            // A missing link hides its icon. The listener below is still attached, but a hidden
            // icon cannot be tapped.
            if(facebookLink == null)
                facebook.setVisibility(View.GONE);

            if(twitterLink == null)
                twitter.setVisibility(View.GONE);

            facebook.setOnClickListener(new FacebookLinkClickListener(this, facebookLink));
            twitter.setOnClickListener(new TwitterLinkClickListener(this, twitterLink));

        } else {
            findUsView.setVisibility(View.GONE);
        }
    }

    void openFacebook(String link) {

        Intent intent;
        final PackageManager packageManager = getContext().getPackageManager();
        // Checks for the Facebook app's package to choose between the app intent and a plain
        // browser intent.
        boolean isFacebookAppInstalled = isAppInstalled("com.facebook.katana", getContext());

        if(isFacebookAppInstalled) {
            Log.d(logTag, "User Have Facebook app Installed");

            try {
                intent = createFacebookIntent(packageManager, link);
                // If no activity handles the intent, the exception is swallowed and the tap does
                // nothing.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        }
    }

    //Helper method for openning facebook intent
    public static Intent createFacebookIntent(PackageManager packageManager, String url) {
        Uri uri = Uri.parse(url);

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which gives
            // false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    void openUrl(String url) {
        // Opens the link with ACTION_VIEW in whatever app handles its scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Load contact us view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ContactUsFragment", "OnCreateView ContactUsFragment");
        View rootView = inflater.inflate(R.layout.contact_us_layout, container, false);
        cartFab = rootView.findViewById(R.id.cartActionFab);
        cartItemCount = rootView.findViewById(R.id.cartItemCount);
        // The cart button opens the cart through MainActivity.
        cartFab.setOnClickListener(new MainMenuClickListener(this));
        LinearLayout jalrivikLayout = rootView.findViewById(R.id.jalrivikBrandText);
        jalrivikLayout.setOnClickListener(v->{
            // The brand area opens the URL supplied by BusinessHelper in a browser.
            String url = BusinessHelper.getJalrivikUrl();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        });

        setupFindUsLinks(rootView);
        ArrayList<String> contactDetails = new ArrayList<String>();
        // The task receives the root view and an empty list, and fills in the contact details off
        // the main thread after the view is returned.
        loadTask = new ContactDetailsTask(getActivity(), rootView, contactDetails);
        loadTask.execute(new String[]{""});
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_contact_us);
        if (cartFab != null) {
            int itemCount = CartHelper.getItemCount(getContext());
            // Unlike CategoryListFragment, an empty cart hides the count label with GONE, so it
            // takes no space.
            if (itemCount == 0) {
                cartFab.setVisibility(View.GONE);
                cartItemCount.setVisibility(View.GONE);
            } else {
                cartFab.setVisibility(View.VISIBLE);
                cartItemCount.setText(String.valueOf(itemCount));
                cartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }


}

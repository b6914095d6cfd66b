/*
 * Click listener that passes its stored link, which may be null, to
 * ContactUsFragment.openFacebook.
 */
package io.jalrivik.basic.home;

import android.view.View;

class FacebookLinkClickListener implements View.OnClickListener{

    final ContactUsFragment fragment;
    final String link;

    FacebookLinkClickListener(ContactUsFragment fragment, String link){
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        fragment.openFacebook(link);
    }
}

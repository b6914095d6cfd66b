/*
 * Click listener that passes its stored link to ContactUsFragment.openUrl, which opens it with an
 * ACTION_VIEW intent.
 */
package io.jalrivik.basic.home;

import android.view.View;

class TwitterLinkClickListener implements View.OnClickListener{

    final ContactUsFragment fragment;
    final String link;

    TwitterLinkClickListener(ContactUsFragment fragment, String link){
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        fragment.openUrl(link);
    }
}

/*
 * Click listener for the cart button that casts the fragment's hosting activity to MainActivity
 * and asks it to open the cart.
 */
package io.jalrivik.basic.home;

import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class MainMenuClickListener implements View.OnClickListener{

    final ContactUsFragment fragment;

    MainMenuClickListener(ContactUsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).openCart();
    }
}

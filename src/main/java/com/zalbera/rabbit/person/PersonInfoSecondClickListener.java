/*
 * Debounced click handler that hands each accepted click, with its view, on to
 * PersonInfoFragment.click for handling.
 */
package com.zalbera.rabbit.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PersonInfoSecondClickListener extends DebouncingOnClickListener {
    final PersonInfoFragment fragment;

    PersonInfoSecondClickListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.click(view);
    }
}

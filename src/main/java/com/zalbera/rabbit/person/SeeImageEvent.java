/*
 * Carries one bitmap as an event payload.
 */
package com.zalbera.rabbit.person;

import android.graphics.Bitmap;

public class SeeImageEvent {
    public Bitmap bitmap;

    public SeeImageEvent(Bitmap b) {
        bitmap = b;
    }
}

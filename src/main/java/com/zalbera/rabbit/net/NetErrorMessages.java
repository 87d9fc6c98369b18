/*
 * Turns a Volley error into a message string for the user. The text comes from app string
 * resources, except for an ApiException, which supplies its own text.
 */
package com.zalbera.rabbit.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;

import java.io.FileNotFoundException;

/**
 * Maps Volley errors to user-facing messages.
 */
public class NetErrorMessages {

    public static String getErrorMessage(VolleyError error, Context context) {
        // The checks run in order and the first match wins; anything unmatched, including an error
        // with no recognised cause, falls back to the no-network text.
        if (error instanceof ApiException) {
            return error.getMessage();
        } else if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.connect_timeout);
        } else if (isServerError(error)) {
            return getHttpErrorMessage(error, context);
        } else if (isNetworkError(error)) {
            return context.getResources().getString(R.string.error_no_net);
        } else if (error.getCause() instanceof FileNotFoundException) {
            return context.getResources().getString(R.string.file_not_found);
        }
        return context.getResources().getString(R.string.error_no_net);
    }

    private static boolean isNetworkError(VolleyError error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerError(VolleyError error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String getHttpErrorMessage(VolleyError error, Context context) {
        NetworkResponse response = error.networkResponse;
        // A server or auth failure without a response object cannot report a status code, so the
        // no-network text is used.
        if (response == null) {
            return context.getResources().getString(R.string.error_no_net);
        }
        // The status code fills the net_error template, e.g. a 404 reply yields that template
        // formatted with 404.
        return String.format(context.getResources().getString(R.string.net_error), response.statusCode);
    }
}

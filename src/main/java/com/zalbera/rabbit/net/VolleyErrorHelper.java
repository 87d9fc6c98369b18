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
 * Turns Volley errors into user-facing text taken from string resources.
 */
public class VolleyErrorHelper {

    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     *
     * @param error
     * @param context
     * @return
     */
    public static String getMessage(VolleyError error, Context context) {
        // ApiException is checked first because it carries the server's own message.
        if(error instanceof  ApiException) {
            return ((ApiException) error).getMessage();
        } else if (error instanceof TimeoutError) {
            return context.getResources().getString(
                    R.string.connect_timeout);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.error_no_net);
        } else {
            // Unclassified errors show the no-network text, unless the cause is
            // FileNotFoundException.
            if ((error.getCause() instanceof FileNotFoundException)) {
            return context.getResources().getString(
                    R.string.file_not_found);
            }
            return context.getResources().getString(
                    R.string.error_no_net);
        }
    }

    /**
     * Determines whether the error is related to network
     * @param error
     * @return
     */
    private static boolean isNetworkProblem(VolleyError error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     * @param error
     * @return
     */
    private static boolean isServerProblem(VolleyError error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error: formats the HTTP status code into a message,
     * or falls back to a stock message when there is no response.
     *
     * @param err
     * @param context
     * @return
     */
    private static String handleServerError(VolleyError err, Context context) {
        NetworkResponse response = err.networkResponse;
        if(response != null) {
            // net_error needs one integer placeholder to take the status code, such as 500.
            return  String.format(context.getResources().getString(R.string.net_error), response.statusCode);
        }
        return context.getResources().getString(R.string.error_no_net);
    }
}

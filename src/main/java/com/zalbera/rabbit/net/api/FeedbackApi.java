/*
 * Sends a user's feedback (content, email and phone) to the common feedback endpoint through
 * RequestManager, using one shared instance that is created on the first getInstance call.
 */
package com.zalbera.rabbit.net.api;

import com.android.volley.Response;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.Setting.Feedback;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class FeedbackApi {

    private static FeedbackApi instance=null;

    private FeedbackApi(){

    }

    public static FeedbackApi getInstance(){
        if(instance==null)
            instance=new FeedbackApi();
        return instance;
    }

    public void submitFeedback(String tag, Feedback feedback, Response.Listener<WebResult<Feedback>> listener, Response.ErrorListener errorListener){
        // The token is read from RabbitDb on every call, so the URL carries whichever token is
        // stored at the moment of submitting, not one captured earlier.
        String apiPath = "http://api.ridelog.example/v2/common/feedback?access_token="+ RabbitDb.getAccessToken();
        WebRequest<Feedback> request =new WebRequest<>(apiPath,listener);
        request.addParam("content",feedback.content);
        request.addParam("email",feedback.email);
        request.addParam("tel",feedback.tel);
        // Binds the data key to Feedback, the same type the listener's WebResult is declared with,
        // so the two must be changed together.
        request.addJsonType("data",Feedback.class);
        RequestManager.submit(request,errorListener,tag);
    }

}

/*
 * Requests an app token with client credentials. Unlike the other calls, it carries no access
 * token and uses the fixed tag FiexedRequest with no error listener.
 */
package com.zalbera.rabbit.net.api;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.RequestSigner;

public class TokenApi {
	
	public static void getToken(Response.Listener<WebResult<Token>> response){
		WebRequest<Token> request = new WebRequest<Token>("http://api.tourapp.example/v2/oauth/token",response);
		request.addParam("grant_type", "client_credentials");
		request.addParam("client_id", "YOUR_CLIENT_ID");
		request.addParam("client_secret", "YOUR_CLIENT_SECRET");
		// Signed after the three credential fields are added, so the signature covers them but not
		// itself.
		request.addParam("token", RequestSigner.sign(request.getParamMap()));
		request.addJsonType("data", Token.class);
		RequestManager.submit(request, null, "FiexedRequest");
	}
}

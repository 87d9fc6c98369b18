/*
 * Article interactions: posting and listing comments, praising an article and listing who praised
 * it. Each method appends the access token to the endpoint and adds form parameters. Where a body
 * is read, it pairs the data key with the result class the listener expects. It then submits
 * through RequestManager with the caller's error listener and tag.
 */
package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.CommentListResult;
import com.zalbera.rabbit.net.webEntity.CommentResult;
import com.zalbera.rabbit.net.webEntity.LikerListDateResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

/**
 * 动态相关
 *
 */
public class ArticleApi {
	
	public static void postComment(String token,String tag,String articleID,String postMsg,String referer_comment_id,Response.Listener<WebResult<CommentResult>> response,Response.ErrorListener listener) {
		String url = "http://api.tourapp.example/v2/article/comment?access_token=" + token ;
		WebRequest<CommentResult> request = new WebRequest<CommentResult>(url, response);
		request.addParam("article_id", articleID);
		request.addParam("content", postMsg);
		// referer_comment_id is sent only when it is neither null nor empty, so a plain comment
		// leaves the field out rather than sending an empty value.
		if(!TextUtils.isEmpty(referer_comment_id)){
			request.addParam("referer_comment_id", referer_comment_id);
		}
		request.addJsonType("data", CommentResult.class);
		RequestManager.submit(request,listener,tag);
	}
	public static void getCommentList(String token,String tag,String articleID,int page,Response.Listener<WebResult<CommentListResult>> response,Response.ErrorListener listener){
		String url = "http://api.tourapp.example/v2/article/commentlist?access_token=" + token ;
		WebRequest<CommentListResult> request = new WebRequest<CommentListResult>(url, response);
		request.addParam("article_id",articleID);
		request.addParam("page", String.valueOf(page));
		// Page size is fixed at 20 here, while other list calls in this package take it as an
		// argument.
		request.addParam("pagenum", "20");
		request.addJsonType("data", CommentListResult.class);
		RequestManager.submit(request,listener,tag);
	}
	public static void praiseArticle(String tag,String token,String id,Response.Listener<WebResult<Void>> response,Response.ErrorListener listener){
		// The listener is typed WebResult<Void>, and no data class is registered for this request.
		WebRequest<Void> request = new WebRequest<Void>("http://api.tourapp.example/v2/article/praise?access_token="+token,response);
		request.addParam("article_id", id);
		RequestManager.submit(request,listener,tag);
	}
	public static void getPraiseList(String tag,String token,String articleId,int page,Response.Listener<WebResult<LikerListDateResult>> response,Response.ErrorListener listener){
		WebRequest<LikerListDateResult> request = new WebRequest<LikerListDateResult>("http://api.tourapp.example/v2/article/praiselist?access_token="+token,response);
		request.addParam("article_id", articleId);
		// page+"" turns the int into its decimal text, e.g. page 3 becomes "3".
		request.addParam("page", page+"");
		request.addParam("pagenum", "20");
		request.addJsonType("data", LikerListDateResult.class);
		RequestManager.submit(request, listener, tag);
	}

}

/*
 * Opens the screen that matches a push or notice type code. jumpNotify works from a PushModel
 * delivered by a push, and jumpNotice works from a SingleNoticeResult in the notice list. Both
 * switch on the same constants below, and unknown codes do nothing. jumpNotice guards each branch
 * on extras and, when a broadcast carries no URL, falls back to scanning the notice text for a
 * link.
 */
package com.zalbera.rabbit.push;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.book.AbstractCommentsActivity;
import com.zalbera.rabbit.friend.FriendSearchActivity;
import com.zalbera.rabbit.motorcade.MotoManageFragment;
import com.zalbera.rabbit.motorcade.TeamDetailActivity;
import com.zalbera.rabbit.motorcade.TeamInviteListFragment;
import com.zalbera.rabbit.net.webEntity.SingleNoticeResult;
import com.zalbera.rabbit.person.PersonFragment;
import com.zalbera.lib.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据 push 消息类型跳转到对应页面
 */
public class PushEvent {
	/**
	 * Type codes shared by both jump methods; PushMsgDialog tests the same values as literals when
	 * choosing an avatar or HTML rendering.
	 */
	public final static int BROADCAST = 0;//属性内容为url
	public final static int FOCUS = 1;
	public final static int PRAISE = 2;
	public final static int COMMENT = 3;//属性为track_id
	public final static int RECOMMEND = 4;//属性source
	public final static int APPLY = 5;//属性team_id
	public final static int NOTICE = 6;//属性team_id
	public final static int INVITE = 7;//属性team_id
	public final static int ENTER = 8;//属性team_id

	public void jumpNotify(Context context, PushModel model) {
		Logger.info("从通知启动activity进来的：" + model);
		switch (model.getOp()) {

		case BROADCAST:
			// A null URL and an empty one are both skipped, so no web page opens without an
			// address.
			String webUrl = null;
			if (model.getUrl() != null)
				webUrl = model.getUrl();
			if (!TextUtils.isEmpty(webUrl)) {
				SupportFragmentActivity.start(context,
						PushWebFragment.newInstance(webUrl));
			}
			break;
		case FOCUS:
			SupportFragmentActivity.start(context,
					PersonFragment.newInstance(model.getUid()));
			break;
		// Praise and comment both open the comment screen for the same id.
		case PRAISE:
		case COMMENT:
			AbstractCommentsActivity.newInstance(context, model.getTid());
			break;
		case RECOMMEND:
			// Source 3 maps to 100 and every other source to 101; jumpNotice, by contrast, acts
			// only on sources 3 and 5.
			if(model.getSource()==3){
				FriendSearchActivity.newInstance(context, 100);
			}else{
				FriendSearchActivity.newInstance(context, 101);
			}
			break;
		// Apply and enter lead to the same management fragment for the team id.
		case APPLY:
			SupportFragmentActivity.start(context, MotoManageFragment.newInstance(model.getTid()));
			break;
		case NOTICE:
			TeamDetailActivity.newInstance(context, model.getTid(),null);
			break;
		// The invite list is opened without any id from the model.
		case INVITE:
			SupportFragmentActivity.start(context, new TeamInviteListFragment());
			break;
		case ENTER:
			SupportFragmentActivity.start(context, MotoManageFragment.newInstance(model.getTid()));
			break;
		default:
			break;
		}
    }
	
	public void jumpNotice(Context context, SingleNoticeResult notice) {
		switch (notice.noticetype) {
		case BROADCAST:
			String url = null;
			if (notice.extras != null) {
				url = notice.extras.url;
			}
			if (TextUtils.isEmpty(url)) {
				url = findUrl(notice.content);
			}
			if (!TextUtils.isEmpty(url)) {
				SupportFragmentActivity.start(context,
						PushWebFragment.newInstance(url));
			}
			break;
		case FOCUS:
			if (notice.extras != null) {
				SupportFragmentActivity.start(context,
						PersonFragment.newInstance(notice.extras.id));
			}
			break;
		case PRAISE:
		case COMMENT:
			if (notice.extras != null&&!TextUtils.isEmpty(notice.extras.track_id)) {
				AbstractCommentsActivity.newInstance(context, notice.extras.track_id);
			}
			break;
		// Sources other than 3 and 5, or missing extras, open nothing.
		case RECOMMEND:
			if (notice.extras != null) {
				if(notice.extras.source==3){
					FriendSearchActivity.newInstance(context, 100);
				}else if(notice.extras.source==5){
					FriendSearchActivity.newInstance(context, 101);
				}
							
			}
			
			break;
		case APPLY:
			if (notice.extras != null&&!TextUtils.isEmpty(notice.extras.team_id)) {
				SupportFragmentActivity.start(context, MotoManageFragment.newInstance(notice.extras.team_id));
			}
			break;
		case NOTICE:
			if (notice.extras != null&&!TextUtils.isEmpty(notice.extras.team_id)) {
				TeamDetailActivity.newInstance(context, notice.extras.team_id);
			}
			break;
		case INVITE:
			// A team_id must be present here even though the invite list is opened without it.
			if (notice.extras != null&&!TextUtils.isEmpty(notice.extras.team_id)) {
				SupportFragmentActivity.start(context, new TeamInviteListFragment());
			}
			break;
		case ENTER:
			if (notice.extras != null&&!TextUtils.isEmpty(notice.extras.team_id)) {
				SupportFragmentActivity.start(context, MotoManageFragment.newInstance(notice.extras.team_id));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns the first anchor href in the text, else the first bare http or https URL, else null.
	 */
	private String findUrl(String text){
	  	String result = null;
	    // The lookbehind and lookahead keep the delimiters out of the match, and the lazy .+?
	    // stops at the first quote followed by a bracket, so only the href value is returned.
	    String html = "(?<=<a href=\").+?(?=\">)"; // 以<a href=\"开头，以\">结尾的字符串
	  
	    Pattern anchorPattern = Pattern.compile(html);
	    Matcher anchorMatcher = anchorPattern.matcher(text);
	    
	    if(anchorMatcher.find()){
	    	result = anchorMatcher.group();
	    }else{
	        String http = "(http|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
	        Pattern urlPattern = Pattern.compile(http);
	        Matcher urlMatcher = urlPattern.matcher(text);
	        if(urlMatcher.find()){
	        	result = urlMatcher.group();
	        }
	    }
	    return result;
	}
}

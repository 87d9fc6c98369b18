/*
 * Static accessors for push preferences, each a boolean stored through
 * RabbitApplication.getHelper() under its own fixed key. The alias and tag binding flags read
 * false until set. The focus, thumb-up, comment, friends and team switches read true until set, so
 * those notification kinds start enabled.
 */
package com.zalbera.rabbit.push;

import com.zalbera.rabbit.application.RabbitApplication;

public class PushSetting {
	 
	 public static final boolean  setting = true;
	 /**
	  * These are the keys in the helper's store; renaming one makes the stored value unreachable,
	  * and its getter falls back to the default.
	  */
	 private final static String PUSH_ALIAS="push_alias";
	 private final static String PUSH_TAG="push_tag";
	 private final static String PUSH_FOCUS="push_focus";
	 private final static String PUSH_THUMBUP="push_thumbup";
	 private final static String PUSH_COMMENT="push_comment";
	 private final static String PUSH_FRIENDS="push_friends";
	 private final static String PUSH_TEAM="push_team";
	 
	 /**
	  * Records whether alias binding succeeded; isBindAlias reads it back.
	  */
	 public static void bindAlias(boolean bindState){
		 RabbitApplication.getHelper().setBoolean(PUSH_ALIAS,bindState);
	  }
	 
	 public static boolean isBindAlias(){
		 return RabbitApplication.getHelper().getBoolean(PUSH_ALIAS,false);
	 }
	 
	 public static void bindTag(boolean bindState){
		 RabbitApplication.getHelper().setBoolean(PUSH_TAG,bindState);
	  }
	 
	 public static boolean isBindTag(){
		 return RabbitApplication.getHelper().getBoolean(PUSH_TAG,false);
	 }
	 
	 
	 public static void setFocus(Boolean focus){
		 RabbitApplication.getHelper().setBoolean(PUSH_FOCUS,focus);
	 }
	 
	 /**
	  * Defaults to true, so a user who never changed the switch is treated as opted in.
	  */
	 public static boolean isFocus(){
		 return RabbitApplication.getHelper().getBoolean(PUSH_FOCUS,true);
	 }
	 
	 public static void setThumbup(Boolean thumbup){
		 RabbitApplication.getHelper().setBoolean(PUSH_THUMBUP,thumbup);
	 }
	 
	 public static boolean isThumbup(){
		 return RabbitApplication.getHelper().getBoolean(PUSH_THUMBUP,true);
	 }
	 
	 public static void setComment(Boolean comment){
		 RabbitApplication.getHelper().setBoolean(PUSH_COMMENT,comment);
	 }
	 
	 public static boolean isComment(){
		 return RabbitApplication.getHelper().getBoolean(PUSH_COMMENT,true);
	 }
	 
	 public static void setFriends(Boolean friends){
		 RabbitApplication.getHelper().setBoolean(PUSH_FRIENDS,friends);
	 }
	 
	 public static boolean isFriends(){
		 return RabbitApplication.getHelper().getBoolean(PUSH_FRIENDS,true);
	 }
	 
	 public static void setTeam(boolean approve){
		 RabbitApplication.getHelper().setBoolean(PUSH_TEAM,approve);
	 }
	 
	 public static boolean isTeam(){
		 return RabbitApplication.getHelper().getBoolean(PUSH_TEAM,true);
	 }
	 
}

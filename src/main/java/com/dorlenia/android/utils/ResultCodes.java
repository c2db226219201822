package com.dorlenia.android.utils;

public class ResultCodes {

	// result codes for internet connection failure
	public static String NET_HOST_EXCEPTION = "999";

	// result codes for signup
	public static String EMAIL_ALREADY_EXIST = "0";
	public static String SUCCESSFULL = "1";
	public static String ERROR = "2";
	public static String FACEBOOK_ID_ALREADY_EXISTS = "3";

	// result codes for signup into details...
	public static String SUCCESSFULL_DETAIL_SIGNUP = "1";

	// result codes for username password login
	public static String SUCCESSFULL_LOGIN = "1";
	public static String INVALID_FACEBOOK_ID = "0";
	public static String LOGIN_ERROR = "2";
	public static String INVALID_USERNAME_PASSWORD = "3";
	public static String USER_SUSPENDED = "4";
	public static String USER_DELETED = "5";

	// result codes for forgot password
	public static String PASSWORD_SENT = "1";
	public static String INVALID_EMAIL_ID = "0";
	public static String FORGOTPASSWORD_ERROR = "2";
	public static String PROBLEM_IN_SENDING_EMAIL = "3";

	// result codes for sponser a freind
	public static String SPONSER_SUCCESS = "1";
	public static String SPONSER_ERROR = "2";

	// result codes for edit profile
	public static String EDIT_PROFILE_SUCCESS = "1";
	public static String EDIT_PROFILE_ERROR = "2";

	
	// result codes for follow user click
	public static String FOLLOW_USER_SUCCESS = "1";
	public static String FOLLOW_USER_ERROR = "2";

	
		// result codes for following User
		public static String FOLLOWING_USER_SUCCESS = "1";
		public static String FOLLOWING_USER_ERROR = "2";
	
		
		
		// result codes for suggestions User
		public static String SUGGESTION_USER_SUCCESS = "1";
		public static String SUGGESTION_USER_ERROR = "2";

	

}

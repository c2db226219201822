/*
 * Callback, extending ProgressListener, for the social login result: the LoginDataBean list,
 * output code and message, user id and session id.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.LoginDataBean;

import java.util.ArrayList;

/**
 * Listener to get result of social login
 *
 */
public interface SocialLoginUpdateListener extends ProgressListener{
	public void socialLoginResult(ArrayList<LoginDataBean> login_data_list,String output_code,String output_message,String user_id,String session_id);
}

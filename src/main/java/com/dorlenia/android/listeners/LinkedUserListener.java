/*
 * Progress-aware callback delivering a user status, its detail, a linking user id, the linked
 * users list and an integer maximum limit.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.LinkedUsersBean;

import java.util.ArrayList;

public interface LinkedUserListener extends ProgressListener {

	public void linkedUserResult(String userStatus, String userStatusDetail ,
			String linkingUserId, ArrayList<LinkedUsersBean> linkUserArrayList, int maxLimit);
}

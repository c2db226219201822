/*
 * Progress-aware callback delivering the list of secret question records for the user to choose
 * from.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.SecretQuestDataBean;

import java.util.ArrayList;

public interface SecretQuestListener extends ProgressListener {
	public void SecretQuestionResult(ArrayList<SecretQuestDataBean> questionDataArrayList);
}

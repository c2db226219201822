/*
 * Progress-aware callback delivering the breakdown list and the insurer list together in one
 * result.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.BreakdownBean;
import com.dorlenia.android.beans.InsurerBean;

import java.util.ArrayList;

public interface BreakdownInsurerListener extends ProgressListener {

	public void breakdownInsurerResult(ArrayList<BreakdownBean> breakdowns, ArrayList<InsurerBean> insurer);
}

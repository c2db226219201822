/*
 * Callback, extending ProgressListener, that receives the driver credential update result as one
 * UpdateDriverResultBean.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.UpdateDriverResultBean;

public interface UpdateDriverCredentialsListener extends ProgressListener{

	public void updateDriverCredentialResult(UpdateDriverResultBean result_bean);
}

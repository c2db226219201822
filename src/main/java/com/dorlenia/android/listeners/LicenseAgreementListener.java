/*
 * Progress-aware callback delivering the list of license agreement records to show the user.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.LicenseAgreementBean;

import java.util.ArrayList;

public interface LicenseAgreementListener extends ProgressListener {

	public void licenseAgreementListener(ArrayList<LicenseAgreementBean> agreementsList);
}

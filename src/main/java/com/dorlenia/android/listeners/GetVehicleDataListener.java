/*
 * Callback delivering four lookup lists in one call: registration years, vehicle categories, makes
 * and models. Implementers receive all four together rather than through separate callbacks.
 */
package com.dorlenia.android.listeners;

import com.dorlenia.android.beans.VehCategoryListBean;
import com.dorlenia.android.beans.VehMakeBean;
import com.dorlenia.android.beans.VehModelBean;
import com.dorlenia.android.beans.VehicleRegistartionYearBean;

import java.util.ArrayList;

public interface GetVehicleDataListener {

	public void VehiclePropertyResult(ArrayList<VehicleRegistartionYearBean> vehicleRegistrationYearArrayList,
			ArrayList<VehCategoryListBean> vehCategoryList,
			ArrayList<VehMakeBean> vehMakeArrayList,
			ArrayList<VehModelBean> vehModelArrayList);
}

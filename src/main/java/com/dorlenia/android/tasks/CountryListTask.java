/*
 * Fetches the country list from the fleet service and delivers it to a listener as decrypted
 * country beans. onPreExecute shows progress, and doInBackground delegates to
 * getCountriesFromServer. That method posts the encrypted device info id, parses the result array
 * and fills countryDataList. onPostExecute passes the list to the listener on the UI thread, so
 * the list field is what carries data from the background step to the UI step.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.CountryDataBean;
import com.dorlenia.android.listeners.CountryListListener;
import com.dorlenia.android.sharedpreference.PreferenceUtils;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryListTask extends AsyncTask<String, Void, Void> implements UrlListener{
     
	String response,TAG="CountryListTask";
  	ArrayList<CountryDataBean> countryDataList=new ArrayList<CountryDataBean>();
  	Activity activity;
  	CountryListListener countryListInterface;
  	
  	
  	public CountryListTask (Activity param_activity, CountryListListener CountryListInterface) {
	activity=param_activity;
	countryListInterface=CountryListInterface;
  }

    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		countryListInterface.showProgress();
	}

	@Override
	protected Void doInBackground(String... params) {
		getCountriesFromServer();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		countryListInterface.countryResult(countryDataList);
	    
	}
	
  private void getCountriesFromServer() {

	// The list is replaced before the try, so even if a failure occurs before any parsing, the
	// listener gets an empty list rather than null.
	countryDataList = new ArrayList<CountryDataBean>();
	String deviceInfoId="";
	
    	try {
        
        deviceInfoId = PreferenceUtils.getDeviceInfoID(activity);

     
        JSONObject json_obj = new JSONObject();
        json_obj.put("DeviceInfoID", EncrytData.encrytData(deviceInfoId));
        
        Utilities.showDLog(TAG, "http://svc.fleetapp.example/fleetServices/FleetService.svc/GetCountriesList");
        response = ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetapp.example/fleetServices/FleetService.svc/GetCountriesList", json_obj.toString());
        Utilities.showDLog(TAG, response);
       
        JSONObject jsonObject = new JSONObject(response);
        JSONArray country_jsonArray = jsonObject.getJSONArray("GetCountriesListResult");
      
        // Each element's four fields are decrypted one by one into a new bean, so a result array
        // of two countries yields two beans in server order.
        for (int j = 0;  j < country_jsonArray.length(); j++) {
        
        CountryDataBean countryDataBean = new CountryDataBean();
    	
        String CountryCode=DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("CountryCode"));
    	countryDataBean.setCountryCode(CountryCode);
    	   
    	String CountryID=DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("CountryID"));
    	countryDataBean.setCountryID(CountryID);
    	    
    	String CountryName=DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("CountryName"));
   	    countryDataBean.setCountryName(CountryName);
   	   
   	    String MinimumAge=DecrytData.decryptData(country_jsonArray.getJSONObject(j).getString("MinimumAge"));
        countryDataBean.setMinimumAge(MinimumAge);
        
        countryDataList.add(countryDataBean);
    
        }
    } catch (Exception e) {
      Utilities.showDLog("inside catch", "inside catch");
    }
  }

}

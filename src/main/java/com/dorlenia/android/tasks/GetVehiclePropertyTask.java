/*
 * Loads vehicle makes, models, categories and registration years from a remote service and hands
 * all four lists to a GetVehicleDataListener. The constructor starts a chain of four AsyncTasks,
 * and each task's onPostExecute starts the next, so the requests run in the order make, model,
 * category, year, one after another. All tasks append to the outer instance's shared lists and
 * read its deviceId and id fields, so one instance serves exactly one chain. A progress dialog
 * shown by the first task stays up until the listener is called at either end of the chain.
 */
package com.dorlenia.android.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dorlenia.android.aes.DecrytData;
import com.dorlenia.android.aes.EncrytData;
import com.dorlenia.android.beans.VehCategoryListBean;
import com.dorlenia.android.beans.VehMakeBean;
import com.dorlenia.android.beans.VehModelBean;
import com.dorlenia.android.beans.VehicleRegistartionYearBean;
import com.dorlenia.android.listeners.GetVehicleDataListener;
import com.dorlenia.android.listeners.VehCatnRegYearListener;
import com.dorlenia.android.utils.Utilities;
import com.dorlenia.android.webprocessor.ProcessingHTTPPostServices;
import com.dorlenia.android.webprocessor.UrlListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVehiclePropertyTask implements UrlListener 
{
	String TAG ="GetVehiclePropertyTask";
	
	/**
	 * These lists are filled in place by the nested tasks and passed by reference to the listener;
	 * nothing here clears them, so they only grow during the chain.
	 */
	ArrayList<VehicleRegistartionYearBean> vehRegYearList = new ArrayList<VehicleRegistartionYearBean>();
	ArrayList<VehCategoryListBean> vehCategoryList =new ArrayList<VehCategoryListBean>();
	ArrayList<VehMakeBean> vehMakeList =new ArrayList<VehMakeBean>();
	ArrayList<VehModelBean> vehModelList =new ArrayList<VehModelBean>();
	public String deviceId="";
	Activity activity;
	
	/**
	 * vehMake_Id is replaced by its encrypted form in GetVehicleModelTask, and vehModel_Id becomes
	 * "0" when empty, so after those steps neither field holds the value the caller passed in.
	 */
	String vehMake_Id,vehModel_Id;
	
	ProgressDialog progress;
	public String tag = "GetVehiclePropertyTask";
	GetVehicleDataListener getVehicleDataInterface;
	VehCatnRegYearListener vehCatnRegYearInterface;
	
	/**
	 * The first task is executed here, and its onPreExecute shows a dialog on activity on the
	 * calling thread, so the object must be built on the UI thread.
	 */
	public GetVehiclePropertyTask(Activity activity,GetVehicleDataListener getvehicledatalistener,String vehMake,String vehModel,String deviceId){
		this.activity=activity;
		this.getVehicleDataInterface=getvehicledatalistener;
		this.vehMake_Id=vehMake;
		this.vehModel_Id=vehModel;
		this.deviceId=deviceId;
		GetVehicleMake getVehicleMake = new GetVehicleMake();
		getVehicleMake.execute();
	}
	
	public class GetVehicleMake extends AsyncTask<String, Void, Void>
	{
		/**
		 * If the request throws, response stays "", the JSON parse below fails, and the make list
		 * stays empty.
		 */
		String response ="";
		String OutputCode_make="";

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progress= ProgressDialog.show(activity,"fleetapp", "Please wait....");
			// Cancelling the dialog only closes it; the tasks keep running and the listener is
			// still called.
			progress.setCancelable(true);
		}

		@Override
		protected Void doInBackground(String... params)
		{
			// Network errors and parse errors are caught separately, so parsing is still attempted
			// after a failed request; it then fails on the empty response and is only logged.
			try 
			{	
			
				JSONObject jsonobj= new JSONObject();
				jsonobj.put("DeviceInfoID",EncrytData.encrytData(deviceId));
				
				Utilities.showDLog(TAG,"http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetMakeByVehicleCategory");
			
				response=ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetMakeByVehicleCategory",jsonobj.toString());
				
				Utilities.showDLog(TAG,response);
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		   
			try
			{
				JSONObject jsonobj = new JSONObject(response);
				
				JSONArray vehmakearray= new JSONArray();
				
				vehmakearray= jsonobj.getJSONArray("GetMakeByVehicleCategoryResult");
				
				// OutputCode_make is overwritten for each result element, so only the last
				// element's code decides whether the chain continues; for codes "1" then "0" the
				// chain stops.
				for(int i=0;i<vehmakearray.length();i++)
				{
					OutputCode_make= vehmakearray.getJSONObject(i).getString("OutputCode");
					
					JSONArray vehMakeSubArray = new JSONArray();
					
					vehMakeSubArray= vehmakearray.getJSONObject(i).getJSONArray("OutputGetVehiclesMakeLists");
				
					for(int j=0;j<vehMakeSubArray.length();j++)
					{
						VehMakeBean vehMakeData = new VehMakeBean();
						
						// Each name and id arrives encrypted and is decrypted field by field
						// before it is stored in the bean.
						vehMakeData.setVehicleMake(DecrytData.decryptData(vehMakeSubArray.getJSONObject(j).getString("VehicleMake")));
						vehMakeData.setVehicleMakeID(DecrytData.decryptData(vehMakeSubArray.getJSONObject(j).getString("VehicleMakeID")));
						
						vehMakeList.add(vehMakeData);//store into array list
					}
				}
			}
			catch(Exception e)
			{
				Utilities.showDLog(TAG,"inside catch");
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			
			// Only the code "1" lets the chain go on. Any other value, including "" when the
			// request or the parse failed before the first element, ends the chain here.
			if(OutputCode_make.equals("1"))
			{
				GetVehicleModelTask vehicleModelTask = new GetVehicleModelTask();
				vehicleModelTask.execute();
				
			}
			else
			{
				
				
				Utilities.dismissProgressDialog(progress);
				
				// On this early exit the model, category and year lists are still empty; only
				// makes, if any, are reported.
				getVehicleDataInterface.VehiclePropertyResult(vehRegYearList,vehCategoryList,vehMakeList,vehModelList);
				
			}
		}
	}
	//..................get vehcile model...............................................................
	public class GetVehicleModelTask extends AsyncTask<String, Void, Void>
	{
		String response ="";
		String OutputCode_model="";
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params)
		{
			try 
			{
				// The field itself is overwritten with the encrypted id, and that value is then
				// sent as VehicleMakeID.
				vehMake_Id= EncrytData.encrytData(vehMake_Id);
				
				JSONObject jsonobj= new JSONObject();
				jsonobj.put("VehicleMakeID",vehMake_Id);
				jsonobj.put("DeviceInfoID",EncrytData.encrytData(deviceId));
				
				Utilities.showDLog(TAG,"http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetModelByVehicleMakeAndCategortID,"+jsonobj.toString());
				
				response=ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetModelByVehicleMakeAndCategortID",jsonobj.toString());
				
				Utilities.showDLog(TAG,response);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			try
			{
				JSONObject jsonobj = new JSONObject(response);
				
				JSONArray vehModalarray= new JSONArray();
				
				// Models from every result element's sublist are flattened into the single
				// vehModelList.
				vehModalarray= jsonobj.getJSONArray("GetModelByVehicleMakeAndCategortIDResult");
				for(int i=0;i<vehModalarray.length();i++)
				{
					JSONArray vehModalSubarray = vehModalarray.getJSONObject(i).getJSONArray("outputGetVehiclesModelLists");
					for(int k=0;k<vehModalSubarray.length();k++)
					{
						VehModelBean vehModelData = new VehModelBean();
						vehModelData.setVehicleModel(DecrytData.decryptData(vehModalSubarray.getJSONObject(k).getString("VehicleModel")));
						vehModelData.setVehicleModelID(DecrytData.decryptData(vehModalSubarray.getJSONObject(k).getString("VehicleModelID")));
						
						vehModelList.add(vehModelData);
					}
				}
			}
			catch(Exception e)
			{
				Utilities.showDLog(tag,""+e.getMessage());
			}
			return null;	
		}
		@Override
		protected void onPostExecute(Void result)
		{
			// The category step starts whatever this request returned, even when the model list is
			// empty.
			super.onPostExecute(result);
			
				//call categoty
				GetVehCatAsync categoryAsyn = new GetVehCatAsync();
				categoryAsyn.execute();
				
		}
	}
	//........get vehicle category........................................................................
	public class GetVehCatAsync extends AsyncTask<String, Void, Void>
	{
		String response ="";
		String OutputCode_cat="";
		String defaultCatID = "";
		String defaultCatName = "";
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params)
		{
			// An empty model id is sent as "0" in encrypted form rather than as an empty string.
			if(vehModel_Id.equals(""))
			{
				vehModel_Id="0";
			}
			try 
			{	
				JSONObject jsonobj= new JSONObject();
				jsonobj.put("VehicleModelID", EncrytData.encrytData(vehModel_Id));
				jsonobj.put("DeviceInfoID",EncrytData.encrytData(deviceId));
				
				Utilities.showDLog(TAG,"http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetVehiclesCategoery,"+jsonobj.toString());
				
				response=ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetVehiclesCategoery",jsonobj.toString());
				
				Utilities.showDLog("response",response);
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		   
			try
			{
				// A failed request leaves response as "", so this parse throws and the category
				// list stays empty.
				JSONObject jsonobj = new JSONObject(response);
				
				
				JSONArray jsonOutputArray = jsonobj.getJSONArray("GetVehiclesCategoeryResult");
				
				for(int i=0;i<jsonOutputArray.length();i++)
				{
					// These two fields are overwritten for each result element, so they end up
					// holding the top-level type of the last element only.
					defaultCatID = DecrytData.decryptData(jsonOutputArray.getJSONObject(i).getString("VehicleTypeID"));
					defaultCatName = DecrytData.decryptData(jsonOutputArray.getJSONObject(i).getString("VehicleTypeName"));
					
					JSONArray vehCategory = jsonOutputArray.getJSONObject(i).getJSONArray("OutputGetVehiclesTypeListAll");
					
					// Categories from all elements' sublists are appended to one list in response
					// order, with no check for duplicates.
					for(int j=0;j<vehCategory.length();j++)
					{
						VehCategoryListBean vehCategoryData = new VehCategoryListBean();
						
						vehCategoryData.setVehicleTypeID(DecrytData.decryptData(vehCategory.getJSONObject(j).getString("VehicleTypeID")));
						vehCategoryData.setVehicleTypeName(DecrytData.decryptData(vehCategory.getJSONObject(j).getString("VehicleTypeName")));
						
						vehCategoryList.add(vehCategoryData);//store into array list
					}
				}
			}
			catch(Exception e)
			{
				
				Utilities.showDLog("VehicleCategoryAndRegistrationYearTask","inside catch");
			}
			return null;	
		}
		@Override
		protected void onPostExecute(Void result)
		{
			// The registration-year step always follows, whatever the category request returned.
			super.onPostExecute(result);
			vehRegYearAsynvTask obj= new vehRegYearAsynvTask();
			obj.execute();
		}
	}
	//............Get registration year............................................................................................
	public class vehRegYearAsynvTask extends AsyncTask<String, Void, Void>
	{
		String response="";
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params)
		{
				try 
				{
					JSONObject jsonobj= new JSONObject();
					jsonobj.put("DeviceInfoID",EncrytData.encrytData(deviceId));
					
					Utilities.showDLog(TAG,"http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetVehiclesRegistrationYear");
					
					response= ProcessingHTTPPostServices.postHTPPRequest("http://svc.fleetservice.example/VehicleServices/VehicleService.svc/GetVehiclesRegistrationYear",jsonobj.toString());
					
					Utilities.showDLog(TAG,response);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}

			 try
			  {
			   JSONObject jObj = new JSONObject(response);
			   
			   // Years from every result element's sublist are flattened into vehRegYearList in
			   // response order.
			   JSONArray jarr = jObj.getJSONArray("GetVehiclesRegistrationYearResult");
			   for(int i=0;i<jarr.length();i++)
			   {
				   JSONArray jarr2 = jarr.getJSONObject(i).getJSONArray("outputGetVehiclesRegistrationYears");
				   for(int j=0;j<jarr2.length();j++)
				   {
				   	VehicleRegistartionYearBean vehRegYearData = new VehicleRegistartionYearBean();
					
				   	vehRegYearData.setRegistrationYear(DecrytData.decryptData(jarr2.getJSONObject(j).getString("RegistrationYear")));
				   	vehRegYearData.setRegistrationYearID(DecrytData.decryptData(jarr2.getJSONObject(j).getString("RegistrationYearID")));
				   	
				   	vehRegYearList.add(vehRegYearData);//store into array list
					
				   	
					}
			   }
			 }
			  catch(Exception ex)
			  {
			   Utilities.showDLog(TAG,""+ex.getMessage());
			  }
			 return null;
			}
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			// This is the normal end of the chain. onPostExecute runs on the UI thread, so the
			// listener can update views directly; the dialog is dismissed only after the listener
			// returns.
			getVehicleDataInterface.VehiclePropertyResult(vehRegYearList,vehCategoryList,vehMakeList,vehModelList);
			
			Utilities.dismissProgressDialog(progress);
			
		}
	}

}

/*
 * Reads vehicle rows from the local vehicle database and turns each one into a VehicleListDataBean
 * for callers. Every method gets the database through GetVehicleDatabaseObj, asks it for a cursor
 * (getVehicleData for all rows, or getVehilceData for one id), walks that cursor and closes it
 * before returning. The list methods differ in which rows they keep, judged by the IsvehicleHidden
 * and IsofflinevehicleHidden columns, in which optional columns they copy, and in whether they
 * reverse the result. The mapping mixes fixed column positions with lookups by column name, so the
 * positional reads depend on the column order of the returned cursor. No state is kept between
 * calls, and each call opens and closes its own cursor.
 */
package com.dorlenia.android.vehicle;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.dorlenia.android.beans.VehicleListDataBean;
import com.dorlenia.android.database.VehicleDatabase;
import com.dorlenia.android.utils.GetVehicleDatabaseObj;
import com.dorlenia.android.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds no fields, so a fresh instance and a shared one behave alike, except that the one
 * synchronized method locks only on its own instance.
 */
public class GetVehicleDataFromDB
{

	/**
	 * Returns the vehicle rows in the reverse of the order the cursor yields them. User-hidden
	 * rows (IsvehicleHidden equal to 2) are skipped unless isVehicleRequired is true. Because the
	 * method is synchronized, concurrent calls on the same instance run one at a time, while calls
	 * on different instances are not serialized. Unlike getVehicleDataFromDB, it copies neither
	 * positions 45 and 46 nor friendlyname, but it does copy isLinked.
	 */
	public synchronized ArrayList< VehicleListDataBean > getVehicleDataFromDbDesc(Context activity , boolean isVehicleRequired )
	{
		VehicleListDataBean dataBean ;
		// The database object is fetched on each call rather than kept in a field, so this class
		// carries nothing between calls.
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj( activity );
		// Rows are filtered below in Java by the hidden-status columns, reading the cursor once
		// from front to back.
		Cursor cursor = database.getVehicleData();
		ArrayList< VehicleListDataBean > vehDataList = new ArrayList< VehicleListDataBean >();
		// Logs the raw cursor row count before any filtering, so the logged number can exceed the
		// size of the returned list.
		Utilities.showDLog("GetVehicleDataFromDB" , "count: " + cursor.getCount() );
		// A new cursor sits before its first row, so moveToNext visits every row, and an empty
		// cursor skips the loop and yields an empty list.
		while ( cursor.moveToNext() )
		{
		    
            //if vehicle is hidden by user, then by default it is not displayed,
            //unless isVehicleRequired is set.
            // Else vehicle is display normally
		    if ( cursor.getInt( cursor.getColumnIndex( "IsvehicleHidden" )) == 2 && !isVehicleRequired  ) 
		    {
		        //dont display
		    }else
		    {
		        // A new bean is made for each kept row. Reusing one instance would leave every
		        // list entry pointing at the same object, which would hold the last row's values.
		        dataBean = new VehicleListDataBean(); 
		        // The row id is found by name, but the block that follows reads columns 1 to 44 by
		        // position. Adding, removing or reordering a column in the cursor from
		        // getVehicleData would shift every one of these positional reads.
		        dataBean.setRowId( cursor.getInt( cursor.getColumnIndex( "_id" ) ) );
		        dataBean.setAcceleration_Hard( cursor.getString( 1 ) );
		        dataBean.setAcceleration_Soft( cursor.getString( 2 ) );
		        dataBean.setBluetoothPairKey( cursor.getString( 3 ) );
		        dataBean.setBreakDownMemberShip( cursor.getString( 4 ) );
		        dataBean.setBreakDownRenewalDate( cursor.getString( 5 ) );
		        dataBean.setBreakDownServiceProvider( cursor.getString( 6 ) );
		        dataBean.setBreakDownServiceProviderOther( cursor.getString( 7 ) );
		        dataBean.setBreakDownServiceProviderOtherTel( cursor.getString( 8 ) );
		        dataBean.setBreakdownID( cursor.getString( 9 ) );
		        dataBean.setCreatedDate( cursor.getString( 10 ) );
		        dataBean.setDriverAdminMaxSpeedinKMPH( cursor.getString( 11 ) );
		        dataBean.setDriverAdminMaxSpeedinMPH( cursor.getString( 12 ) );
		        dataBean.setEngineSize( cursor.getString( 13 ) );
		        dataBean.setHardBreak_Hard( cursor.getString( 14 ) );
		        dataBean.setHardBreak_Soft( cursor.getString( 15 ) );
		        dataBean.setInsurer( cursor.getString( 16 ) );
		        dataBean.setInsurerID( cursor.getString( 17 ) );
		        dataBean.setInsurerOtherName( cursor.getString( 18 ) );
		        dataBean.setInsurerOtherNameTel( cursor.getString( 19 ) );
		        dataBean.setInsurerPolicyNumber( cursor.getString( 20 ) );
		        dataBean.setInsurerRenewalDate( cursor.getString( 21 ) );
		        dataBean.setModel( cursor.getString( 22 ) );
		        dataBean.setOtherVehicleMake( cursor.getString( 23 ) );
		        dataBean.setOtherVehicleModel( cursor.getString( 24 ) );
		        dataBean.setProfileName( cursor.getString( 25 ) );
		        dataBean.setRegistrationPlateNumber( cursor.getString( 26 ) );
		        dataBean.setRegistrationYearID( cursor.getString( 27 ) );
		        dataBean.setSharpCurve_Hard( cursor.getString( 28 ) );
		        dataBean.setSharpCurve_Soft( cursor.getString( 29 ) );
		        // Category id and name are looked up by name here, whereas the other list methods
		        // read them from positions 30 and 31.
		        dataBean.setVehicleCategoryID( cursor.getString( cursor.getColumnIndex( "VehicleCategoryID" ) ) ); 
		        dataBean.setVehicleCategoryName( cursor.getString( cursor.getColumnIndex( "VehicleCategoryName" ) ) );
		        dataBean.setVehicleID( cursor.getString( 32 ) );
		        dataBean.setVehicleMake( cursor.getString( 33 ) );
		        dataBean.setVehicleMakeID( cursor.getString( 34 ) );
		        dataBean.setVehicleModelID( cursor.getString( 35 ) );
		        dataBean.setVehicleRegistrationYear( cursor.getString( 36 ) );
		        dataBean.setVehicleRegistrationImage( cursor.getString( 37 ) );
		        // Position 38 is the only positional column read as an int. Every other positional
		        // read is a string.
		        dataBean.setVehicleIndex( cursor.getInt( 38 ) );
		        dataBean.setInsurerBillingTel( cursor.getString( 39 ) );
		        dataBean.setInsurerClaimsTel( cursor.getString( 40 ) );
		        dataBean.setBrokerBillingTel( cursor.getString( 41 ) );
		        dataBean.setBrokerClaimsTel( cursor.getString( 42 ) );
		        dataBean.setCurrentPremium( cursor.getString(43));
		        dataBean.setApprovalStatus( cursor.getString(44));
		        // From here on, flags and extra fields are found by column name, so they stay
		        // correct wherever those columns sit in the cursor.
		        dataBean.setIsCreated(cursor.getString(cursor.getColumnIndex("isCreated")));
		        // The hidden status is stored in the bean. When isVehicleRequired lets user-hidden
		        // rows through, callers can still pick them out by the value 2.
		        dataBean.setVehHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsvehicleHidden")));
		        dataBean.setVehOfflineHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsofflinevehicleHidden")));
		        dataBean.setIsLinked(cursor.getInt(cursor.getColumnIndex("isLinked")));
		        dataBean.setLinkedId(cursor.getString(cursor.getColumnIndex("linkingId")));
		        dataBean.setIsDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")));
		        dataBean.setVehicleInsName(cursor.getString(cursor.getColumnIndex("vehicleInsName")));
		        dataBean.setVehicleInsReminder(cursor.getString(cursor.getColumnIndex("vehicleInsReminder")));
		        dataBean.setVehicleInsRepeats(cursor.getString(cursor.getColumnIndex("vehicleInsRepeats")));
		        dataBean.setIsDuplicateRegNo(cursor.getInt(cursor.getColumnIndex("isDuplicateRegNo")));
		        dataBean.setBreakdownType(cursor.getString(cursor.getColumnIndex("breakdownType")));
		        dataBean.setPrimeryUser(cursor.getString(cursor.getColumnIndex("primeryuser")));
		        
		        // Kept rows are appended in cursor order. The reversal after the loop is the only
		        // reordering.
		        vehDataList.add( dataBean );
		      
		    }
		    
		}
		// Reverses in place after the loop. Cursor rows A, B, C with all kept come back as C, B,
		// A; if B is user-hidden and isVehicleRequired is false, the result is C, A.
		Collections.reverse(vehDataList);
		// The cursor is closed only after every row has been copied into beans, so the returned
		// list does not depend on it.
		cursor.close();
		
		// Never null; the list is empty when no row passes the filter.
		return vehDataList;
	}

	/**
	 * Applies the same hidden filter as getVehicleDataFromDbDesc, but keeps cursor order and is
	 * not synchronized. It also copies positions 45 and 46 and friendlyname, but not isLinked.
	 */
	public ArrayList< VehicleListDataBean > getVehicleDataFromDB( Activity activity , boolean isVehicleRequired )
	{
		VehicleListDataBean dataBean ;
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj( activity );
		Cursor cursor = database.getVehicleData();
		ArrayList< VehicleListDataBean > vehDataList = new ArrayList< VehicleListDataBean >();
		Utilities.showDLog("GetVehicleDataFromDB" , "count: " + cursor.getCount() );
		while ( cursor.moveToNext() )
		{
            //if vehicle is hidden by user, then by default it is not displayed,
            //unless isVehicleRequired is set.
            // Else vehicle is display normally
		    if ( cursor.getInt( cursor.getColumnIndex( "IsvehicleHidden" )) == 2 && !isVehicleRequired  ) 
            {
                //dont display
            }else
            {
                
                dataBean = new VehicleListDataBean();
                // _id is read as a long here, while getVehicleDataFromDbDesc and getVehicleBean
                // read it as an int.
                dataBean.setRowId( cursor.getLong( cursor.getColumnIndex( "_id" ) ) );
                dataBean.setAcceleration_Hard( cursor.getString( 1 ) );
                dataBean.setAcceleration_Soft( cursor.getString( 2 ) );
                dataBean.setBluetoothPairKey( cursor.getString( 3 ) );
                dataBean.setBreakDownMemberShip( cursor.getString( 4 ) );
                dataBean.setBreakDownRenewalDate( cursor.getString( 5 ) );
                dataBean.setBreakDownServiceProvider( cursor.getString( 6 ) );
                dataBean.setBreakDownServiceProviderOther( cursor.getString( 7 ) );
                dataBean.setBreakDownServiceProviderOtherTel( cursor.getString( 8 ) );
                dataBean.setBreakdownID( cursor.getString( 9 ) );
                dataBean.setCreatedDate( cursor.getString( 10 ) );
                dataBean.setDriverAdminMaxSpeedinKMPH( cursor.getString( 11 ) );
                dataBean.setDriverAdminMaxSpeedinMPH( cursor.getString( 12 ) );
                dataBean.setEngineSize( cursor.getString( 13 ) );
                dataBean.setHardBreak_Hard( cursor.getString( 14 ) );
                dataBean.setHardBreak_Soft( cursor.getString( 15 ) );
                dataBean.setInsurer( cursor.getString( 16 ) );
                dataBean.setInsurerID( cursor.getString( 17 ) );
                dataBean.setInsurerOtherName( cursor.getString( 18 ) );
                dataBean.setInsurerOtherNameTel( cursor.getString( 19 ) );
                dataBean.setInsurerPolicyNumber( cursor.getString( 20 ) );
                dataBean.setInsurerRenewalDate( cursor.getString( 21 ) );
                dataBean.setModel( cursor.getString( 22 ) );
                dataBean.setOtherVehicleMake( cursor.getString( 23 ) );
                dataBean.setOtherVehicleModel( cursor.getString( 24 ) );
                // Profile name is looked up by name here, while the other methods take position
                // 25. The two ways agree only while ProfileName is the column at that position.
                dataBean.setProfileName( cursor.getString(cursor.getColumnIndex("ProfileName") ) );
                dataBean.setRegistrationPlateNumber( cursor.getString( 26 ) );
                dataBean.setRegistrationYearID( cursor.getString( 27 ) );
                dataBean.setSharpCurve_Hard( cursor.getString( 28 ) );
                dataBean.setSharpCurve_Soft( cursor.getString( 29 ) );
                // Category fields come from positions 30 and 31 here, not by name as in
                // getVehicleDataFromDbDesc and getVehicleBean.
                dataBean.setVehicleCategoryID( cursor.getString( 30 ) );
                dataBean.setVehicleCategoryName( cursor.getString( 31 ) );
                dataBean.setVehicleID( cursor.getString( 32 ) );
                dataBean.setVehicleMake( cursor.getString( 33 ) );
                dataBean.setVehicleMakeID( cursor.getString( 34 ) );
                dataBean.setVehicleModelID( cursor.getString( 35 ) );
                dataBean.setVehicleRegistrationYear( cursor.getString( 36 ) );
                dataBean.setVehicleRegistrationImage( cursor.getString( 37 ) );
                dataBean.setVehicleIndex( cursor.getInt( 38 ) );
                dataBean.setInsurerBillingTel( cursor.getString( 39 ) );
                dataBean.setInsurerClaimsTel( cursor.getString( 40 ) );
                dataBean.setBrokerBillingTel( cursor.getString( 41 ) );
                dataBean.setBrokerClaimsTel( cursor.getString( 42 ) );
                dataBean.setCurrentPremium( cursor.getString(43));
                dataBean.setApprovalStatus( cursor.getString(44));
                // Positions 45 and 46 extend the positional block, so these reads need a cursor
                // with at least 47 columns.
                dataBean.setAccidentAdvice( cursor.getString( 45 ) );
                dataBean.setPreferredPartner( cursor.getString( 46 ) );
                
                // isCreated is read as a string while the hidden, deleted and duplicate flags are
                // read as ints, matching how the other methods read them.
                dataBean.setIsCreated( cursor.getString(cursor.getColumnIndex("isCreated")) );
                dataBean.setVehHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsvehicleHidden")));
                dataBean.setVehOfflineHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsofflinevehicleHidden")));
                dataBean.setLinkedId( cursor.getString(cursor.getColumnIndex("linkingId")) );
                dataBean.setPrimeryUser( cursor.getString(cursor.getColumnIndex("primeryuser")) );
                // friendlyname is copied only here and in getVehicleBean. Beans from the other
                // list methods leave it as the new bean has it.
                dataBean.setFriendlyName( cursor.getString( cursor.getColumnIndex("friendlyname" )));
                
                dataBean.setIsDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")));
                dataBean.setVehicleInsName(cursor.getString(cursor.getColumnIndex("vehicleInsName")));
                dataBean.setVehicleInsReminder(cursor.getString(cursor.getColumnIndex("vehicleInsReminder")));
                dataBean.setVehicleInsRepeats(cursor.getString(cursor.getColumnIndex("vehicleInsRepeats")));
                dataBean.setIsDuplicateRegNo(cursor.getInt(cursor.getColumnIndex("isDuplicateRegNo")));
                dataBean.setBreakdownType(cursor.getString(cursor.getColumnIndex("breakdownType")));
                
                // Appended in cursor order with no reversal, unlike getVehicleDataFromDbDesc and
                // getUnHideVehicleDataFromDb.
                vehDataList.add( dataBean );
            }
            
		
		  
		
			
		}
		// Closed after the loop, so the list returned below keeps the cursor's row order.
		cursor.close();
		return vehDataList;
	}
	
	/**
	 * Returns the rows treated as visible, reversed. Write H for IsvehicleHidden and O for
	 * IsofflinevehicleHidden. Because && binds tighter than || in Java, a row is kept when H is 0
	 * and O is not 1, or when H is neither 0 nor 2 and O is not 0.
	 */
	public ArrayList< VehicleListDataBean > getUnHideVehicleDataFromDb( Activity activity )
	{
		VehicleListDataBean dataBean ;
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj( activity );
		Cursor cursor = database.getVehicleData();
		ArrayList< VehicleListDataBean > vehDataList = new ArrayList< VehicleListDataBean >();
		Utilities.showDLog("GetVehicleDataFromDB" , "count: " + cursor.getCount() );
		// Each loop pass reads IsvehicleHidden up to four times and IsofflinevehicleHidden twice
		// from the same row, so all the reads within one pass see the same values.
		while ( cursor.moveToNext() )
		{
			
			
			//vehicles hidden by user (status 2) are never listed
			 if ( ( cursor.getInt( cursor.getColumnIndex( "IsvehicleHidden" ) ) != 1 && cursor.getInt( cursor.getColumnIndex( "IsofflinevehicleHidden" ) ) != 1 && cursor.getInt( cursor.getColumnIndex( "IsvehicleHidden" ) ) == 0  
						|| cursor.getInt( cursor.getColumnIndex( "IsvehicleHidden" ) ) != 0 && cursor.getInt( cursor.getColumnIndex( "IsofflinevehicleHidden" ) ) != 0 ) && cursor.getInt( cursor.getColumnIndex( "IsvehicleHidden" )) != 2 )
			{
				// Worked cases of the filter: H=0,O=0 kept; H=0,O=1 dropped; H=1,O=1 kept; H=1,O=0
				// dropped; H=2 dropped whatever O is. Values outside 0 to 2 go through the same
				// branches, so H=3,O=5 is kept.
				dataBean = new VehicleListDataBean();
				dataBean.setRowId( cursor.getLong( cursor.getColumnIndex( "_id" ) ) );
				dataBean.setAcceleration_Hard( cursor.getString( 1 ) );
				dataBean.setAcceleration_Soft( cursor.getString( 2 ) );
				dataBean.setBluetoothPairKey( cursor.getString( 3 ) );
				dataBean.setBreakDownMemberShip( cursor.getString( 4 ) );
				dataBean.setBreakDownRenewalDate( cursor.getString( 5 ) );
				dataBean.setBreakDownServiceProvider( cursor.getString( 6 ) );
				dataBean.setBreakDownServiceProviderOther( cursor.getString( 7 ) );
				dataBean.setBreakDownServiceProviderOtherTel( cursor.getString( 8 ) );
				dataBean.setBreakdownID( cursor.getString( 9 ) );
				dataBean.setCreatedDate( cursor.getString( 10 ) );
				dataBean.setDriverAdminMaxSpeedinKMPH( cursor.getString( 11 ) );
				dataBean.setDriverAdminMaxSpeedinMPH( cursor.getString( 12 ) );
				dataBean.setEngineSize( cursor.getString( 13 ) );
				dataBean.setHardBreak_Hard( cursor.getString( 14 ) );
				dataBean.setHardBreak_Soft( cursor.getString( 15 ) );
				dataBean.setInsurer( cursor.getString( 16 ) );
				dataBean.setInsurerID( cursor.getString( 17 ) );
				dataBean.setInsurerOtherName( cursor.getString( 18 ) );
				dataBean.setInsurerOtherNameTel( cursor.getString( 19 ) );
				dataBean.setInsurerPolicyNumber( cursor.getString( 20 ) );
				dataBean.setInsurerRenewalDate( cursor.getString( 21 ) );
				dataBean.setModel( cursor.getString( 22 ) );
				dataBean.setOtherVehicleMake( cursor.getString( 23 ) );
				dataBean.setOtherVehicleModel( cursor.getString( 24 ) );
				dataBean.setProfileName( cursor.getString( 25 ) );
				dataBean.setRegistrationPlateNumber( cursor.getString( 26 ) );
				dataBean.setRegistrationYearID( cursor.getString( 27 ) );
				dataBean.setSharpCurve_Hard( cursor.getString( 28 ) );
				dataBean.setSharpCurve_Soft( cursor.getString( 29 ) );
				dataBean.setVehicleCategoryID( cursor.getString( 30 ) );
				dataBean.setVehicleCategoryName( cursor.getString( 31 ) );
				dataBean.setVehicleID( cursor.getString( 32 ) );
				dataBean.setVehicleMake( cursor.getString( 33 ) );
				dataBean.setVehicleMakeID( cursor.getString( 34 ) );
				dataBean.setVehicleModelID( cursor.getString( 35 ) );
				dataBean.setVehicleRegistrationYear( cursor.getString( 36 ) );
				dataBean.setVehicleRegistrationImage( cursor.getString( 37 ) );
				dataBean.setVehicleIndex( cursor.getInt( 38 ) );
				dataBean.setInsurerBillingTel( cursor.getString( 39 ) );
				dataBean.setInsurerClaimsTel( cursor.getString( 40 ) );
				dataBean.setBrokerBillingTel( cursor.getString( 41 ) );
				dataBean.setBrokerClaimsTel( cursor.getString( 42 ) );
				dataBean.setCurrentPremium( cursor.getString(43));
				dataBean.setApprovalStatus( cursor.getString(44));
				dataBean.setAccidentAdvice( cursor.getString( 45 ) );
				dataBean.setPreferredPartner( cursor.getString( 46 ) );
				
				// linkingId is copied here, but primeryuser, friendlyname and isLinked are not, so
				// those are left as the new bean has them.
				dataBean.setIsCreated( cursor.getString(cursor.getColumnIndex("isCreated")) );
				dataBean.setLinkedId(cursor.getString(cursor.getColumnIndex("linkingId")));
				dataBean.setVehHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsvehicleHidden")));
		        dataBean.setVehOfflineHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsofflinevehicleHidden")));
		        dataBean.setIsDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")));
		        dataBean.setVehicleInsName(cursor.getString(cursor.getColumnIndex("vehicleInsName")));
		        dataBean.setVehicleInsReminder(cursor.getString(cursor.getColumnIndex("vehicleInsReminder")));
		        dataBean.setVehicleInsRepeats(cursor.getString(cursor.getColumnIndex("vehicleInsRepeats")));
		        dataBean.setIsDuplicateRegNo(cursor.getInt(cursor.getColumnIndex("isDuplicateRegNo")));
		        dataBean.setBreakdownType(cursor.getString(cursor.getColumnIndex("breakdownType")));
				
				vehDataList.add( dataBean );
			}
			
		
		}
		// Closing before reversing is fine because the list already holds its own beans and no
		// longer reads from the cursor.
		cursor.close();
		
		// Puts the last kept cursor row first, the same ordering as getVehicleDataFromDbDesc.
		Collections.reverse(vehDataList);
		return vehDataList;
	}

	/**
	 * Returns rows whose IsofflinevehicleHidden is exactly 1 and whose IsvehicleHidden is not 2,
	 * in cursor order. It takes a Context rather than an Activity, like getVehicleDataFromDbDesc.
	 */
	public ArrayList< VehicleListDataBean > getOfflineHiddenVehicles( Context context )
	{
		VehicleListDataBean dataBean ;
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj( context );
		Cursor cursor = database.getVehicleData();
		ArrayList< VehicleListDataBean > vehDataList = new ArrayList< VehicleListDataBean >();
		Utilities.showDLog("GetVehicleDataFromDB" , "count: " + cursor.getCount() );
		while ( cursor.moveToNext() )
		{
			// Examples: O=1,H=0 kept; O=1,H=1 kept; O=1,H=2 dropped; O=0 or O=2 dropped whatever H
			// is. Since a kept row has O equal to 1, getUnHideVehicleDataFromDb also lists it only
			// when H is neither 0 nor 2, as with H=1.
			if (( cursor.getInt( cursor.getColumnIndex("IsofflinevehicleHidden")) == 1) && cursor.getInt( cursor.getColumnIndex( "IsvehicleHidden" )) != 2 )// if vehicle is offline hidden but not hidden by user.
		    {
		        
		        // This mapping copies none of linkingId, primeryuser, friendlyname or isLinked.
		        // getUnHideVehicleDataFromDb, by contrast, does copy linkingId.
		        dataBean = new VehicleListDataBean();
		        dataBean.setRowId( cursor.getLong( cursor.getColumnIndex("_id")) );
				dataBean.setAcceleration_Hard( cursor.getString( 1 ) );
				dataBean.setAcceleration_Soft( cursor.getString( 2 ) );
				dataBean.setBluetoothPairKey( cursor.getString( 3 ) );
				dataBean.setBreakDownMemberShip( cursor.getString( 4 ) );
				dataBean.setBreakDownRenewalDate( cursor.getString( 5 ) );
				dataBean.setBreakDownServiceProvider( cursor.getString( 6 ) );
				dataBean.setBreakDownServiceProviderOther( cursor.getString( 7 ) );
				dataBean.setBreakDownServiceProviderOtherTel( cursor.getString( 8 ) );
				dataBean.setBreakdownID( cursor.getString( 9 ) );
				dataBean.setCreatedDate( cursor.getString( 10 ) );
				dataBean.setDriverAdminMaxSpeedinKMPH( cursor.getString( 11 ) );
				dataBean.setDriverAdminMaxSpeedinMPH( cursor.getString( 12 ) );
				dataBean.setEngineSize( cursor.getString( 13 ) );
				dataBean.setHardBreak_Hard( cursor.getString( 14 ) );
				dataBean.setHardBreak_Soft( cursor.getString( 15 ) );
				dataBean.setInsurer( cursor.getString( 16 ) );
				dataBean.setInsurerID( cursor.getString( 17 ) );
				dataBean.setInsurerOtherName( cursor.getString( 18 ) );
				dataBean.setInsurerOtherNameTel( cursor.getString( 19 ) );
				dataBean.setInsurerPolicyNumber( cursor.getString( 20 ) );
				dataBean.setInsurerRenewalDate( cursor.getString( 21 ) );
				dataBean.setModel( cursor.getString( 22 ) );
				dataBean.setOtherVehicleMake( cursor.getString( 23 ) );
				dataBean.setOtherVehicleModel( cursor.getString( 24 ) );
				dataBean.setProfileName( cursor.getString( 25 ) );
				dataBean.setRegistrationPlateNumber( cursor.getString( 26 ) );
				dataBean.setRegistrationYearID( cursor.getString( 27 ) );
				dataBean.setSharpCurve_Hard( cursor.getString( 28 ) );
				dataBean.setSharpCurve_Soft( cursor.getString( 29 ) );
				dataBean.setVehicleCategoryID( cursor.getString( 30 ) );
				dataBean.setVehicleCategoryName( cursor.getString( 31 ) );
				dataBean.setVehicleID( cursor.getString( 32 ) );
				dataBean.setVehicleMake( cursor.getString( 33 ) );
				dataBean.setVehicleMakeID( cursor.getString( 34 ) );
				dataBean.setVehicleModelID( cursor.getString( 35 ) );
				dataBean.setVehicleRegistrationYear( cursor.getString( 36 ) );
				dataBean.setVehicleRegistrationImage( cursor.getString( 37 ) );
				dataBean.setVehicleIndex( cursor.getInt( 38 ) );
				dataBean.setInsurerBillingTel( cursor.getString( 39 ) );
				dataBean.setInsurerClaimsTel( cursor.getString( 40 ) );
				dataBean.setBrokerBillingTel( cursor.getString( 41 ) );
				dataBean.setBrokerClaimsTel( cursor.getString( 42 ) );
				dataBean.setCurrentPremium( cursor.getString(43));
				dataBean.setApprovalStatus( cursor.getString(44));
				dataBean.setAccidentAdvice( cursor.getString( 45 ) );
				dataBean.setPreferredPartner( cursor.getString( 46 ) );
				
				dataBean.setIsCreated( cursor.getString(cursor.getColumnIndex("isCreated")) );
				dataBean.setVehHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsvehicleHidden")));
		        dataBean.setVehOfflineHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsofflinevehicleHidden")));
		        dataBean.setIsDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")));
		        dataBean.setVehicleInsName(cursor.getString(cursor.getColumnIndex("vehicleInsName")));
		        dataBean.setVehicleInsReminder(cursor.getString(cursor.getColumnIndex("vehicleInsReminder")));
		        
		        dataBean.setVehicleInsRepeats(cursor.getString(cursor.getColumnIndex("vehicleInsRepeats")));
		        dataBean.setIsDuplicateRegNo(cursor.getInt(cursor.getColumnIndex("isDuplicateRegNo")));
		        dataBean.setBreakdownType(cursor.getString(cursor.getColumnIndex("breakdownType")));
				
				vehDataList.add( dataBean );
		    }
			
		
		}
		// Closed once the loop ends, after all matching rows have been copied.
		cursor.close();
		
		// Cursor order with no reversal; the list is empty when no row is offline-hidden.
		return vehDataList;
	}
	/**
	 * get the count of vehicles
	 */
	public int getVehicleCount( Activity activity )
	{
		// Counts every row the cursor returns, whatever its hidden flags, so the count can be
		// larger than any list these methods build. No row data is read.
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj( activity );
		Cursor cursor = database.getVehicleData();
		// getCount needs no moveToNext, so the cursor is closed right after without being walked.
		int vehicleCounter = cursor.getCount();
		cursor.close();
		return vehicleCounter;
	}

	/**
	 * Looks up one vehicle by id through getVehilceData and maps its first row. If the cursor is
	 * empty, a new, unfilled bean is still returned rather than null, so a null check cannot
	 * detect a missing vehicle. If several rows match, only the first is used.
	 */
	public VehicleListDataBean getVehicleBean( Activity activity, String vehicleId )
	{
		VehicleListDataBean dataBean = new VehicleListDataBean();
		VehicleDatabase database = GetVehicleDatabaseObj.getVehicleDatabaseObj( activity );
		Cursor cursor = database.getVehilceData(vehicleId);
		// Guards moveToFirst, so an empty result skips all reads instead of touching a cursor with
		// no rows.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			// _id is read as an int, as in getVehicleDataFromDbDesc.
			dataBean.setRowId( cursor.getInt( cursor.getColumnIndex( "_id" ) ) );
			dataBean.setAcceleration_Hard( cursor.getString( 1 ) );
			dataBean.setAcceleration_Soft( cursor.getString( 2 ) );
			dataBean.setBluetoothPairKey( cursor.getString( 3 ) );
	        // In this method the breakdown, insurer-detail and category columns are found by name,
	        // but the rest stay positional. The positional reads assume the same column layout as
	        // the cursor from getVehicleData.
	        dataBean.setBreakDownMemberShip( cursor.getString(cursor.getColumnIndex("BreakDownMemberShip")) );
			dataBean.setBreakDownRenewalDate( cursor.getString(cursor.getColumnIndex("BreakDownRenewalDate") ) );
			dataBean.setBreakDownServiceProvider( cursor.getString(cursor.getColumnIndex( "BreakDownServiceProvider") ) );
	        dataBean.setBreakDownServiceProviderOther( cursor.getString(cursor.getColumnIndex( "BreakDownServiceProviderOther") ) );
	        dataBean.setBreakDownServiceProviderOtherTel( cursor.getString(cursor.getColumnIndex("BreakDownServiceProviderOtherTel" ) ) );
	        dataBean.setBreakdownID( cursor.getString(cursor.getColumnIndex("BreakdownID") ) );
			dataBean.setCreatedDate( cursor.getString( 10 ) );
			dataBean.setDriverAdminMaxSpeedinKMPH( cursor.getString( 11 ) );
			dataBean.setDriverAdminMaxSpeedinMPH( cursor.getString( 12 ) );
			dataBean.setEngineSize( cursor.getString( 13 ) );
			dataBean.setHardBreak_Hard( cursor.getString( 14 ) );
			dataBean.setHardBreak_Soft( cursor.getString( 15 ) );
			dataBean.setInsurer( cursor.getString( 16 ) );
	        dataBean.setInsurerID( cursor.getString(cursor.getColumnIndex("InsurerID")) );
	        dataBean.setInsurerOtherName( cursor.getString(cursor.getColumnIndex("InsurerOtherName")) );
	        dataBean.setInsurerOtherNameTel( cursor.getString(cursor.getColumnIndex("InsurerOtherNameTel")) );
	        dataBean.setInsurerPolicyNumber( cursor.getString(cursor.getColumnIndex("InsurerPolicyNumber")) );
	        dataBean.setInsurerRenewalDate( cursor.getString(cursor.getColumnIndex("InsurerRenewalDate")) );
			dataBean.setModel( cursor.getString( 22 ) );
			dataBean.setOtherVehicleMake( cursor.getString( 23 ) );
			dataBean.setOtherVehicleModel( cursor.getString( 24 ) );
			dataBean.setProfileName( cursor.getString( 25 ) );
			dataBean.setRegistrationPlateNumber( cursor.getString( 26 ) );
			dataBean.setRegistrationYearID( cursor.getString( 27 ) );
			dataBean.setSharpCurve_Hard( cursor.getString( 28 ) );
			dataBean.setSharpCurve_Soft( cursor.getString( 29 ) );
			 dataBean.setVehicleCategoryID( cursor.getString( cursor.getColumnIndex("VehicleCategoryID")) );
			    dataBean.setVehicleCategoryName( cursor.getString( cursor.getColumnIndex("VehicleCategoryName") ) );
			dataBean.setVehicleID( cursor.getString( 32 ) );
			dataBean.setVehicleMake( cursor.getString( 33 ) );
			dataBean.setVehicleMakeID( cursor.getString( 34 ) );
			dataBean.setVehicleModelID( cursor.getString( 35 ) );
			dataBean.setVehicleRegistrationYear( cursor.getString( 36 ) );
			dataBean.setVehicleRegistrationImage( cursor.getString( 37 ) );
			dataBean.setVehicleIndex( cursor.getInt( 38 ) );
			dataBean.setInsurerBillingTel( cursor.getString( 39 ) );
			dataBean.setInsurerClaimsTel( cursor.getString( 40 ) );
			dataBean.setBrokerBillingTel( cursor.getString( 41 ) );
			dataBean.setBrokerClaimsTel( cursor.getString( 42 ) );
	        dataBean.setCurrentPremium( cursor.getString(43));
            dataBean.setApprovalStatus( cursor.getString(44));
	        dataBean.setAccidentAdvice( cursor.getString( 45 ) );
	        dataBean.setPreferredPartner( cursor.getString( 46 ) );
	        // Copies every optional field the list methods use: both hidden flags, friendlyname,
	        // primeryuser, linkingId, isLinked, positions 45 and 46, and the insurance and
	        // breakdown fields.
	        dataBean.setVehHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsvehicleHidden")));
	        dataBean.setVehOfflineHiddenStatus(cursor.getInt(cursor.getColumnIndex("IsofflinevehicleHidden")));
	        dataBean.setFriendlyName( cursor.getString( cursor.getColumnIndex("friendlyname" )));  
	        dataBean.setPrimeryUser( cursor.getString(cursor.getColumnIndex("primeryuser")) );
	        dataBean.setLinkedId( cursor.getString(cursor.getColumnIndex("linkingId")) );
	        dataBean.setIsCreated(cursor.getString( cursor.getColumnIndex("isCreated") ) );
	        dataBean.setIsLinked(cursor.getInt(cursor.getColumnIndex("isLinked")));
	        dataBean.setIsDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")));
	        dataBean.setVehicleInsName(cursor.getString(cursor.getColumnIndex("vehicleInsName")));
	        dataBean.setVehicleInsReminder(cursor.getString(cursor.getColumnIndex("vehicleInsReminder")));
	        dataBean.setVehicleInsRepeats(cursor.getString(cursor.getColumnIndex("vehicleInsRepeats")));
	        dataBean.setIsDuplicateRegNo(cursor.getInt(cursor.getColumnIndex("isDuplicateRegNo")));
	        dataBean.setBreakdownType(cursor.getString(cursor.getColumnIndex("breakdownType")));
		}
		// Closed whether or not a row was found.
		cursor.close();
	    // Never null, so callers get an unfilled bean when no vehicle matches vehicleId.
	    return dataBean;
	}

}

package com.dorlenia.android.beans;

/**
 * Element type of LinkedVehicleListener's result list. No code in the app builds one or reads
 * one, so the bean carries no fields; a linked vehicle's data otherwise travels in
 * VehicleListDataBean.
 */
public class LinkedVehicleBean {
}

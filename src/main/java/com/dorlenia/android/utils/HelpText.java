/*
 * Holds the help texts shown to users, one public static String per screen field or menu item.
 * They cover login, the home menu, vehicle profile, insurance, breakdown cover and user
 * registration. None of the fields are final, so any code can replace a text at run time, and
 * every reader then sees the new text.
 */
package com.dorlenia.android.utils;

public class HelpText
{
	/**
	 * Used on the forgotten-password screen. Like email_id, it asks for the email address given at
	 * registration.
	 */
	public static 	String	forgot_password 	= "Please enter your email Id registered with drivermatics.";
	public static 	String	email_id 			= "Please enter the email address which you used at the time of registration.";
	/**
	 * This is the login-screen username text. It stresses that the username is not the email
	 * address and points to the forgotten username or password link.
	 */
	public static 	String	Username 			= "Your username was created when you created your account. It is your unique chosen username, it is not your email address. Use the forgotten username or password link below to retrieve your username or to reset your password.";
	/**
	 * This is the login-screen password text; the registration form uses Passwordd.
	 */
	public static 	String	Password 			= "Enter your password here. Passwords are case sensitive.  Use the forgotten email id or password link below to retrieve or to reset your password.";
	/**
	 * RegisterUser and the four texts below are the home menu entries.
	 */
	public static 	String	RegisterUser 		= "Register User will allow you to create a new user account if you are new to drivermatics."; 
	/**
	 * Tells the user that a vehicle must be added through Vehicle Profile before starting a
	 * journey.
	 */
	public static 	String	Start_New_Journey	= "Click this start a new journey. Remember to register a vehicle first! To do this click on Vehicle Profile below.";
	/**
	 * Points the user to the online portal for a fuller analysis of past journeys.
	 */
	public static 	String	View_Journeys		= "Click here to view the journeys that you have taken. Remember you can log in to our free online portal for a more comprehensive analysis of your driving at www.driving-portal.example";
	public static	String 	Settings			= "Use the settings to configure drivermatics to your personal requirements.";
	public static	String	Vehicle_Profile		= "Vehicle Profile allows you add new vehicles and edit existing vehicles.  Remember you can add more than one vehicle profile to take advantage of drivermatics multi-car capabilities!";
	
	/**
	 * Explains the free-form display name used in the vehicle list.
	 */
	public static	String	Vehicle_Profile_Name= "This is your personal name for your vehicle that will appear in the drivermatics vehicle list.  It could be the model of your car or the name that you have given your car, like the famous VW Beetle called Herbie.";
	/**
	 * Built by joining literals, with "\n" after each part, so the five vehicle categories show
	 * one per line. A final line notes that a linked insurer may change the chosen category.
	 */
	public static	String	Category			= "Vehicle Category allows you to define the type of vehicle you are driving and is used to ensure that drivermatics provides you with the most accurate driving score.  Options include: \n" +
												  "Economy Car - A basic vehicle with low engine size, low top speed and no ABS breaking system \n" +
												  "Standard Car - A normal car with features such as ABS, Airbags.  Most cars should sit in this category \n" +
												  "Sports Car - High performance cars with fast acceleration, high top speed, excellent handling and braking \n" +
												  "4x4/SUV - 4-wheel drive vehicles, such as Jeep, Range Rover, Lexus RX \n" +
												  "Van - Commercial vehicles used primarily to transport goods. \n" +
												  "If you link to an insurance company, they may choose to re-categorise your vehicle category selection.";
	/**
	 * Make and Model both tell the user to pick "Other" and type the value by hand when it is not
	 * in the list.
	 */
	public static	String	Make				= "This is the make of your vehicle, for example VW.  We have most makes and models on the system but if yours isn't in the list, don\ufffdt panic.  Simply select \"Other\" and you can manually enter your vehicles make.";
	public static	String	Model				= "This is the model of your vehicle, for example Golf.  We have most makes and models on the system, but if yours isn't in the list, don\ufffdt panic.  Simply click \"Other\" and you can manually enter your vehicles model.";
	/**
	 * Explains why an exact registration number matters: linking by friends and family, and
	 * insurance or breakdown help.
	 */
	public static	String	Registration_Plate_Number			= "This is the unique registration number/identifier on the front and/or back of your vehicle. It is important to get this correct as it allows friends and family members to link to your  vehicle and can also be useful if you require insurance or breakdown assistance.";
	public static	String	Year				= "This is the year your vehicle was first registered and helps define the age of your vehicle.";
	/**
	 * Explains pairing, which lets a journey start and end automatically as the phone connects to
	 * and disconnects from the vehicle's Bluetooth device.
	 */
	public static	String	Bluetooth_Pair_Key	= "The Bluetooth pairing key is used to link drivermatics to a Bluetooth device in your vehicle.  Once paired, drivermatics will automatically start and end a journey based on the connectivity of your phone and Bluetooth device.  Please see our website for additional information and help regarding this feature.";
	/**
	 * Shown for the insurer list. Other_Current_Insurer below covers the field that appears when
	 * "Other" is chosen.
	 */
	public static	String	Current_Insurer 	= "Please select your insurance company from the list. If you can't see your insurance company then don't panic, you can select \"Other\" and enter the details in the field provided.";
	public static	String	Other_Current_Insurer 	= "Please enter your Insurance Company in the area provided, we will try to contact your Insurance Company if its not partnered with drivermatics.";
	/**
	 * The policy number and renewal date texts both tell the user to check the insurance
	 * certificate or related documents.
	 */
	public static	String	Insurance_Policy_Number 	= "This is the policy number given to you by your insurance company. This can be found on your Insurance Certificate or on other documents provided by your insurance company in relation to your vehicle insurance.";
	public static	String	Insurance_Renewal_Date = "This is the date that your current insurance policy ends. This can be found on your Insurance Certificate or on other documents provided by your insurance company in relation to your vehicle insurance. ";
	/**
	 * Breakdown cover follows the insurer pattern: a list with an "Other" choice, a membership
	 * number, a free-text provider name and a renewal date.
	 */
	public static	String	Breakdown_Service_Provider= "Do you have breakdown cover with a breakdown company or via your vehicle manufacturer? Is so, select which one from the list. If you can\ufffdt see your breakdown company then don\ufffdt panic, you can select \ufffdOther\ufffd and enter the details manually.";
	/**
	 * Its text is the same as breakdown_memerbership_number_mess at the end of this class.
	 */
	public static	String	Breakdown_Membership_No= "This is the membership number given to you by your breakdown company. If you don\ufffdt have a membership number, enter your vehicle registration details.";
	public static	String	Other_Breakdown_Service_Provider= "Please enter your Breakdown Company in the area provided, we will try to contact your breakdown Company if its not partnered with drivermatics.";
	public static	String	Breakdown_Service_Renewal_Date= "This is the date that your current breakdown policy ends. This can be found on the membership card or documents provided by your breakdown company in relation to your breakdown cover. ";
	/**
	 * Invites the user to upload a personal picture to use as the app wallpaper.
	 */
	public static	String	Upload_Picture		= "You can use this link to personalise your drivermatics wall paper - why not upload an image of your car, a loved one or just a good picture to give drivermatics your own personal touch.  ";
	
	/**
	 * First_Name through Security_Answer are the registration form texts. Name is a single-field
	 * choice next to First_Name and Last_Name.
	 */
	public static	String	First_Name= "Please enter your first name. ";
	public static	String	Name= "Please enter your name. ";
	public static	String	Last_Name= "Please enter your surname. ";
	public static	String	DoB= "Please enter your date of birth.  ";
	public static	String	Gender= "Please tell us your gender. ";
	/**
	 * Tells the user that using the app in two countries needs two separate user profiles.
	 */
	public static	String	Country= "Please select the country in which you will be using drivermatics. If you plan to use drivermatics in two countries then you will need to create two user profiles, one for each country. ";
	public static	String	Mobile_Number= "Please enter your mobile/cell phone number. Your mobile number will only be used if you are involved in an incident to provide assistance through your insurer or breakdown company. ";
	/**
	 * This is the registration username text, different from the login text in Username. It notes
	 * the same username works on the phone and the website.
	 */
	public static	String	User_Name= "Please create your username. Think of a memorable name as this will be used to login to drivermatics on both your mobile device and our website. ";
	public static	String	Passwordd= "Please create your password. Think of a memorable password that can be used to login to your mobile device and our website. ";
	/**
	 * Explains that the confirmation field exists to catch typing mistakes in the password entered
	 * just before.
	 */
	public static	String	Confirm_Password= "Please confirm your password. This is to make sure you did not make an error when creating your password in the previous field. We do this to help prevent any unnecessary difficulties logging in.  ";
	public static	String	Primary_Email= "Please enter your main email address, this will be used to contact you should you need to reset your password or you forget your email id.";
	public static	String	Security_Questions= "Please select a memorable security question with a simple and memorable answer that only you will know. This will be used to verify your identity if you need to reset your password. ";
	/**
	 * Asks for a single word, or words with no spaces, as the security answer.
	 */
	public static	String	Security_Answer= "This is the answer to your security question and should only be a single word (or multiple words with no spaces). ";
	
	/**
	 * Joined from two literals; the second starts with a space so the words stay apart.
	 */
	public static String Pic_Info = "Tab on the Image to select the picture" + 
			" from phone gallery or click a picture.";
	
	/**
	 * This is the phone-number partner of Other_Current_Insurer; other_break_tel below partners
	 * Other_Breakdown_Service_Provider.
	 */
	public static String other_ins_tel = "Please enter the telephone number of your Insurance Company in the " +
			"area provided, we will try to contact your Insurance Company if its not partnered with drivermatics.";
	
	public static String other_break_tel = "Please enter the telephone number of your Breakdown Company in the " + 
			"area provided, we will try to contact your Breakdown Company if its not partnered with drivermatics.";
	
	/**
	 * vehicleReminder asks for the next inspection date, and vehicleRepeat asks how often
	 * inspections recur.
	 */
	public static String vehicleReminder = "In some countries it is necessary to have your vehicle inspected. Enter your next inspection date to receive reminders from drivermatics.";
	public static String vehicleRepeat = "Depending on your country and your vehicle type, repeat inspections are required.  Select how often your vehicle inspection is required.";
	public static String breakdown_memerbership_number_mess = "This is the membership number given to you by your breakdown company. If you don\ufffdt have a membership number, enter your vehicle registration details.";
}

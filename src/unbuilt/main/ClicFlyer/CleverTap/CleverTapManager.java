package main.ClicFlyer.CleverTap;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import java.util.ArrayList;
import java.util.HashMap;

import main.ClicFlyer.PrefKeep;
import main.ClicFlyer.Utility.Utility;

/**
 * Every method fetches the default CleverTap instance on each call. No instance or state is kept
 * here.
 */
public class CleverTapManager {



    /*
     * This is a generic method to push the event to clevertap(All event can be pushed with the same method by passing respective data as arguement)
     * It Has Three data to be passed as arguements
     * Context
     * HashMap<String, Object> data
     * event name
     * */
    public static void cleverTabPushEvent(Context context, HashMap<String, Object> data, String eventName) {

        Boolean isLoginStatus;

        // An absent or empty user id, or the id "0", counts as logged out. Any other value counts
        // as logged in.
        String uid = Utility.getSharedPreferenceData(context, "userdetails1", "userid");
        if (uid != null && !uid.equalsIgnoreCase("") && !uid.equalsIgnoreCase("0")) {
            isLoginStatus = true;
        } else {
            isLoginStatus = false;
        }


        // same data will be sent to every event
        data.put(CleverTapKeys.LANGUAGE, PrefKeep.getInstance().getLanguage().toUpperCase());
        // The caller's map is modified in place and must not be null. If a map is reused for a
        // second event, it still carries these added keys.
        data.put(CleverTapKeys.COUNTRY, Utility.getSharedPreferenceData(context, "userdetails1", "country_name"));
        data.put(CleverTapKeys.CITY, Utility.getSharedPreferenceData(context, "userdetails1", "city_name"));
        data.put(CleverTapKeys.LOGIN_STATUS, isLoginStatus);
        // first parameter is the clever tap event name
        CleverTapAPI.getDefaultInstance(context).pushEvent(eventName,data);
    }


    /*
     * Adds multiple values to the given profile key
     * */
    public static void addUserMultipleProperties(Context context, ArrayList<String> values,String addMultiValuesForKey){
        // Adds the values to whatever the profile already holds under this key.
        CleverTapAPI.getDefaultInstance(context).addMultiValuesForKey(addMultiValuesForKey, values);
    }



    /*
     * Multiple values from key will be removed
     * */
    public static void removeUserMultipleProperties(Context context,ArrayList<String> values,String removeMultiValuesForKey){
        CleverTapAPI.getDefaultInstance(context).removeMultiValuesForKey(removeMultiValuesForKey,values);
    }


    /*
     * Set the values of key to called multiple values
     * */
    public static void setUserMultipleProperties(Context context,ArrayList<String> values,String setMultiValuesForKey){
        // Replaces any existing values under this key with the given list.
        CleverTapAPI.getDefaultInstance(context).setMultiValuesForKey(setMultiValuesForKey,values);
    }


    /*
     * Remove the value of key from user profile
     * */
    public static void removeUserProfileKey(Context context,String removeValueForKey){
        CleverTapAPI.getDefaultInstance(context).removeValueForKey(removeValueForKey);
    }


    /*
     * Add Cart method call
     * */
    public static void cleverTabAddCart(Context context, String incrementKey, int incrementValue) {
        // Increments a numeric profile property, not an event. The cart count lives on the user
        // profile.
        CleverTapAPI.getDefaultInstance(context).incrementValue(incrementKey, incrementValue);
    }


    /*
     * Remove Cart method call
     * */
    public static void cleverTabRemoveCart(Context context, String decrementKey, int decrementvalue) {
        CleverTapAPI.getDefaultInstance(context).decrementValue(decrementKey, decrementvalue);
    }


    /*
     *  Login Profile
     *  */
    public static void  cleverTabLogin(Context context, HashMap<String, Object> profileUpdate) {
        // Unlike cleverTabProfileUpdate, this goes through CleverTap's login call, so the identity
        // values in the map decide which profile the data belongs to.
        CleverTapAPI.getDefaultInstance(context).onUserLogin(profileUpdate);
    }


    /*
     * Profile update, pass key value pair only to update profile
     * */
    public static void  cleverTabProfileUpdate(Context context, HashMap<String, Object> profileUpdate) {
        // Only the keys present in the map are updated. Other profile properties stay as they are.
        CleverTapAPI.getDefaultInstance(context).pushProfile(profileUpdate);
    }
}

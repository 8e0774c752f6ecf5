/*
 * Stores and reads primitive, string and Gson-encoded object values in the app's default
 * SharedPreferences. Each method first makes sure the shared prefs field is set through init, then
 * either writes with commit or reads with a fixed default. Objects go through Gson with the Uri
 * adapter pair, so Uri fields become strings and are parsed back.
 */
package com.wf.dance.util;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.wf.dance.WfDanceApplication;

import java.lang.reflect.Type;

/**
 * sp存储数据
 */

public class SPUtils {

    /**
     * Created once from the application context and then reused by every getter and setter in this
     * class.
     */
    private static SharedPreferences prefs;

    private static void init(){
        if(prefs == null){
            prefs = PreferenceManager.getDefaultSharedPreferences(WfDanceApplication.getAppContext());
        }
    }


    public static void setSharedIntData(String keyName, int value) {
        if(prefs == null){
            init();
        }
        // commit writes to disk synchronously and blocks until it finishes, and its boolean result
        // is discarded.
        prefs.edit().putInt(keyName,value).commit();
    }

    public static int getSharedIntData(String keyName) {
        if(prefs == null){
            init();
        }
        // A missing key reads as 0 here. The other getters likewise fall back to 0L, 0f, false and
        // "".
        return prefs.getInt(keyName, 0);
    }


    public static void setSharedlongData(String keyName, long value) {
        if(prefs == null){
            init();
        }
        prefs.edit().putLong(keyName,value).commit();
    }

    public static long getSharedlongData(String keyName) {
        if(prefs == null){
            init();
        }
        return prefs.getLong(keyName, 0);
    }


    public static void setSharedFloatData(String keyName, float value) {
        if(prefs == null){
            init();
        }
        prefs.edit().putFloat(keyName,value).commit();
    }

    public static Float getSharedFloatData(String keyName) {
        if(prefs == null){
            init();
        }
        return prefs.getFloat(keyName, 0f);
    }


    public static void setSharedBooleanData(String keyName, boolean value) {
        if(prefs == null){
            init();
        }
        prefs.edit().putBoolean(keyName,value).commit();
    }

    public static Boolean getSharedBooleanData(String keyName) {
        if(prefs == null){
            init();
        }
        return prefs.getBoolean(keyName, false);
    }

    public static void setSharedStringData(String keyName, String value) {
        if(prefs == null){
            init();
        }
        prefs.edit().putString(keyName,value).commit();
    }

    public static String getSharedStringData(String keyName) {
        if(prefs == null){
            init();
        }
        // A missing key and a stored empty string both come back as "".
        return prefs.getString(keyName, "");
    }

    /**
     * Null is stored as "", which getObjectData treats as absent, so null comes back as null. A
     * non-null object is encoded with its runtime class, and Uri fields are written through
     * UriSerializer.
     */
    public static void putObjectData(String keyName,Object object) {
        if(prefs == null){
            init();
        }
        if (object == null) {
            prefs.edit().putString(keyName,"").commit();
        } else {
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
            String result = gson.toJson(object, object.getClass());
            prefs.edit().putString(keyName,result).commit();
        }
    }

    /**
     * Returns null when the key is missing, holds an empty string, or fails to parse, because any
     * exception is caught. The result is an unchecked cast to T.
     */
    public static <T> T getObjectData(String keyName, Class<?> tClass) {
        if(prefs == null){
            init();
        }
        try{
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();
            String jsonString = prefs.getString(keyName, null);
            if (!TextUtils.isEmpty(jsonString)) {
                return gson.fromJson(jsonString, (Type) tClass);
            }
        }catch (Exception e){
            return null;
        }
        return null;
    }




    /**
     * Writes a Uri as its toString text, so a Uri field becomes a plain JSON string.
     */
    public static class UriSerializer implements JsonSerializer<Uri> {
        @Override public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    /**
     * Rebuilds the Uri from that string with Uri.parse, which makes it the read-side match of
     * UriSerializer.
     */
    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return Uri.parse(json.getAsString());
        }
    }

}

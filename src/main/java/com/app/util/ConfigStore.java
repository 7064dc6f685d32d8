/*
 * Wraps one SharedPreferences file opened in private mode and exposes typed put, get and remove
 * calls by key. Each write opens its own editor and commits synchronously. A put method therefore
 * returns whether its single write reached storage, and separate calls are not applied together.
 */
package com.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 配置信息持久化存储，用于将配置信息存储在应用所属私有文件中。
 */
public class ConfigStore {

	/**
	 * 配置文件名称
	 */
	public static final String PREFS_NAME="configuration";
	
	private SharedPreferences prefs=null;
	
	@SuppressLint("WorldReadableFiles")
	public ConfigStore(Context context){
		// Every ConfigStore built from any context of the app shares this same named file.
		prefs=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	}
	
	/**
	 * 清空所有数据
	 */
	public void clear(){
		prefs.edit().clear().commit();
	}
	
	public boolean putBoolean(String key, boolean value) {
		return prefs.edit().putBoolean(key, value).commit();
	}
	
	public boolean putInt(String key,int value){
		return prefs.edit().putInt(key, value).commit();
	}
	
	public boolean putLong(String key,long value){
		return prefs.edit().putLong(key, value).commit();
	}
	
	public boolean putFloat(String key,float value){
		return prefs.edit().putFloat(key, value).commit();
	}
	
	public boolean putString(String key, String value) {
		return prefs.edit().putString(key, value).commit();
	}

	public boolean put(String key, String value) {
		return putString(key, value);
	}
	
	/**
	 * Getters return defaultValue when the key is absent. SharedPreferences throws
	 * ClassCastException if the stored value has a different type.
	 */
	public boolean getBoolean(String key,boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public int getInt(String key,int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public long getLong(String key,long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public float getFloat(String key,float defaultValue) {
		return prefs.getFloat(key, defaultValue);
	}

	public String getString(String key,String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
	
	public Map<String,?> getAll(){
		return prefs.getAll();
	}
	
	/**
	 * Unlike the put methods, this does not return the commit result.
	 */
	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}

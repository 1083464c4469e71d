/*
 * Keeps a static reference to the running application and a list of open activities in
 * mActivities. It stores the chosen language in the private "setting" preferences under the key
 * "lang". onCreate derives a language from the last dot-separated segment of the package name to
 * set the share flag in Define. updateConfig applies a language to the app resources, saves it,
 * finishes each tracked activity and restarts MainActivity.
 */
package com.samsung.s6exp.de;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.samsung.s6exp.conf.Define;
import com.samsung.s6exp.utils.LogUtil;

import java.util.ArrayList;
import java.util.Locale;

public class S6Application extends Application{

	public enum Language{
		all("all"),en("en"),zh("zh"), ko("ko"), la("la"),es("es"), fr("fr"), de("de"), ru("ru"),it("it"), th("th"),  ar("ar");
		String languageStr;
		private Language(String languageStr) {
			this.languageStr = languageStr;
		}
		
		public String getLanguageStr() {
			return languageStr;
		}
	};
	private static S6Application appInstance;
	
	public void onCreate()
	{
		appInstance =  this;
		// Only a package suffix of ko turns the share flag on; every other suffix turns it off,
		// including ones that match no Language.
		if(getLanguageISO() == Language.ko){
			Define.IS_KAKAO_SHARE = true;
		}else{
			Define.IS_KAKAO_SHARE = false;
		}
		// The list is created before super.onCreate, so it is non-null once the application has
		// started.
		mActivities = new ArrayList<Activity>();
		super.onCreate();
	}
	
	public Language preSelectedLanguage(){
		// With nothing saved, the default "en" yields Language.en; a saved string that matches no
		// constant yields Language.all.
		return getLanguage(getSharedPreferencesValue(getApplicationContext(), "lang", Language.en.getLanguageStr()));
	}
	
	
	public void setSelectedLanguage(Language lang){
		setSharedPreferencesValue(getApplicationContext(), "lang", lang.getLanguageStr());
	}

	
	
	public static void setSharedPreferencesValue(Context ctx, String key, String value){
		
		SharedPreferences pref = ctx.getSharedPreferences("setting",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getSharedPreferencesValue(Context ctx, String key, String defaultVal){
		SharedPreferences pref = ctx.getSharedPreferences("setting",Activity.MODE_PRIVATE);
		return pref.getString(key,defaultVal);
	}
	
	public ArrayList<Activity> mActivities;
	
	@SuppressLint("NewApi")
	public void updateConfig(Language lang){
		Context ctx = getApplicationContext();
		Locale locale = new Locale(lang.getLanguageStr());
		Configuration config = new Configuration();
        Locale.setDefault(locale);
        // Configuration.setLocale exists from API 17; older versions set the locale field
        // directly, which is why NewApi is suppressed.
        if(Build.VERSION.SDK_INT >= 17)
        	config.setLocale(locale);
        else 
        	config.locale = locale;
        Resources res = ctx.getResources();
        res.updateConfiguration(config,res.getDisplayMetrics());
		
		setSelectedLanguage(lang);
		if(mActivities!=null){
			for(Activity act :mActivities){
				act.finish();
			}
			Intent intent = new Intent(ctx,MainActivity.class);
			// NEW_TASK is needed because the intent is started from the application context rather
			// than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	
	private Language getLanguage(String in){
		for(Language lang:Language.values()){
			// The match is exact and case-sensitive, so "EN" does not match en.
			if(in.equals(lang.getLanguageStr()))
				return lang;
		}
		return Language.all;
	}
	
	
	public static S6Application getInstance(){
		return appInstance;
	}
	
	public Language getLanguageISO(){
		String packageName = getPackageName();  
		// Takes the text after the last dot, so a package ending in ".ko" gives "ko" and
		// Language.ko; a name with no dot is used whole.
		String str = new String(packageName.substring(packageName.lastIndexOf(".")+1));
		LogUtil.I("iso code!!!!!!!!!!!:" + str);
		Language lang = getLanguage(str);
		LogUtil.I("iso lang code!!!!!!!!!!!:" + lang.getLanguageStr());
		return lang; 
	}
}

/*
 * Persists a session token, user and order data, a last test record, per-screen language lists and
 * a timestamp in SharedPreferences. Each value lives in its own preferences file under a single
 * key, so clearing one never touches another. Objects are stored as Base64 text of Java
 * serialization through objToString and read back by stringToObj, which yields null for an absent
 * key or any decode failure, so every object getter can return null. Writes use apply(), which
 * updates the in-memory copy at once and saves to disk in the background. All access goes through
 * the lazily created singleton.
 */
package com.valvolin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valvolin.translator.datasource.bean.LKOrderBean;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.datasource.bean.LastTestDataInfo;
import com.valvolin.translator.datasource.bean.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PreferencesUtil {
	/**
	 * The constructor is private so instances come only from getInstance. The class holds no
	 * per-instance state, so the single instance just groups these methods.
	 */
	private PreferencesUtil() {
	}

	private static PreferencesUtil sPreferencesUtil;

	/**
	 * synchronized stops two threads from each creating an instance on first use.
	 */
	public static synchronized PreferencesUtil getInstance() {
		if (sPreferencesUtil == null) {
			sPreferencesUtil = new PreferencesUtil();
		}

		return sPreferencesUtil;
	}

	/**
	 * MODE_PRIVATE limits the file to this app. The platform caches SharedPreferences by name, so
	 * repeated lookups here are cheap.
	 */
	private SharedPreferences getDefaultPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	//token begin
	private final static String PRE_SESSION_ID = "pre_session_id";
	private final static String PRE_SESSION_ID_KEY = "pre_session_id_key";

	/**
	 * Overwrites any earlier token. getToken returns null until this is called and again after
	 * deleteToken.
	 */
	public void persistentToken(Context context, String token) {
		getDefaultPreferences(context, PRE_SESSION_ID).edit()
				.putString(PRE_SESSION_ID_KEY, token).apply();
	}

	public String getToken(Context context) {
		return getDefaultPreferences(context, PRE_SESSION_ID).getString(PRE_SESSION_ID_KEY, null);
	}

	public void deleteToken(Context context) {
		getDefaultPreferences(context, PRE_SESSION_ID).edit().remove(PRE_SESSION_ID_KEY).apply();
	}

	//token end

	//LastTestDataInfo begin
	private final static String PRE_LASTTESTDATAINFO_ID = "pre_lasttestdatainfo_id";
	private final static String PREF_LASTTESTDATAINFO_ID_KEY = "pref_lasttestdatainfo_id_key";

	/**
	 * lastTestDataInfo must be Serializable, and it is written as a Base64 string so that it fits
	 * a string preference.
	 */
	public void persistentLastTestDataInfo(Context context, LastTestDataInfo lastTestDataInfo) {
		getDefaultPreferences(context, PRE_LASTTESTDATAINFO_ID).edit()
				.putString(PREF_LASTTESTDATAINFO_ID_KEY, objToString(lastTestDataInfo)).apply();
	}

	/**
	 * Returns null when nothing is stored or when the stored bytes no longer deserialize, for
	 * example after the class changed incompatibly.
	 */
	public LastTestDataInfo getLastTestDataInfo(Context context) {
		return (LastTestDataInfo) stringToObj(getDefaultPreferences(context, PRE_LASTTESTDATAINFO_ID)
			.getString(PREF_LASTTESTDATAINFO_ID_KEY, null));
	}

	public void deleteLastTestDataInfo(Context context) {
		getDefaultPreferences(context, PRE_LASTTESTDATAINFO_ID).edit().remove(PREF_LASTTESTDATAINFO_ID_KEY).apply();
	}
	//LastTestDataInfo end

	//userinfo begin
	private final static String PRE_USERINFO_ID = "pre_userinfo_id";
	private final static String PREF_USERINFO_ID_KEY = "pref_userinfo_id_key";

	/**
	 * Replaces the whole stored UserInfo. There is no per-field update, so to change one field,
	 * read the object, modify it and persist it again.
	 */
	public void persistentUserInfo(Context context, UserInfo userInfo) {
		getDefaultPreferences(context, PRE_USERINFO_ID).edit()
			.putString(PREF_USERINFO_ID_KEY, objToString(userInfo)).apply();
	}

	public UserInfo getUserInfo(Context context) {
		return (UserInfo) stringToObj(getDefaultPreferences(context, PRE_USERINFO_ID)
			.getString(PREF_USERINFO_ID_KEY, null));
	}

	public void deleteUserInfo(Context context) {
		getDefaultPreferences(context, PRE_USERINFO_ID).edit().remove(PREF_USERINFO_ID_KEY).apply();
	}
	//userinfo end

	//dictation_left begin
	private final static String PREF_DICTATION_LEFT_ID = "pref_dictation_left_id";
	private final static String PREF_DICTATION_LEFT_ID_KEY = "pref_dictation_left_id_key";

	/**
	 * Each language-list pair here (dictation left/right, camera left/right, talk) uses its own
	 * file and the same Base64 serialization path. Passing null stores a serialized null, which
	 * reads back as null.
	 */
	public void setDictationLeft(Context context, ArrayList<LanguageBean> languageBeanArrayList) {
		getDefaultPreferences(context, PREF_DICTATION_LEFT_ID).edit()
			.putString(PREF_DICTATION_LEFT_ID_KEY, objToString(languageBeanArrayList)).apply();
	}

	/**
	 * The raw ArrayList cast is unchecked, so elements are not verified to be LanguageBean until a
	 * caller reads them.
	 */
	public ArrayList<LanguageBean> getDictationLeft(Context context) {
		return (ArrayList) stringToObj(getDefaultPreferences(context, PREF_DICTATION_LEFT_ID)
			.getString(PREF_DICTATION_LEFT_ID_KEY, null));
	}
	//dictation_left end

	//dictation_right begin
	private final static String PREF_DICTATION_RIGHT_ID = "pref_dictation_right_id";
	private final static String PREF_DICTATION_RIGHT_ID_KEY = "pref_dictation_right_id_key";

	public void setDictationRight(Context context, ArrayList<LanguageBean> languageBeanArrayList) {
		getDefaultPreferences(context, PREF_DICTATION_RIGHT_ID).edit()
			.putString(PREF_DICTATION_RIGHT_ID_KEY, objToString(languageBeanArrayList)).apply();
	}

	public ArrayList<LanguageBean> getDictationRight(Context context) {
		return (ArrayList) stringToObj(getDefaultPreferences(context, PREF_DICTATION_RIGHT_ID)
			.getString(PREF_DICTATION_RIGHT_ID_KEY, null));
	}
	//dictation_right end

	//camera_left begin
	private final static String PREF_CAMERA_LEFT_ID = "pref_camera_left_id";
	private final static String PREF_CAMERA_LEFT_ID_KEY = "pref_camera_left_id_key";

	public void setCameraLeft(Context context, ArrayList<LanguageBean> languageBeanArrayList) {
		getDefaultPreferences(context, PREF_CAMERA_LEFT_ID).edit()
			.putString(PREF_CAMERA_LEFT_ID_KEY, objToString(languageBeanArrayList)).apply();
	}

	public ArrayList<LanguageBean> getCameraLeft(Context context) {
		return (ArrayList) stringToObj(getDefaultPreferences(context, PREF_CAMERA_LEFT_ID)
			.getString(PREF_CAMERA_LEFT_ID_KEY, null));
	}
	//camera_left end

	//camera_right begin
	private final static String PREF_CAMERA_RIGHT_ID = "pref_camera_right_id";
	private final static String PREF_CAMERA_RIGHT_ID_KEY = "pref_camera_right_id_key";

	public void setCameraRight(Context context, ArrayList<LanguageBean> languageBeanArrayList) {
		getDefaultPreferences(context, PREF_CAMERA_RIGHT_ID).edit()
			.putString(PREF_CAMERA_RIGHT_ID_KEY, objToString(languageBeanArrayList)).apply();
	}

	public ArrayList<LanguageBean> getCameraRight(Context context) {
		return (ArrayList) stringToObj(getDefaultPreferences(context, PREF_CAMERA_RIGHT_ID)
			.getString(PREF_CAMERA_RIGHT_ID_KEY, null));
	}
	//camera_right end

	//talk begin
	private final static String PREF_TALK_ID = "pref_talk_id";
	private final static String PREF_TALK_ID_KEY = "pref_talk_id_key";

	public void setTalk(Context context, ArrayList<LanguageBean> languageBeanArrayList) {
		getDefaultPreferences(context, PREF_TALK_ID).edit()
			.putString(PREF_TALK_ID_KEY, objToString(languageBeanArrayList)).apply();
	}

	public ArrayList<LanguageBean> getTalk(Context context) {
		return (ArrayList) stringToObj(getDefaultPreferences(context, PREF_TALK_ID)
			.getString(PREF_TALK_ID_KEY, null));
	}
	//talk end

	//timestamp begin
	private final static String PREF_TIMESTAMP_ID = "pref_timestamp_id";
	private final static String PREF_TIMESTAMP_ID_KEY = "pref_timestamp_id_key";

	/**
	 * putLong unboxes timestamp, so it must not be null.
	 */
	public void setTimestamp(Context context, Long timestamp) {
		getDefaultPreferences(context, PREF_TIMESTAMP_ID).edit()
			.putLong(PREF_TIMESTAMP_ID_KEY, timestamp).apply();
	}

	/**
	 * Returns 0 rather than null when no timestamp was saved, so callers can compare with 0 to
	 * detect absence.
	 */
	public Long getTimestamp(Context context) {
		return getDefaultPreferences(context, PREF_TIMESTAMP_ID)
			.getLong(PREF_TIMESTAMP_ID_KEY, 0);
	}
	//timestamp end

	//order begin
	private final static String PREF_LKORDERINFO_ID = "pref_lkorderinfo_id";
	private final static String PREF_LKORDERINFO_ID_KEY = "pref_lkorderinfo_id_key";

	/**
	 * Only one order is kept. A later setOrder replaces the earlier one, and this class offers no
	 * delete method for it.
	 */
	public void setOrder(Context context, LKOrderBean orderBean) {
		getDefaultPreferences(context, PREF_LKORDERINFO_ID).edit()
			.putString(PREF_LKORDERINFO_ID_KEY, objToString(orderBean)).apply();
	}

	public LKOrderBean getOrder(Context context) {
		return (LKOrderBean) stringToObj(getDefaultPreferences(context, PREF_LKORDERINFO_ID)
			.getString(PREF_LKORDERINFO_ID_KEY, null));
	}
	//order end

	private String objToString(Object object) {
		// ObjectOutputStream writes a stream header and then the whole object graph into this
		// in-memory buffer, so the object and everything it references must be Serializable.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = null;
		try {
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Base64 turns the binary stream into text that a string preference can hold. DEFAULT
		// flags wrap lines, and stringToObj decodes with the same flags, so the round trip
		// matches.
		String string = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
		try {
			byteArrayOutputStream.close();
			objectOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return string;
	}

	/**
	 * Reverses objToString. Null or empty input returns null without decoding, and any exception
	 * while decoding or reading, such as a missing class or corrupt data, is printed and also
	 * yields null.
	 */
	private Object stringToObj(String string) {
		Object object = null;
		try {
			if (string != null && !string.equals("")) {
				// getBytes() uses the platform charset, which is enough here because Base64 text
				// is plain ASCII.
				byte[] base64Bytes = Base64.decode(string.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
				object = objectInputStream.readObject();
				byteArrayInputStream.close();
				objectInputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}
}

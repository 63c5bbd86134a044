/*
 * Keeps one user profile in the preference store, with one key per field, and moves it to and from
 * a UserModel. cacheUser and loadDataFromCache copy the same seven fields in opposite directions,
 * clearDataFromCache deletes them, and isSaveUserModel treats a non-empty user id as proof that a
 * profile is stored.
 */
package app.pattern.legacy;

import android.content.Context;

import app.util.PreferenceStore;
import app.util.StringUtils;

public final class ProfileCache {
	private static final String USER_ID = "PROFILE_USER_ID";

	private static final String USER_NAME = "PROFILE_USER_NAME";

	private static final String BIRTH_DAY = "PROFILE_BIRTH_DAY";

	private static final String ADDRESS = "PROFILE_ADDRESS";

	private static final String EMAIL = "PROFILE_EMAIL";

	private static final String AVATAR_URL = "PROFILE_AVATAR_URL";

	private static final String REAL_AVATAR_URL = "PROFILE_REAL_AVATAR_URL";

	/**
	 * Overwrites all seven keys, including the resolved avatar address that ProfileView stores
	 * here after its lookup.
	 */
	public static void cacheUser(Context context, UserModel model) {
		PreferenceStore.addKey(context, USER_ID, model.getUserId());
		PreferenceStore.addKey(context, USER_NAME, model.getUserName());
		PreferenceStore.addKey(context, BIRTH_DAY, model.getBirthday());
		PreferenceStore.addKey(context, ADDRESS, model.getAddress());
		PreferenceStore.addKey(context, EMAIL, model.getEmail());
		PreferenceStore.addKey(context, AVATAR_URL, model.getAvatarUrl());
		PreferenceStore.addKey(context, REAL_AVATAR_URL, model.getRealAvatarUrl());
	}

	/**
	 * Fills the caller's model in place; ProfileModule passes a new, empty UserModel.
	 */
	public static void loadDataFromCache(Context context, UserModel model) {
		model.setUserId(PreferenceStore.getValuesByKey(context, USER_ID));
		model.setUserName(PreferenceStore.getValuesByKey(context, USER_NAME));
		model.setAddress(PreferenceStore.getValuesByKey(context, ADDRESS));
		model.setBirthday(PreferenceStore.getValuesByKey(context, BIRTH_DAY));
		model.setEmail(PreferenceStore.getValuesByKey(context, EMAIL));
		model.setAvatarUrl(PreferenceStore.getValuesByKey(context, AVATAR_URL));
		model.setRealAvatarUrl(PreferenceStore.getValuesByKey(context, REAL_AVATAR_URL));
	}

	/**
	 * Removes only the profile keys. The password under PasswordActivity.KEY_PASSWORD is left in
	 * place.
	 */
	public static void clearDataFromCache(Context context) {
		PreferenceStore.deleteKey(context, USER_ID);
		PreferenceStore.deleteKey(context, USER_NAME);
		PreferenceStore.deleteKey(context, ADDRESS);
		PreferenceStore.deleteKey(context, EMAIL);
		PreferenceStore.deleteKey(context, BIRTH_DAY);
		PreferenceStore.deleteKey(context, AVATAR_URL);
		PreferenceStore.deleteKey(context, REAL_AVATAR_URL);
	}

	public static boolean isSaveUserModel(Context context) {
		// Only the user id decides the result, so a profile with a name but no id counts as not
		// saved.
		String result = PreferenceStore.getValuesByKey(context, USER_ID);
		return StringUtils.isNotEmpty(result);
	}
}

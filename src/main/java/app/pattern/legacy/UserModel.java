/*
 * A bean with no activity or container. Each field starts null and changes only through its
 * setter. Nothing here checks or formats the values, so birthday and both avatar URLs are kept
 * exactly as the caller gives them.
 */
package app.pattern.legacy;

import app.activity.container.ActivityContainer;

/**
 * The signed-in user shown in the profile header, as ProfileCache stores it.
 */
public class UserModel extends ActivityContainer {

	private String userId;
	private String userName;
	/**
	 * Kept as text; no date parsing happens here.
	 */
	private String birthday;
	private String address;
	private String email;
	private String avatarUrl;
	private String realAvatarUrl;

	public UserModel() {
		super(null, null);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getRealAvatarUrl() {
		return realAvatarUrl;
	}

	public void setRealAvatarUrl(String realAvatarUrl) {
		this.realAvatarUrl = realAvatarUrl;
	}
}

/*
 * The Parcel constructor must read the fields in the order writeToParcel writes them: int, list,
 * list, int. Otherwise the values come back shifted. A request rebuilt from a Parcel has no
 * activity or layout, because that constructor passes null to ActivityContainer.
 */
package app.slider;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a note for SliderActivity. It travels in an Intent extra, so only the request
 * code, the lists and the index are parcelled; the activity stays behind.
 */
public class SliderRequest extends ActivityContainer implements Parcelable {

	private int requestCode;
	private List<String> photoList = new ArrayList<String>();
	private List<String> titleList = new ArrayList<String>();
	private int currentIndex;

	public SliderRequest(Activity activity, ViewGroup containerLayout) {
		super(activity, containerLayout);
	}

	protected SliderRequest(Parcel in) {
		super(null, null);
		requestCode = in.readInt();
		// Field initialisers run after super() and before this line, so readStringList fills an
		// existing list rather than a null one.
		in.readStringList(photoList);
		in.readStringList(titleList);
		currentIndex = in.readInt();
	}

	public static final Creator<SliderRequest> CREATOR = new Creator<SliderRequest>() {
		@Override
		public SliderRequest createFromParcel(Parcel in) {
			return new SliderRequest(in);
		}

		@Override
		public SliderRequest[] newArray(int size) {
			return new SliderRequest[size];
		}
	};

	@Override
	public int describeContents() {
		// 0: no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(requestCode);
		dest.writeStringList(photoList);
		dest.writeStringList(titleList);
		dest.writeInt(currentIndex);
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public List<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<String> photoList) {
		// Replaces the default list; the new one is what writeToParcel later writes.
		this.photoList = photoList;
	}

	public List<String> getTitleList() {
		return titleList;
	}

	public void setTitleList(List<String> titleList) {
		this.titleList = titleList;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Not checked against photoList's size.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
}

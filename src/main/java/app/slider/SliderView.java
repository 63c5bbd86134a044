/*
 * Runs a looping photo slider with two SliderItemView slides in a ViewFlipper: one is shown while
 * the next or previous photo loads into the other, then the flipper animates across. currentIndex
 * is the photo on screen and newIndex the one being loaded. reLoadResources computes newIndex with
 * wrap-around, and the in-animation's end listener, created by startViewPager, copies it into
 * currentIndex, so startViewPager has to run before swiping for the index to advance. Swipes come
 * from the arrow buttons or from a fling on a slide.
 */
package app.slider;

import app.main.R;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SliderView extends RelativeLayout implements View.OnClickListener, PhotoViewAttacher.OnSingleFlingListener {

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private SliderItemView slide1 = null, slide2 = null;

	private Activity mActivity;
	private ViewGroup parent;

	private ViewFlipper mViewFlipper;

	private ImageView swipe_left, swipe_right;

	private Animation.AnimationListener mAnimationListener;

	/**
	 * Direction of the latest swipe, read by reLoadResources: true moves forward, false back.
	 */
	private boolean	isShowNext	= true;

	private List<?> photoList	= new ArrayList<>();
	private List<String> titleList	= new ArrayList<>();

	private int currentIndex = 0, newIndex	= 0;

	public SliderView(Activity activity, ViewGroup parent) {
		super(activity);

		this.parent = parent;

		LayoutInflater.from(activity).inflate(R.layout.slider_view_pager, this, true);

		mActivity = activity;

		mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

		swipe_left = (ImageView) findViewById(R.id.swipe_left);
		swipe_right = (ImageView) findViewById(R.id.swipe_right);

		swipe_left.setOnClickListener(this);
		swipe_right.setOnClickListener(this);

		parent.addView(this);
	}

	/**
	 * slide1 is created once and reused; slide2 is created when there are two or more photos, and
	 * the arrows are hidden only for exactly one.
	 */
	private void initSlide() {
		if(slide1 == null){
			slide1 = new SliderItemView(mActivity, mViewFlipper);
			slide1.setOnSingleFlingListener(this);
		}

		if (photoList.size() > 1) {
			slide2 = new SliderItemView(mActivity, mViewFlipper);
			slide2.setOnSingleFlingListener(this);
		} else {
			if(slide2 != null) {
				slide2.finish();
				slide2 = null;
			}
		}

		if(photoList.size() == 1){
			swipe_left.setVisibility(View.GONE);
			swipe_right.setVisibility(View.GONE);
		}
	}

	private void clear(){
		photoList.clear();
		titleList.clear();
		currentIndex = 0;
	}

	/**
	 * titleList must be at least as long as photoList, since a title is read at each photo index.
	 */
	public void setData(String[] photoList, String[] titleList) {
		List<String> newPhotoList = new ArrayList<>();
		List<String> newTitleList = new ArrayList<>();

		for(int i = 0; i < photoList.length; i++) {
			newPhotoList.add(photoList[i]);
			newTitleList.add(titleList[i]);
		}

		setData(newPhotoList, newTitleList);
	}

	public void setData(int[] resIdlist, String[] titleList) {
		List<Integer> newResIdList = new ArrayList<>();
		List<String> newTitleList = new ArrayList<>();

		for(int i = 0; i < resIdlist.length; i++) {
			newResIdList.add(resIdlist[i]);
			newTitleList.add(titleList[i]);
		}

		setData(newResIdList, newTitleList);
	}

	/**
	 * The lists are kept by reference, and the first photo goes into slide1 at once because clear
	 * resets currentIndex to 0.
	 */
	public void setData(List<?> photoList, List<String> titleList) {
		clear();

		this.photoList = photoList;
		this.titleList = titleList;

		initSlide();
		if(slide1 != null)
			slide1.setProperties(photoList.get(currentIndex), titleList.get(currentIndex));
	}

	/**
	 * newIndex wraps around. With 5 photos, going back from 0 gives 4, and going forward from 4
	 * gives 0. The slide that is not shown is loaded: slide2 while slide1 is shown, and slide1
	 * otherwise.
	 */
	private synchronized void reLoadResources(){
		newIndex = currentIndex -1;
		if(isShowNext)
			newIndex = currentIndex + 1;

		if(newIndex < 0)
			newIndex = photoList.size() - 1;
		else if( newIndex >= photoList.size())
			newIndex = 0;

		Log.d(SliderView.class.getName(), "currentIndex : " + currentIndex + ", newIndex : " + newIndex);

		if (mViewFlipper.getCurrentView() == slide1) {
			if(slide2 != null)
				slide2.setProperties(photoList.get(newIndex), titleList.get(newIndex));
		} else {
			if(slide1 != null)
				slide1.setProperties(photoList.get(newIndex), titleList.get(newIndex));
		}
	}

	public void startViewPager() {
		mAnimationListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				currentIndex = newIndex;

			}
		};
	}

	@Override
	public void onClick(View v) {
		if (swipe_right.equals(v)) {
			swipeRight();
		} else if (swipe_left.equals(v)) {
			swipeLeft();
		}
	}

	private void swipeLeft() {
		isShowNext = false;
		/* SET THE ANIMATION */
		reLoadResources();

		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slider_right_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slider_right_out));

		// Only the in-animation carries the listener, so currentIndex is updated once per swipe.
		mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);

		/* SHOW PREVIOUS PHOTOVIEW */
		mViewFlipper.showPrevious();
	}

	private void swipeRight() {
		isShowNext = true;
		/* SET THE ANIMATION */
		reLoadResources();

		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slider_left_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slider_left_out));

		mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);

		/* SHOW NEXT PHOTOVIEW */
		mViewFlipper.showNext();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			if (photoList.size() == 1) {
				return true;
			}
			// A fling counts only past 120 pixels horizontally and 200 pixels per second; a
			// leftward one shows the next photo. Example: x 500 to x 300 at velocityX -800 gives
			// 200 > 120 and 800 > 200, so swipeRight runs.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				swipeRight();

				return true;
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				swipeLeft();

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Flings that are too short or too slow, and any that threw above, are reported as not
		// handled.
		return false;
	}
}

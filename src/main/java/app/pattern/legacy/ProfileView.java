/*
 * Fills a profile layout with a user's name, email and avatar, and shows a default name and image
 * when no named user is given. setUserModel stores the model and updates the widgets on the UI
 * thread. When the model has no resolved avatar address, a background thread reads the Location
 * header of the avatar address and saves it into the model and ProfileCache. It then has Picasso
 * load that address into both avatar views on the UI thread.
 */
package app.pattern.legacy;

import app.main.R;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.Logger;
import app.ui.ScalableViewWrapper;
import app.util.StringUtils;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ProfileView extends ScalableViewWrapper {

	private TextView mProfileUserName;

	private TextView mProfileEmail;

	private CircleImageView mProfileAvatarImage;

	private ImageView mProfileAvatarBackground;

	private UserModel userModel;

	public ProfileView(Activity activity) {
		super(activity, R.layout.profile_user_view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mProfileAvatarBackground = null;
		mProfileAvatarImage = null;
		mProfileEmail = null;
		mProfileUserName = null;
		userModel = null;
	}

	@Override
	protected void setComponent() {
		mProfileAvatarBackground = (ImageView) findViewById(R.id.profile_avatar_background);
		mProfileAvatarImage = (CircleImageView) findViewById(R.id.profile_avatar_image);
		mProfileUserName = (TextView) findViewById(R.id.profile_username);
		mProfileEmail = (TextView) findViewById(R.id.profile_email);
	}

	public void setUserModel(final UserModel userModel) {
		this.userModel = userModel;
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A null model or an empty user name selects the default branch; the email row is
				// shown only when an email exists.
				if (userModel != null && !StringUtils.isEmpty(userModel.getUserName())) {
					mProfileUserName.setText(ProfileView.this.userModel.getUserName());
					if (StringUtils.isNotEmpty(ProfileView.this.userModel.getEmail())) {
						mProfileEmail.setText(ProfileView.this.userModel.getEmail());
						mProfileEmail.setVisibility(View.VISIBLE);
					} else {
						mProfileEmail.setVisibility(View.GONE);
					}

					// Once a resolved address is cached, later calls load it directly and skip the
					// network lookup.
					if (StringUtils.isEmpty(userModel.getRealAvatarUrl())) {
						getUrlProfileUserAvatar(userModel.getAvatarUrl());
					} else {
						loadProfileAvatar();
					}
				} else {
					mProfileUserName.setText(R.string.profile_user_name_default);
					mProfileEmail.setVisibility(View.GONE);
					mProfileAvatarImage.setImageResource(R.drawable.profile_avatar);
					mProfileAvatarBackground.setImageResource(R.drawable.profile_avatar);
				}
			}
		});
	}

	// resolves the redirect target of the avatar address, caches it and loads the image
	private void getUrlProfileUserAvatar(final String address) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				URL url;
				String newLocation = null;
				try {
					url = new URL(address);
					// Redirects are turned off so the response keeps its own Location header
					// instead of being followed. This setting is static and applies to every
					// HttpURLConnection made afterwards.
					HttpURLConnection.setFollowRedirects(false);
					HttpURLConnection huc = (HttpURLConnection) url.openConnection();

					// Reading a header opens the connection; a response without a Location header
					// yields null.
					newLocation = huc.getHeaderField("Location");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// On any exception or a missing header, newLocation stays null, and null is saved
				// and cached as the real avatar address.
				userModel.setRealAvatarUrl(newLocation);
				ProfileCache.cacheUser(mActivity, userModel);
				loadProfileAvatar();
			}
		}).start();
	}

	private void loadProfileAvatar() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("dai ca", userModel.getRealAvatarUrl());
				// Both the round avatar and the background image load from the same resolved
				// address.
				Picasso.with(mActivity).load(userModel.getRealAvatarUrl())
						.into(mProfileAvatarImage);

				Picasso.with(mActivity).load(userModel.getRealAvatarUrl())
						.into(mProfileAvatarBackground);
			}
		});
	}
}

/*
 * Feeds a list of notes to an Android list view and draws each row either as a note preview or as
 * a banner ad slot. getView inflates or reuses a row through ViewHolder. For an empty note it
 * starts the ads module; otherwise it fills in the title, up to three content blocks parsed from
 * the note's JSON content, a thumbnail and the two dates. showAds inserts an empty Note into the
 * list so that one row becomes an ad.
 */
package app.note;

import app.ads.AdsModule;
import app.ads.AdsRequest;
import app.main.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.module.ModuleManager;
import app.util.ImageUtils;
import app.util.StringUtils;
import app.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity mActivity;
	private List<Note> dataList = new ArrayList<Note>();
	private android.widget.AdapterView.OnItemClickListener listener;

	public NoteListAdapter(Activity mActivity,
			android.widget.AdapterView.OnItemClickListener listener) {
		this.mActivity = mActivity;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns null for a position outside the list instead of throwing, since the exception from
	 * get is caught.
	 */
	public Note getNote(int position) {
		Note object = null;
		try {
			object = dataList.get(position);
		} catch (Exception e) {
		}

		return object;
	}

	/**
	 * Returns the position itself, not the Note. Use getNote(position) to get the note.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list itself, so showAds later adds into that same list;
	 * notifyDataSetChanged is not called here.
	 */
	public void setDataList(List<Note> dataList) {
		this.dataList = dataList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		if (dataList != null && dataList.size() != 0) {

			// A recycled row already holds its ViewHolder in its tag, so the findViewById lookups
			// run only when a row is first inflated.
			if (v == null) {
				v = inflater.inflate(R.layout.note_item_list_layout, null);
				holder = new ViewHolder();
				holder.titleText = (TextView) v
						.findViewById(R.id.nill_title_text_view);
				holder.descriptionLayout = (LinearLayout) v
						.findViewById(R.id.nill_description_layout);
				holder.createdDateText = (TextView) v
						.findViewById(R.id.nill_screated_date_text_view);
				holder.updatedDateText = (TextView) v
						.findViewById(R.id.nill_updated_date_text_view);
				holder.thumbnail = (ImageView) v
						.findViewById(R.id.nill_thumbnail);
				holder.mContentLayout = (LinearLayout) v
						.findViewById(R.id.nill_content_layout);
				holder.mAdsLayout = (FrameLayout)v.findViewById(R.id.nill_ads_layout);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			Note item = dataList.get(position);

			// Any note with empty title and content takes this branch, including the placeholder
			// that showAds adds; the frame's old ad views are removed before a new banner request
			// starts.
			if(item.isEmpty())
			{				
				holder.mContentLayout.setVisibility(View.GONE);
				holder.thumbnail.setVisibility(View.GONE);
				holder.mAdsLayout.setVisibility(View.VISIBLE);
				holder.mAdsLayout.removeAllViews();
				
				AdsRequest adsRequest = new AdsRequest(mActivity,holder.mAdsLayout);
				adsRequest.setRequestCode(AdsRequest.REQUEST_SHOW_BANNER_ADS);
				ModuleManager.getInstance().startModule(null, AdsModule.class,
						adsRequest);
			}
			else
			{
				// Visibility is reset on every bind because a recycled row may last have shown an
				// ad.
				holder.mContentLayout.setVisibility(View.VISIBLE);
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.mAdsLayout.setVisibility(View.GONE);
				
				holder.titleText.setText(item.getTitle());

				// Clears blocks left from the row's previous note before the preview is built
				// again.
				holder.descriptionLayout.removeAllViews();

				if (item.getLocked() != Note.STATUS_LOCK) {

					// At most three non-empty text or checklist blocks are built, and photo or
					// empty blocks are skipped without counting. For blocks text, photo, text,
					// text, text, the preview shows the first three texts.
					int MAX_SIZE = 3;
					int size = 0;
					List<NoteBlock> datalist = NoteUtils
							.getObjectsFromJsonString(item.getContent());
					for (int i = 0; i < datalist.size(); i++) {
						NoteBlock note = datalist.get(i);
						note.setReadOnly(true);
						if (StringUtils.isEmpty(note.getOriginalContent()))
							continue;

						if (note.getType().equals(NoteConstants.TYPE_NOTE_TEXT)) {
							// create new text view
							size++;
							note.buildView(mActivity,
									holder.descriptionLayout);
						} else if (note.getType().equals(
								NoteConstants.TYPE_NOTE_CHECKLIST)) {
							size++;
							note.buildView(mActivity,
									holder.descriptionLayout);
						}

						if (size >= MAX_SIZE)
							break;
					}

					if (StringUtils.isNotEmpty(item.getThumbnail())) {
						// The image at the thumbnail path is loaded and scaled to 120 by 120
						// before it is shown.
						Bitmap bitmap = ImageUtils.getResizedBitmap(
								ImageUtils.getBitmap(item.getThumbnail()), 120, 120);
						holder.thumbnail.setImageBitmap(bitmap);
						holder.thumbnail.setVisibility(View.VISIBLE);
					} else {
						holder.thumbnail.setVisibility(View.GONE);
					}
				} else {
					// A locked note shows only the note_locked string as one read-only text block,
					// and its content and thumbnail stay hidden.
					String description = mActivity.getResources().getString(
							R.string.note_locked);

					NoteBlock note = new NoteBlock(description,
							NoteConstants.TYPE_NOTE_TEXT);
					note.setReadOnly(true);
					note.buildView(mActivity, holder.descriptionLayout);

					holder.thumbnail.setVisibility(View.GONE);
				}

				String created_suffix = mActivity.getResources().getString(
						R.string.note_created_time);
				String updated_suffix = mActivity.getResources().getString(
						R.string.note_updated_time);
				Log.d(NoteListAdapter.class.getName(),"created = "+ item.getCreated_date());
				Log.d(NoteListAdapter.class.getName(),"updated = "+ item.getUpdated_date());

				holder.createdDateText.setText(created_suffix
						+ FormatUtils.convertLongTimeToString(item.getCreated_date()));
				holder.updatedDateText.setText(updated_suffix
						+ FormatUtils.convertLongTimeToString(item.getUpdated_date()));
			}
		} else {
			v = null;
		}
		return v;
	}

	private class ViewHolder {
		public TextView titleText;
		public LinearLayout descriptionLayout;
		public TextView createdDateText;
		public TextView updatedDateText;
		public ImageView thumbnail;
		private LinearLayout mContentLayout;
		private FrameLayout mAdsLayout;

	}

	public void showAds() {
		Log.d(NoteListAdapter.class.getName(),"showAds()");
		if(dataList.size() > 0)
		{
			// Inserts at position 1, so the ad becomes the second row; the size guard keeps add(1,
			// …) from throwing on an empty list.
			dataList.add(1, new Note());
			notifyDataSetChanged();
		}
	}

}

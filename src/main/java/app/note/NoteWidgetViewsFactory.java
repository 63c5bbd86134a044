/*
 * Supplies rows for a list-style note widget. It reloads notes from NoteUtils.getNoteList on
 * create and on each data change, and renders each row with getNoteAppWidget in row mode. Row ids
 * are positions and not stable.
 */
package app.note;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

public class NoteWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	
	private List<Note> datalist = new ArrayList<Note>();
	private Application app = null;
	private int appWidgetId;
	public NoteWidgetViewsFactory(Application app,Intent intent){
		this.app = app;
		// Missing extras give INVALID_APPWIDGET_ID; the id only goes to getNoteAppWidget, which
		// does not use it in row mode.
		this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public void onCreate() {
		datalist = NoteUtils.getNoteList();
	}

	@Override
	public void onDataSetChanged() {
		datalist = NoteUtils.getNoteList();
	}

	/**
	 * datalist and app end up null, so the factory must not be used after this.
	 */
	@Override
	public void onDestroy() {
		app = null;
		appWidgetId = 0;
		if(datalist!=null)
			datalist.clear();
		datalist = null;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {	
		Note item = datalist.get(position);
		return NoteAppWidgetProvider.getNoteAppWidget(app.getApplicationContext(), item, appWidgetId, true);
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null makes the host use its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}

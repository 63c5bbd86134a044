package app.note;

import app.main.R;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Home-screen widget listing the latest notes. NoteWidgetService fills lnwp_list_view; a row's
 * fill-in intent adds its note ids to the template, which opens the editor.
 */
public class ListWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			Intent serviceIntent = new Intent(context, NoteWidgetService.class);
			serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// The data makes each widget's intent distinct, so each gets its own factory.
			serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.list_widget);
			views.setRemoteAdapter(R.id.lnwp_list_view, serviceIntent);

			Intent clickIntent = new Intent(context, NoteEditorActivity.class);
			PendingIntent template = PendingIntent.getActivity(context, appWidgetId, clickIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setPendingIntentTemplate(R.id.lnwp_list_view, template);

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}

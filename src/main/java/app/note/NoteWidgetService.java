/*
 * Gives each collection-widget binding a NoteWidgetViewsFactory built from the application and the
 * binding intent.
 */
package app.note;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class NoteWidgetService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new NoteWidgetViewsFactory(getApplication(), intent);
	}
}

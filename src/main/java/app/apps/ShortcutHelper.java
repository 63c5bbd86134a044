/*
 * Asks the launcher by broadcast to add a home-screen shortcut with the request's title and icon,
 * which opens the requested activity with the request's string extras.
 */
package app.apps;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

public class ShortcutHelper {

    public static void createShortCut(ShortcutRequest shortcutRequest){

        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutintent.putExtra("duplicate", false); // not allow duplicate shortcut

        // Application name
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutRequest.getTitle());

        // Application icon
        Parcelable icon = Intent.ShortcutIconResource.fromContext(shortcutRequest.getActivity(), shortcutRequest.getResId());
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        // Shortcut to activity need open
        Intent pendingIntent = new Intent(shortcutRequest.getActivity(), shortcutRequest.getOpenedActivity());

        // Set to same action as shortcut which created
        pendingIntent.setAction(shortcutintent.getAction());

        // NEW_TASK lets the target start in its own task when launched from the home screen;
        // CLEAR_TOP drops activities above an existing instance of the target.
        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Extra data is optional; each entry is copied as a string extra.
        if(shortcutRequest.getExtraData() != null){

            for(String name : shortcutRequest.getExtraData().keySet()){
                String value = shortcutRequest.getExtraData().get(name);
                Log.d(ShortcutHelper.class.getName(), "name = " + name + "; value = " + value);
                pendingIntent.putExtra(name, value);
            }
        }

        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, pendingIntent);
        // Sent from the activity; nothing reports back whether the launcher added the shortcut.
        shortcutRequest.getActivity().sendBroadcast(shortcutintent);
    }
}

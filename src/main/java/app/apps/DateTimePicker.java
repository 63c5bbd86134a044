/*
 * Chains two dialogs: a date picker opened on today's date, then on confirmation a time picker
 * opened on the current time. The chosen date and time build a TimeRequest that is passed to
 * ActionModule through uniqueCast.
 */
package app.apps;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import app.module.ModuleManager;

import java.util.Calendar;

public class DateTimePicker implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private Activity activity;
    /**
     * Created in onDateSet and completed in onTimeSet, so onTimeSet depends on a date having been
     * picked first.
     */
    private Calendar calendarPicker;

    public DateTimePicker(Activity activity){
        this.activity = activity;
    }

    public void show(){
        showDatePicker();
    }

    private void showDatePicker(){

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, this, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        calendarPicker = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar.MONTH; hour and minute keep the current values
        // until onTimeSet overwrites them.
        calendarPicker.set(year, monthOfYear, dayOfMonth);

        showTimePicker();
    }

    private void showTimePicker(){

        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, this, hour, minute, false);
        // The dialog uses 12-hour display; hourOfDay still arrives in the range 0 to 23.
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        calendarPicker.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendarPicker.set(Calendar.MINUTE, minute);
        // Seconds are cleared but milliseconds keep the value from when onDateSet ran.
        calendarPicker.set(Calendar.SECOND, 0);

        TimeRequest timeRequest = new TimeRequest(activity);
        timeRequest.setTimeInMillis(calendarPicker.getTimeInMillis());

        ActionModule actionModule = (ActionModule) ModuleManager.getInstance().getModule(ActionModule.class);
        actionModule.uniqueCast(timeRequest);
    }
}

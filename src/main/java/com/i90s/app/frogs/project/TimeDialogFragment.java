/*
 * Shows a dialog at the bottom of the screen with four NumberPickers for year, month, day and
 * hour, and returns the chosen moment to the host Activity. newInstance stores a title and an
 * optional starting Date in the arguments. onActivityCreated seeds one Calendar from that date, or
 * from now plus five hours, and sets each picker's range and value from it. The picker listeners
 * then keep that same Calendar up to date, and the finish button hands its time and the fragment
 * tag to the OnGetDateListener that onAttach took from the host Activity.
 */
package com.i90s.app.frogs.project;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间
 */
public class TimeDialogFragment extends DialogFragment {

    /**
     * Arguments keys for the dialog title and the optional initial Date.
     */
    private static final String TITLE = "TITLE", DATE = "DATE";
    private OnGetDateListener mOnGetDateListener;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Binding the host here makes an Activity that lacks OnGetDateListener fail with a
            // ClassCastException as soon as the dialog attaches.
            mOnGetDateListener = (OnGetDateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(String.format("%s must implements OnGetDateListener", activity.toString()));
        }
    }

    public static TimeDialogFragment newInstance(String title) {
        // A null date makes onActivityCreated start from the current time plus five hours.
        return newInstance(title, null);
    }

    public static TimeDialogFragment newInstance(String title, Date date) {
        TimeDialogFragment timeDialogFragment = new TimeDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putSerializable(DATE, date);
        timeDialogFragment.setArguments(args);
        return timeDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(VLUtils.getScreenWidth(getActivity()), window.getAttributes().height);
        final NumberPicker yearNumberPicker = getView().findViewById(R.id.yearNumberPicker);
        final NumberPicker monthNumberPicker = getView().findViewById(R.id.monthNumberPicker);
        final NumberPicker dayNumberPicker = getView().findViewById(R.id.dayNumberPicker);
        final NumberPicker hourNumberPicker = getView().findViewById(R.id.hourNumberPicker);
        TextView cancelTv = getView().findViewById(R.id.cancelTv);
        TextView finishTv = getView().findViewById(R.id.finishTv);
        TextView titleTv = getView().findViewById(R.id.titleTv);
        Bundle bundle = getArguments();
        String title = bundle.getString(TITLE);
        // An empty or missing title falls back to the built-in prompt for a start time.
        if(VLUtils.stringIsEmpty(title)){
            title = "请选择起始时间";
        }
        titleTv.setText(title);
        monthNumberPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Formatters change only the label, so the picker values stay plain numbers; for
                // example, value 3 is shown as 3月.
                return String.format("%s月", value);
            }
        });
        dayNumberPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%s日", value);
            }
        });
        hourNumberPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%s点", value);
            }
        });
        final Calendar calendar = Calendar.getInstance();
        Date date = (Date) bundle.getSerializable(DATE);
        if (date != null) {
            calendar.setTime(date);
        }else{
            // Calendar is lenient by default, so an hour past 23 rolls into the next day. For
            // example, 21:00 plus five hours gives 02:00 on the following date.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 5);
        }
        yearNumberPicker.setMinValue(calendar.get(Calendar.YEAR));
        // Only the seed year and the year after it can be chosen.
        yearNumberPicker.setMaxValue(calendar.get(Calendar.YEAR) + 1);
        yearNumberPicker.setValue(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so the picker shows 1 to 12 and the month listener
        // subtracts 1 again when writing back.
        monthNumberPicker.setMaxValue(calendar.getActualMaximum(Calendar.MONTH) + 1);
        monthNumberPicker.setMinValue(calendar.getActualMinimum(Calendar.MONTH) + 1);
        monthNumberPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range follows the length of the chosen month, for example 1 to 28 for February
        // 2023.
        dayNumberPicker.setMinValue(calendar.getActualMinimum(Calendar.DATE));
        dayNumberPicker.setMaxValue(calendar.getActualMaximum(Calendar.DATE));
        dayNumberPicker.setValue(calendar.get(Calendar.DATE));
        // HOUR_OF_DAY spans 0 to 23, so the hour picker covers a whole day.
        hourNumberPicker.setMaxValue(calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        hourNumberPicker.setMinValue(calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        hourNumberPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        // Each listener writes straight into the calendar that is handed back on confirm. A month
        // change also clamps the day to that month's length.
        yearNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                calendar.set(Calendar.YEAR, newVal);
            }
        });
        monthNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Setting the day to 1 first stops the month change from overflowing; from 31
                // January, setting month 2 would otherwise roll into March. The new maximum then
                // clamps the day picker, for example from 31 to 28 in a 28-day February, and that
                // clamped value is written back.
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.MONTH, newVal - 1);
                dayNumberPicker.setMaxValue(calendar.getActualMaximum(Calendar.DATE));
                calendar.set(Calendar.DATE, dayNumberPicker.getValue());
            }
        });
        dayNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                calendar.set(Calendar.DATE, newVal);
            }
        });
        hourNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                calendar.set(Calendar.HOUR_OF_DAY, newVal);
            }
        });
        List<NumberPicker> numberPickers = new ArrayList<>();
        numberPickers.add(yearNumberPicker);
        numberPickers.add(monthNumberPicker);
        numberPickers.add(dayNumberPicker);
        numberPickers.add(hourNumberPicker);
        // Restyle the selection divider through NumberPicker's private fields
        for (NumberPicker numberPicker : numberPickers) {
            // getDeclaredFields sees only fields declared on the picker's own runtime class. If
            // neither name is found, the two loops end without changing anything.
            Field[] pickerFields = numberPicker.getClass().getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // This replaces the divider drawable with the app's accent color. An
                        // access failure is only printed.
                        pf.set(numberPicker, new ColorDrawable(getActivity().getResources().getColor(R.color.colorAccent)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    try {
                        // Sets the divider thickness to 1 dp converted to pixels.
                        pf.set(numberPicker, VLUtils.dip2px(1F));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            try {
                // Calls the private changeValueByOne with true on each picker. Any failure,
                // including the method not being declared on the runtime class, is caught and
                // printed, so the dialog still opens.
                Method method = numberPicker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
                method.setAccessible(true);
                method.invoke(numberPicker, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener, so the host receives no
                // date.
                getDialog().dismiss();
            }
        });

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The tag given when the
                // fragment was shown is passed back, so one Activity can tell several time dialogs
                // apart.
                getDialog().dismiss();
                if (mOnGetDateListener != null) {
                    mOnGetDateListener.getDate(calendar.getTime(), getTag());
                }
            }
        });

    }

    /**
     * Implemented by the host Activity to receive the confirmed Date and the dialog's tag.
     */
    public interface OnGetDateListener {
        void getDate(Date date, String tag);
    }
}

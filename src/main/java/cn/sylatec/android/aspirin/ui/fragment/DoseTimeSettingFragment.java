/*
 * A bottom-anchored dialog where the user builds a list of up to four daily dose times, each row a
 * TimeItemView in mTimeContainer. Rows start from the "times" argument, and a shared
 * TimePickerDialog either edits a tapped row or appends a new one. The setTimeBy flag, set when
 * the picker is opened, tells onTimeSet which of these to do. Pressing the confirm layout reads
 * every row back, in order, into doseTimes and passes that list to the TimeSettleListener.
 */
package cn.sylatec.android.aspirin.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.ui.activity.BaseActivity;
import cn.sylatec.android.aspirin.ui.widget.TimeItemView;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class DoseTimeSettingFragment extends DialogFragment
		implements View.OnClickListener, TimeItemView.OnTimeItemClickListener, TimePickerDialog.OnTimeSetListener {

	private static final String TAG = DoseTimeSettingFragment.class.getSimpleName();

	@Bind(R.id.ll_add) LinearLayout mLlAdd;
	@Bind(R.id.ll_minus) LinearLayout mLlMinus;
	@Bind(R.id.ll_time_container) LinearLayout mTimeContainer;
	@Bind(R.id.ll_sure) LinearLayout mSureLayout;

	private int mTimesEachDay;
	private TimePickerDialog mTimePicker;
	private TimeSettleListener mTimeSettleListener;
	private TextView modTarget;
	/**
	 * 0 means the picked time edits modTarget; 1 means it appends a row. Starts as 0.
	 */
	private int setTimeBy;
	/**
	 * Same list object taken from the arguments; confirm clears and refills it in place.
	 */
	private ArrayList<String> doseTimes;

	public static DoseTimeSettingFragment newInstance(ArrayList<String> times) {
		Bundle args = new Bundle();
		args.putStringArrayList("times", times);
		DoseTimeSettingFragment fragment = new DoseTimeSettingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is only non-null when the fragment was made through newInstance.
		doseTimes = getArguments().getStringArrayList("times");
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dose_time_set, container, false);
		ButterKnife.bind(this, view);
		mLlAdd.setOnClickListener(this);
		mLlMinus.setOnClickListener(this);
		mSureLayout.setOnClickListener(this);

		//show view accordingly
		if (doseTimes != null) {
			// mTimesEachDay stays 0 when no list was supplied, so no rows are built.
			mTimesEachDay = doseTimes.size();
		}
		if (mTimesEachDay > 0 && getActivity() != null) {
			// At most four rows are built even if more times were supplied, matching the cap
			// enforced by the add button.
			for (int i = 0; i < 4 && i < mTimesEachDay; i++) {
				TimeItemView timeItem = new TimeItemView(getActivity());
				timeItem.setTimeText(doseTimes.get(i));
				timeItem.setEditVisibility(true);
				timeItem.setTimeClickListener(this);

				mTimeContainer.addView(timeItem);
			}
		}

		return view;
	}

	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// Anchors the dialog at the bottom of the screen, centred horizontally.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		// transparent background and make the window fill the screen
		Window window = getDialog().getWindow();
		// The window is set up before super.onActivityCreated, which attaches the inflated view to
		// the dialog; onStart later narrows the height to WRAP_CONTENT.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//noinspection ResourceType
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Init Dialog
		super.onActivityCreated(savedInstanceState);
		setTimePicker(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Creates one picker, initialised to the current hour and minute, which is reused for both
	 * adding and editing rows.
	 */
	private void setTimePicker(Bundle savedInstanceState) {
		final Calendar calendar = Calendar.getInstance();
		mTimePicker =
				TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
						true, false);
		// After recreation, a picker restored under TAG would otherwise have no
		// listener, and the picked time would be dropped.
		if (savedInstanceState != null) {
			TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag(TAG);
			if (tpd != null) {
				tpd.setOnTimeSetListener(this);
			}
		}
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		// Any other setTimeBy value is ignored and the picked time is discarded.
		switch (setTimeBy) {
			case 0:
				modTimeItemView(hourOfDay, minute);
				break;
			case 1:
				addTimeItemView(hourOfDay, minute);
				break;
		}
	}

	/**
	 * No count check here; the four-row limit is checked in onClick before the picker is shown.
	 */
	private void addTimeItemView(int hourOfDay, int minute) {
		TimeItemView timeItem = new TimeItemView(getActivity());
		timeItem.setEditVisibility(true);
		TextView timeText = timeItem.getTimeTextView();
		setTimeItemText(hourOfDay, minute, timeText);
		timeItem.setTimeClickListener(this);
		mTimeContainer.addView(timeItem);
	}

	private void modTimeItemView(int hourOfDay, int minute) {
		if (modTarget != null) {
			setTimeItemText(hourOfDay, minute, modTarget);
		}
	}

	/**
	 * Zero-pads each part below 10 to two digits: hour 9 and minute 5 give "09:05", while 14 and
	 * 30 give "14:30".
	 */
	private void setTimeItemText(int hourOfDay, int minute, TextView timeText) {
		if (hourOfDay > 9) {
			if (minute > 9) {
				timeText.setText(String.format("%d:%d", hourOfDay, minute));
			} else {
				timeText.setText(String.format("%d:%s", hourOfDay, "0" + minute));
			}
		} else {
			if (minute > 9) {
				timeText.setText(String.format("%s:%d", "0" + hourOfDay, minute));
			} else {
				timeText.setText(String.format("%s:%s", "0" + hourOfDay, "0" + minute));
			}
		}
	}

	@Override
	public void onTimeItemClick(TextView target) {
		// Remembers which row's text to overwrite once the picker reports a time.
		modTarget = target;
		mTimePicker.setVibrate(false);
		mTimePicker.setCloseOnSingleTapMinute(false);
		mTimePicker.show(getFragmentManager(), TAG);
		// The picker only reports a time after user interaction, so setting the mode after show
		// still takes effect in time.
		setTimeBy = 0;
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_sure:
				// Every child is a TimeItemView because rows are only ever added as TimeItemViews,
				// which makes the cast below hold.
				int finalCount = mTimeContainer.getChildCount();
				if (doseTimes == null) {
					doseTimes = new ArrayList<String>();
				}
				doseTimes.clear();
				if (finalCount > 0) {
					for (int i = 0; i < finalCount; i++) {
						TimeItemView timeItem = (TimeItemView) mTimeContainer.getChildAt(i);
						String time = timeItem.getTime();
						doseTimes.add(time);
					}
				}
				// An empty container yields an empty list, which is still delivered to the
				// listener.
				if (mTimeSettleListener != null) {
					mTimeSettleListener.onTimeSettle(doseTimes);
				}
				break;

			case R.id.ll_add:
				// Beyond four rows, a toast is shown through the hosting BaseActivity and no
				// picker opens.
				if (mTimeContainer.getChildCount() >= 4) {
					((BaseActivity) getActivity()).showToastMessage("最多只能添加4次服药时间");
				} else {
					mTimePicker.setVibrate(false);
					mTimePicker.setCloseOnSingleTapMinute(false);
					mTimePicker.show(getFragmentManager(), TAG);
					setTimeBy = 1;
				}
				break;

			case R.id.ll_minus:
				int count = mTimeContainer.getChildCount();
				// Removes the last row and does nothing when there are none.
				if (count > 0) {
					mTimeContainer.removeViewAt(count - 1);
				}
				break;
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields so the old views are not held after the view is destroyed.
		ButterKnife.unbind(this);
	}

	public void setTimeSettleListener(TimeSettleListener listener) {
		mTimeSettleListener = listener;
	}

	/**
	 * Receives the confirmed times in row order as text, in the format set by setTimeItemText or
	 * as supplied.
	 */
	public interface TimeSettleListener {
		void onTimeSettle(ArrayList<String> times);
	}
}

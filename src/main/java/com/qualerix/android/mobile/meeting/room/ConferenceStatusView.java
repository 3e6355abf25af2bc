/*
 * Meeting status bar that shows the title with a member count, a running hh:mm:ss timer and a
 * minimize button. The shared MeetingLife live data is observed from construction until the view
 * is detached, and each non-null value goes into the data-bound layout. The timer works like
 * TimerView's. It also guards the elapsed count with the view's monitor so setStartMillsTime can
 * reset it, and fires an optional per-second callback on the timer thread.
 */
package com.qualerix.android.mobile.meeting.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.databinding.ViewConferenceStatusBinding;
import com.qualerix.common.mobile.GlobalViewModelProvider;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ConferenceStatusView extends ConstraintLayout {

    private ViewConferenceStatusBinding binding;

    private ShareMeetingLifeVM vm;

    private long startTime;

    private long mMillsTime;

    private Timer timer;

    //计时器
    private TimerTask timerTask;

    private OnSecondListener onSecondListener;

    private ImageView iv_minimize;

    private TextView tv_conference_info;

    private TextView tv_timer;

    private String title;

    private String conferenceMemberCount;

    private MinimizeClickListener minimizeClickListener;

    public ConferenceStatusView(Context context) {
        this(context, null);
    }

    public ConferenceStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConferenceStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToParent is true, so the layout's children are added into this ConstraintLayout
        // and the findViewById calls below can find them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_conference_status, this, true);
        iv_minimize = findViewById(R.id.iv_minimize);
        tv_conference_info = findViewById(R.id.tv_conference_info);
        tv_timer = findViewById(R.id.tv_timer);
        iv_minimize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set later or never, so clicks before that do nothing.
                if (minimizeClickListener != null) {
                    minimizeClickListener.onMinimizeClick();
                }
            }
        });

        vm = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM.class);
        // observeForever is not tied to a lifecycle owner, so removal in onDetachedFromWindow is
        // the only thing that stops updates.
        vm.getMeetingLife().observeForever(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the shared view model would keep calling into and holding this detached
        // view.
        vm.getMeetingLife().removeObserver(observer);
    }

    public void startTimer(final long currentTime) {
        cancelTimer();
        startTime = currentTime;
        // currentTime must be an epoch timestamp in milliseconds; this gives the elapsed time
        // since then.
        mMillsTime = System.currentTimeMillis() - currentTime;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                final String time;
                // Shares the view's lock with setStartMillsTime, so the increment and the format
                // see one consistent value.
                synchronized (ConferenceStatusView.this) {
                    mMillsTime += 1000;
                    time = String.format(Locale.getDefault(), " %02d:%02d:%02d ", mMillsTime / (60 * 60 * 1000) % 24, mMillsTime / (60 * 1000) % 60, mMillsTime / 1000 % 60);
                }
                // Runs on the timer thread before the text update is posted, so any UI work in the
                // callback must be posted by the caller.
                if (onSecondListener != null){
                    onSecondListener.onSecondCallback();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        tv_timer.setText(time);
                    }
                });

            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    public void setStartMillsTime(final long startMillsTime) {
        synchronized (this) {
            // The next tick adds 1000 to this, so passing 60000 shows " 00:01:01 ".
            mMillsTime = startMillsTime;
        }
    }

    private final Observer<MeetingLife> observer = new Observer<MeetingLife>() {
        @Override
        public void onChanged(MeetingLife meetingLife) {
            // Null values are ignored and the binding keeps the last meeting.
            if (meetingLife != null) {
                binding.setViewModel(meetingLife);
            }
        }
    };

    public long getStartTime() {
        return startTime;
    }

    public ConferenceStatusView setStartTime(long startTime) {
        // Only stores the value; it neither restarts the timer nor changes the elapsed count.
        // Returns this for chaining.
        this.startTime = startTime;
        return this;
    }

    public void setConferenceTitle(String title) {
        this.title = title;
        updateConferenceInfo();
    }

    public void updateMemberSize(int meetingUsers) {
        // The conference_size string resource is used as a format pattern filled with the member
        // count.
        conferenceMemberCount = String.format(getResources().getString(R.string.conference_size), meetingUsers);
        updateConferenceInfo();
    }


    private void updateConferenceInfo() {
        // Null parts become empty strings, and the space is always kept, so with no title the text
        // starts with a space.
        String value = (title == null ? "" : title) + " " + (conferenceMemberCount == null ? "" : conferenceMemberCount);
        tv_conference_info.setText(value);
    }

    public void cancelTimer() {
        // Safe to call when no timer runs; startTimer relies on this to replace a previous timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void setMinimizeClickListener(MinimizeClickListener minimizeClickListener) {
        this.minimizeClickListener = minimizeClickListener;
    }

    public void setOnSecondListener(OnSecondListener onSecondListener) {
        this.onSecondListener = onSecondListener;
    }

    public interface MinimizeClickListener {

        void onMinimizeClick();
    }

    public interface OnSecondListener {

        void onSecondCallback();
    }
}

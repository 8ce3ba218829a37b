package com.meituan.epassport.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.meituan.epassport.R;

import java.util.Locale;

/**
 * The "get code" button: after a code is sent it stays disabled for 60 seconds and shows the
 * seconds left, then tells its listener.
 */
public class CountdownButton extends AppCompatButton {
    private static final int SECONDS = 60;
    private int secondsLeft;
    private CompletionListener completionListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrementing first means the first tick shows 59. The 60th tick, after 60 seconds,
            // reaches 0 and ends the run.
            secondsLeft--;
            if (secondsLeft <= 0) {
                // Running out does not enable the button again; the listener has to
                // (TickerInputText calls reset).
                setText(R.string.epassport_get_sms_code);
                if (completionListener != null) {
                    completionListener.onCountdownComplete();
                }
                return;
            }
            showSecondsLeft();
            postDelayed(this, 1000);
        }
    };

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.epassport_get_sms_code);
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    /** Disables the button and counts down from 60 seconds. */
    public void startCountdown() {
        // Without this, restarting during a run would post a second tick and count two seconds
        // each second.
        removeCallbacks(tick);
        secondsLeft = SECONDS;
        setEnabled(false);
        showSecondsLeft();
        postDelayed(tick, 1000);
    }

    /** Stops any countdown and makes the button usable again. */
    public void reset() {
        removeCallbacks(tick);
        setEnabled(true);
        setText(R.string.epassport_get_sms_code);
    }

    private void showSecondsLeft() {
        setText(String.format(Locale.getDefault(), "%ds后重新获取", secondsLeft));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The countdown stops on detach. If the view is attached again it stays disabled with the
        // last number until reset or a new start.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * Told when a countdown ran out.
     */
    public interface CompletionListener {
        void onCountdownComplete();
    }
}

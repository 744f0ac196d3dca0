/*
 * Keeps a vertical offset that setOffset applies to the content view, the status view and the
 * header together; the header sits at offset minus its own height, so it slides in as the content
 * moves down. A downward drag past the touch slop is intercepted only while canPull holds. The
 * drag follows the finger at half speed, and on release it either starts a refresh or animates
 * back to zero. startRefresh sets refreshing, shows loading and calls the listener, while
 * finishRefresh animates closed and the header returns to normal when that animation ends.
 * onFinishInflate creates the status and header views, so it must run before showView or any
 * refresh call.
 */
package com.zalnerio.carowner.widget.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.widget.pulltorefresh.view.HeadView;
import com.zalnerio.carowner.widget.pulltorefresh.view.RefreshHeadView;

/**
 * Wraps one content view (the list), declared as its only child in the layout. Pulling down while
 * the shown view is at its top moves everything down under the header; released past the header's
 * height it refreshes until finishRefresh(). showView switches between the content and the
 * loading, empty and error views (ViewStatus).
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * Added last in onFinishInflate, so it draws above the content and status views.
     */
    private HeadView headView;
    private View contentView;
    /**
     * A single overlay that serves the loading, empty and error states.
     */
    private View statusView;
    private TextView tvStatus;
    private ProgressBar pbStatus;
    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    /**
     * Set by startRefresh and cleared by finishRefresh; while set, canPull blocks any new pull.
     */
    private boolean refreshing = false;
    private int status = ViewStatus.CONTENT_STATUS;
    private String emptyText;
    private int touchSlop;
    private float downY;
    /**
     * Current downward shift in pixels; 0 means the header is closed.
     */
    private float offset = 0;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        emptyText = context.getString(R.string.pull_empty);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the status and header views are added, so index 0 is still the child
        // declared in XML.
        contentView = getChildAt(0);
        // Inflated with this as parent only to get layout params (attach is false), then added
        // explicitly below.
        statusView = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_status, this, false);
        tvStatus = (TextView) statusView.findViewById(R.id.pull_status_text);
        pbStatus = (ProgressBar) statusView.findViewById(R.id.pull_status_progress);
        statusView.setVisibility(GONE);
        addView(statusView);
        headView = new RefreshHeadView(getContext());
        headView.normal();
        addView(headView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Opens the header and refreshes, as a pull past the threshold does. Asked for while the view
     * is being made (not yet attached), it runs once the view is in place.
     */
    public void autoRefresh() {
        if (isAttachedToWindow()) {
            startRefresh();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void finishRefresh() {
        // The guard makes a call while not refreshing, or a repeated call, do nothing.
        if (refreshing) {
            refreshing = false;
            // Shows the done text during the closing animation; the header's normal text comes
            // back only when that animation ends.
            headView.finishing(offset, headHeight());
            animateTo(0);
        }
    }

    public void showView(@ViewStatus.VIEW_STATUS int status) {
        this.status = status;
        // For example, LOADING_STATUS hides the content, shows the status view with the spinner
        // and sets the loading text.
        contentView.setVisibility(status == ViewStatus.CONTENT_STATUS ? VISIBLE : GONE);
        statusView.setVisibility(status == ViewStatus.CONTENT_STATUS ? GONE : VISIBLE);
        pbStatus.setVisibility(status == ViewStatus.LOADING_STATUS ? VISIBLE : GONE);
        if (status == ViewStatus.EMPTY_STATUS) {
            tvStatus.setText(emptyText);
        } else if (status == ViewStatus.ERROR_STATUS) {
            tvStatus.setText(R.string.pull_error);
        } else {
            tvStatus.setText(R.string.pull_loading);
        }
    }

    /**
     * The text of the empty view.
     */
    public void setEmptyText(String text) {
        emptyText = text;
        // The shown text changes only while the empty view is visible; otherwise the next
        // showView(EMPTY_STATUS) uses the new text.
        if (status == ViewStatus.EMPTY_STATUS) {
            tvStatus.setText(text);
        }
    }

    private void startRefresh() {
        refreshing = true;
        headView.loading();
        // Opens to exactly the header's height; the listener is called at once, before this
        // animation ends.
        animateTo(headHeight());
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    private int headHeight() {
        // This is 0 before the first layout, which leaves the header closed and keeps a release
        // from refreshing.
        return headView.getView().getHeight();
    }

    /**
     * Moves the shown views down by offset, with the header just above them.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        contentView.setTranslationY(offset);
        statusView.setTranslationY(offset);
        // Example: with a 60px header and an offset of 30, the header is translated to -30, so
        // half of it shows.
        headView.getView().setTranslationY(offset - headHeight());
    }

    private void animateTo(float target) {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel fires onAnimationEnd, which
            // would otherwise snap the offset or reset the header for the old target.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starts from the current offset, so an interrupted move carries on from where it is.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (refreshing) {
                    // While refreshing, holds the header open at its current height.
                    setOffset(headHeight());
                } else {
                    // Resets the header text only once closed, so the done text stays visible
                    // while it closes.
                    headView.normal();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known from the first layout on; an autoRefresh before it opens
        // the header here.
        setOffset(refreshing && !animator.isRunning() ? headHeight() : offset);
    }

    private boolean canPull() {
        // Checks whichever view is visible; canScrollVertically(-1) being false means that view is
        // at its top.
        View shown = status == ViewStatus.CONTENT_STATUS ? contentView : statusView;
        return canRefresh && !refreshing && !shown.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because after interception the later events go to onTouchEvent, which
            // measures from this point.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Example: with a touch slop of 8px, a 5px move leaves events to the children and a
            // 12px move takes them over. Upward moves give a negative difference and are never
            // intercepted.
            return canPull() && ev.getY() - downY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When pulling is not allowed, for example while refreshing, ordinary FrameLayout handling
        // applies.
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Calls begin only when a pull starts from the closed position.
                if (offset == 0) {
                    headView.begin();
                }
                // Half the finger's way, so the list follows with some resistance.
                setOffset(Math.max(0, (ev.getY() - downY) / 2));
                // The header compares offset with its height to choose between the pull text and
                // the release text.
                headView.progress(offset, headHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with a 60px header, a 130px drag gives an offset of 65 and refreshes,
                // while a 100px drag gives 50 and closes. offset > 0 stops a refresh while the
                // height is still 0.
                if (offset >= headHeight() && offset > 0) {
                    startRefresh();
                } else {
                    animateTo(0);
                }
                break;
        }
        // Consumes every event while a pull is allowed.
        return true;
    }

}

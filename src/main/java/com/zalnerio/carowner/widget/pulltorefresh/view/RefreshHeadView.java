/*
 * Carries out the HeadView calls that PullToRefreshLayout makes. begin and normal show the pull
 * prompt without the spinner, and progress switches to the release prompt once the pull reaches
 * the header's height. loading shows the spinner and the refreshing text, and finishing hides the
 * spinner and shows the done text. Only the text and the spinner's visibility change here; the
 * layout sets the view's position.
 */
package com.zalnerio.carowner.widget.pulltorefresh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnerio.carowner.R;

/**
 * The default header: a line of text that follows the pull, with a spinner while refreshing.
 */
public class RefreshHeadView implements HeadView {
    private View view;
    private TextView tvText;
    private ProgressBar progressBar;

    public RefreshHeadView(Context context) {
        // Inflated with a null parent, so the XML root's layout params are not applied;
        // PullToRefreshLayout supplies params when it adds the view.
        view = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, null);
        tvText = (TextView) view.findViewById(R.id.pull_head_text);
        progressBar = (ProgressBar) view.findViewById(R.id.pull_head_progress);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void begin() {
        normal();
    }

    @Override
    public void normal() {
        progressBar.setVisibility(View.GONE);
        tvText.setText(R.string.pull_to_refresh);
    }

    @Override
    public void progress(float progress, float maxProgress) {
        tvText.setText(progress >= maxProgress ? R.string.pull_release_to_refresh : R.string.pull_to_refresh);
    }

    @Override
    public void finishing(float progress, float maxProgress) {
        progressBar.setVisibility(View.GONE);
        tvText.setText(R.string.pull_refresh_done);
    }

    @Override
    public void loading() {
        progressBar.setVisibility(View.VISIBLE);
        tvText.setText(R.string.pull_refreshing);
    }

}

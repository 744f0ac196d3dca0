package com.zalnerio.carowner.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerio.carowner.R;

/**
 * Title bar: a back button that finishes the host Activity (shown unless init says otherwise),
 * the centred title, and an optional right-hand text or icon that init sets up.
 */
public class CommonTitle extends RelativeLayout {
    private TextView back, title, rightText;
    private ImageView rightIcon;
    /**
     * The right-hand view that init chose; null until then.
     */
    private View rightView;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_common_title, this);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        back = (TextView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.title_right_text);
        rightIcon = (ImageView) findViewById(R.id.title_right_icon);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void init(String text, boolean showBack) {
        setTitle(text);
        back.setVisibility(showBack ? VISIBLE : GONE);
    }

    public void init(String text, boolean showBack, String right, OnClickListener listener) {
        init(text, showBack);
        rightText.setText(right);
        rightText.setOnClickListener(listener);
        rightView = rightText;
        setRightViewVisible(true);
    }

    /**
     * The listener gets the icon view, so it can anchor a popup under it.
     */
    public void init(String text, boolean showBack, @DrawableRes int right, OnClickListener listener) {
        init(text, showBack);
        rightIcon.setImageResource(right);
        rightIcon.setOnClickListener(listener);
        rightView = rightIcon;
        setRightViewVisible(true);
    }

    public void setRightViewVisible(boolean visible) {
        if (rightView != null) {
            rightView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}

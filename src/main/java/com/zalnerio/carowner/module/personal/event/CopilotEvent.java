/*
 * Declares the copilot screen's callbacks: two click handlers and one text-change handler.
 */
package com.zalnerio.carowner.module.personal.event;

import android.view.View;

public interface CopilotEvent {
    void bind(View view);
    void contacts(View view);
    void onTextChanged(CharSequence s, int start, int before, int count);
}

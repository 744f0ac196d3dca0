/*
 * Declares four click callbacks for the profile screen, each given the clicked View.
 */
package com.zalnerio.carowner.module.personal.event;

import android.view.View;

public interface ProfileEvent {
    void avatarClick(View view);
    void realNameCertification(View view);
    void carInfo(View view);
    void copilotManage(View view);
}

/*
 * Declares the real-name certification screen's callbacks: two text-change handlers in
 * TextWatcher.onTextChanged form, six click handlers for front and back document photos, and a
 * commit click.
 */
package com.zalnerio.carowner.module.personal.event;

import android.view.View;

public interface RealNameCertificationEvent {
    void onTextChanged1(CharSequence s, int start, int before, int count);
    void onTextChanged2(CharSequence s, int start, int before, int count);
    void onIdCardFrontClick(View view);
    void onIdCardOppositeClick(View view);
    void onLicenseFrontClick(View view);
    void onLicenseOppositeClick(View view);
    void onTransportCardFrontClick(View view);
    void onTransportCardBackClick(View view);
    void commit(View view);
}

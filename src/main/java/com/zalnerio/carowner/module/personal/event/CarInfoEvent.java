/*
 * Declares the callbacks the car info screen needs: click handlers that each take the clicked
 * View, and text-change handlers for the engine number, carriage and load fields.
 */
package com.zalnerio.carowner.module.personal.event;

import android.view.View;

public interface CarInfoEvent {
    void carNumClick(View view);

    void plateColorClick(View view);

    /**
     * The four parameters follow TextWatcher.onTextChanged: the new text, where the change starts,
     * how many characters were replaced and how many were inserted.
     */
    void engineTextChanged(CharSequence s, int start, int before, int count);

    void carriageTextChanged(CharSequence s, int start, int before, int count);

    void carBrandClick(View view);

    void carTypeClick(View view);

    void carLengthClick(View view);

    void loadTextChanged(CharSequence s, int start, int before, int count);

    void carFrontClick(View view);

    void carSideClick(View view);

    void carBackClick(View view);

    void vehicleFrontClick(View view);

    void vehicleOppositeClick(View view);

    void transFrontClick(View view);

    void transOppositeClick(View view);

    void passOverrunTransportationCardClick(View view);

    void toggleFollow(View view);

    void commit(View view);

    void changeListClick(View view);
}

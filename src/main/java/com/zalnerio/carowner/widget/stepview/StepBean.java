package com.zalnerio.carowner.widget.stepview;

/**
 * One step of a HorizontalStepView: its text and whether it is done, current or still to come.
 */
public class StepBean {
    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}

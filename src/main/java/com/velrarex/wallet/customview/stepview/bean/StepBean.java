/*
 * Holds a step's name and state. setState changes the state, but a HorizontalStepView reads it
 * only when setStepViewTexts runs again.
 */
package com.velrarex.wallet.customview.stepview.bean;

/**
 * One step of a HorizontalStepView: state 1 done, 0 current, -1 not reached.
 */
public class StepBean {
    public static final int STEP_COMPLETED = 1;
    /**
     * There is no constant for the current step; any other value, such as 0, is drawn like a
     * completed step but keeps its number.
     */
    public static final int STEP_UNDO = -1;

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

    public void setState(int state) {
        this.state = state;
    }
}

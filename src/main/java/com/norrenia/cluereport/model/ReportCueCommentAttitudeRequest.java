/*
 * Carries one int attitude state, which is zero until set; the setter stores any value unchecked.
 */
package com.norrenia.cluereport.model;

public class ReportCueCommentAttitudeRequest {

   private int attitude_state;

    public int getAttitude_state() {
        return attitude_state;
    }

    public void setAttitude_state(int attitude_state) {
        this.attitude_state = attitude_state;
    }
}

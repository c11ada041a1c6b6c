/*
 * Action callback tied to the Leave activity; both the result and the error handlers receive their
 * string and do nothing with it.
 */
package com.cyvalor.edrive.coach.ui;

import com.cyvalor.edrive.coach.core.ActionAdapter;

class LeaveActionAdapter extends ActionAdapter {
    final Leave leave;

    LeaveActionAdapter(Leave leaveActivity) {
        leave = leaveActivity;
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onResult(String json) {
    }
}

/*
 * Exit button for MainActivity's no-network dialog: closes the dialog, then finishes MainActivity.
 */
package com.cyvalor.edrive.coach;

import android.view.View;

class ExitClickListener
  implements View.OnClickListener
{
  final MainActivity mainActivity;
  
  ExitClickListener(MainActivity activity)
  {
    this.mainActivity = activity;
  }
  
  public void onClick(View view)
  {
    this.mainActivity.confirmDialog.dismiss();
    this.mainActivity.finish();
  }
}

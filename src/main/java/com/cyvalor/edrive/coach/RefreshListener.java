/*
 * Receives whether a token refresh started by BaseActivity succeeded.
 */
package com.cyvalor.edrive.coach;

public interface RefreshListener
{
  void onRefreshResult(boolean success);
}

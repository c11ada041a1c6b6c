/*
 * Receives whether a token refresh started by BaseFragmentActivity succeeded.
 */
package com.cyvalor.edrive.coach;

public interface LoginRefreshListener
{
  void onRefreshResult(boolean success);
}

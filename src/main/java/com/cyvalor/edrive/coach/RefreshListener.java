package com.cyvalor.edrive.coach;

public abstract interface RefreshListener
{
  public abstract void onRefreshResult(boolean success);
}

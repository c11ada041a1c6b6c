package com.cyvalor.edrive.coach;

public abstract interface LoginRefreshListener
{
  public abstract void onRefreshResult(boolean success);
}

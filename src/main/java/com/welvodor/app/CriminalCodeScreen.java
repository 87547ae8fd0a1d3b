package com.welvodor.app;

/** Articles of the criminal code that the main admin keeps: list, add, edit. */
final class CriminalCodeScreen {
  private final MainActivity a;
  CriminalCodeScreen(MainActivity activity){a=activity;}
  void adminList(){}
}

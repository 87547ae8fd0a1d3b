package com.welvodor.app;

/** The main admin's control center: server state, statistics, notifications, common chats, maintenance, backups, units, journal. */
final class AdminControlCenterScreen {
  private final MainActivity a;
  AdminControlCenterScreen(MainActivity activity){a=activity;}
  void dashboard(){}
  void statistics(){}
  void broadcast(){}
  void chatManagement(){}
  void maintenance(){}
  void backups(){}
  void units(){}
  void journal(){}
}

package cn.sylatec.aspirin.model;

/**
 * Posted after logging out. It is the app-wide logout event under this package's name, so
 * subscribers of either name receive it.
 */
public class LogoutEvent extends cn.sylatec.android.aspirin.ui.event.LogoutEvent {
}

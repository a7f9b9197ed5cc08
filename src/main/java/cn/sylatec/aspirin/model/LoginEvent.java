package cn.sylatec.aspirin.model;

/**
 * Posted after a successful login. It is the app-wide login event under this package's name, so
 * subscribers of either name receive it.
 */
public class LoginEvent extends cn.sylatec.android.aspirin.ui.event.LoginEvent {
}

/*
 * Declares the method through which an AlarmReceiver receives its injected SessionManager.
 */
package main.ClicFlyer.presentation.shopping.alarmreceiver;

public interface AlarmReceiver_GeneratedInjector {
  void injectAlarmReceiver(AlarmReceiver alarmReceiver);
}

/*
 * Subclass of StatEventLogger that declares no members of its own.
 */
package cn.sylatec.aspirin.clovedoctor.stat;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class CloveDoctorPrefs extends StatEventLogger {
}

/*
 * Declares nothing itself; the adapters call the static onEvent it inherits from StatEventLogger.
 */
package cn.sylatec.aspirin.clovedoctor.stat;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class CloveDoctorSettings extends StatEventLogger {
}

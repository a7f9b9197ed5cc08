/*
 * Gives the disease module its own StatEventLogger subclass, which adds no members.
 */
package cn.sylatec.aspirin.disease.track;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class DiseaseEventTracker extends StatEventLogger {
}

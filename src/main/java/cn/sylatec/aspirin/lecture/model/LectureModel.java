/*
 * Declares no members of its own; all behaviour comes from StatEventLogger.
 */
package cn.sylatec.aspirin.lecture.model;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class LectureModel extends StatEventLogger {
}

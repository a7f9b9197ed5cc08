package cn.sylatec.aspirin.event;

/**
 * Asks the question list to reload the page of the last opened row.
 */
public class QuestionListRefreshEvent {
}

package cn.sylatec.aspirin.event;

/**
 * Posted after a question has been deleted.
 */
public class QuestionDeleteEvent {
}

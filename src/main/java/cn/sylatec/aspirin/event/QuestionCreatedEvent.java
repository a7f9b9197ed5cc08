package cn.sylatec.aspirin.event;

/**
 * Posted after a question has been created.
 */
public class QuestionCreatedEvent {
}

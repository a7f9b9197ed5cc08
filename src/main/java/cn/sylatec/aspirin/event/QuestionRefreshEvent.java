package cn.sylatec.aspirin.event;

/**
 * Posted after a question was paid; the write page stops saving its draft.
 */
public class QuestionRefreshEvent {
}

package cn.sylatec.aspirin.lecture.detail;

/**
 * 推荐小课程
 */

public class RecommendItem {
}

/*
 * Maps a numeric entry source to a readable statistics label: 1, 4 and 10 have their own labels,
 * and any other value, including 0 or negatives, gets the default.
 */
package cn.sylatec.aspirin.analytics;

/**
 * 问题的来源，入口的一个统计
 */
public class EntryTitleProvider extends StatEventLogger {

  public static String getEntryTitle(int from) {
    String entryTitle = "";

    switch (from) {
      case 1:
        entryTitle = "首页快速提问进入";
        break;
      case 4:
        entryTitle = "问诊页面快速提问进入";
        break;

      case 10:
        entryTitle = "转诊编辑问题进入";
        break;


      default:
        entryTitle = "医生主页进入";
        break;
    }
    return entryTitle;
  }
}

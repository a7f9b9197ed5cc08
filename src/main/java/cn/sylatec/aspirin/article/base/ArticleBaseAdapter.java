/*
 * Declares an empty subclass of StatEventLogger that adds no members of its own.
 */
package cn.sylatec.aspirin.article.base;

import cn.sylatec.aspirin.analytics.StatEventLogger;

public class ArticleBaseAdapter extends StatEventLogger {
}

/*
 * Parses push news and recommendations from JSON, and checks how missing keys, JSON null, entries
 * that are not objects and unsuccessful replies are handled.
 */
package cn.sylatec.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sylatec.sso.util.ApiException;

/** Legacy JSON models read through the SSO library's AppUtil helpers (missing keys, JSON null, bad entries). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsTest {

  @Test
  public void pushNewsReadsEachEntryAndGivesDefaultsForBadOnes() throws Exception {
    // The data is a JSON array held inside a string. Its second entry is the number 3, not an
    // object, yet it still becomes an item.
    News news = News.parsePush(new JSONObject(
        "{\"success\":true,\"data\":\"[{\\\"id\\\":7,\\\"recommend\\\":\\\" 阿司匹林新用法 \\\",\\\"time\\\":null,\\\"newsId\\\":90001},3]\"}"));
    assertTrue(news.have_news);
    assertEquals(2, news.newsList.size());
    NewsItem first = (NewsItem) news.newsList.get(0);
    assertEquals(7, first.id);
    // The surrounding spaces of recommend are trimmed, and the JSON null time becomes an empty
    // string.
    assertEquals("阿司匹林新用法", first.recommend);
    assertEquals("", first.time);
    assertEquals(0, ((NewsItem) news.newsList.get(1)).id);

    // An empty array means no news.
    assertFalse(News.parsePush(new JSONObject("{\"success\":true,\"data\":\"[]\"}")).have_news);
  }

  @Test
  public void anUnsuccessfulReplyBecomesAnApiExceptionAndRecommendationsTolerateAMissingList() throws Exception {
    try {
      // A reply with success false throws ApiException carrying the reply's message.
      News.parsePush(new JSONObject("{\"success\":false,\"code\":403,\"message\":\"请先登录\"}"));
      fail("expected ApiException");
    } catch (ApiException e) {
      assertEquals("请先登录", e.getMessage());
    }
    List recommends = Recommend.parse(new JSONObject("{\"data\":[{\"name\":\"用药助手\",\"position\":2}]}"));
    assertEquals("用药助手", ((Recommend) recommends.get(0)).name);
    assertEquals(2, ((Recommend) recommends.get(0)).position);
    // With no data key the result is an empty list, not null.
    assertTrue(Recommend.parse(new JSONObject("{}")).isEmpty());
  }
}

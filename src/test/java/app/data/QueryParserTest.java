/*
 * Checks QueryParser.getQueryParam on strings split at '?'. A segment that is exactly key=value
 * gives its value, as "id=7" gives "7". A segment with two '=' signs, or a key that is absent,
 * gives null.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QueryParserTest {
  @Test public void findsTheValueOfANamedSegment() {
    assertEquals("7", QueryParser.INSTANCE.getQueryParam("page?id=7?type=2", "id"));
    assertEquals("2", QueryParser.INSTANCE.getQueryParam("page?id=7?type=2", "type"));
  }

  @Test public void skipsSegmentsThatAreNotOneKeyAndValue() {
    assertNull(QueryParser.INSTANCE.getQueryParam("page?id=7=8", "id"));
    assertNull(QueryParser.INSTANCE.getQueryParam("page?id=7", "uid"));
  }
}

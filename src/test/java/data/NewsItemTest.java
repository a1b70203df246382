package data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewsItemTest {

	@Test
	public void fixMessageStripsDivLinkAndImageTagsAndCapsTheText() {
		// The outer spaces make the expected "Read on" also check trimming.
		NewsItem item = new NewsItem("t", "d", " <div class=\"x\"><a href=\"y\">Read</a> on<img src=\"z\"/></div> ");
		item.fixMessage();
		assertEquals("Read on", item.message);

		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			longText.append('x');
		}
		item = new NewsItem("t", "d", longText.toString());
		item.fixMessage();
		assertEquals(280, item.message.length());
		// The first 277 characters plus "..." give the 280 checked above.
		assertEquals(longText.substring(0, 277) + "...", item.message);
	}
}

/*
 * Checks the plain rules behind notes without any screen: how stored block JSON is parsed, ordered
 * and turned into notification text, when a note counts as empty or changed, lookups of users that
 * are not stored, and decimal round-tripping under another default locale.
 */
package app.note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoteRulesTest {

	@Test
	public void blocksAreReadInIndexOrderAndBadInputKeepsWhatWasRead() {
		// The block with index 0 is second in the JSON, yet it comes first in the list, so blocks
		// are ordered by index rather than by position.
		List<NoteBlock> blocks = NoteUtils.getObjectsFromJsonString(
				"[{\"content\":\"b\",\"type\":\"txt\",\"index\":1},{\"content\":\"a\",\"type\":\"photo\",\"index\":0}]");
		assertEquals("a", blocks.get(0).getOriginalContent());
		assertEquals("b", blocks.get(1).getOriginalContent());
		// The second entry has no content and no index; parsing keeps the one block read before it
		// rather than discarding everything.
		assertEquals(1, NoteUtils.getObjectsFromJsonString(
				"[{\"content\":\"a\",\"type\":\"txt\",\"index\":0},{\"type\":\"txt\"}]").size());
		// An empty string yields an empty list, not null.
		assertEquals(0, NoteUtils.getObjectsFromJsonString("").size());
	}

	@Test
	public void notificationTextJoinsTextBlocksOnlyAndIsCut() {
		// The checklist block is skipped and the two text blocks are joined by <br/>.
		assertEquals("one<br/>two", NoteUtils.getDisplayContentFromNoteContent(
				"[{\"content\":\"one\\n\",\"type\":\"txt\",\"index\":0},"
						+ "{\"content\":\"{}\",\"type\":\"checklist\",\"index\":1},"
						+ "{\"content\":\"two\",\"type\":\"txt\",\"index\":2}]"));
		// Fifty-five characters, of which only the first 50 reach the notification text.
		String longText = "0123456789012345678901234567890123456789012345678901234";
		assertEquals(longText.substring(0, 50), NoteUtils.getDisplayContentFromNoteContent(
				"[{\"content\":\"" + longText + "\",\"type\":\"txt\",\"index\":0}]"));
	}

	@Test
	public void anEmptyNoteTakesNoEmptyContent() {
		Note note = new Note();
		// A note whose only text block is empty reports no change and stays empty; the later
		// non-empty block marks it changed.
		note.setContent("[{\"content\":\"\",\"type\":\"txt\",\"index\":0}]", true);
		assertFalse(note.isChange());
		assertTrue(note.isEmpty());
		note.setContent("[{\"content\":\"x\",\"type\":\"txt\",\"index\":0}]", false);
		assertTrue(note.isChange());
	}

	@Test
	public void usersThatAreNotStoredAreNull() {
		// Clears stored data first, so neither the email nor id 7 can match a stored user.
		app.TestSupport.reset();
		assertNull(UserTable.find("nobody@example.org"));
		assertNull(UserTable.find(7));
	}

	@Test
	public void decimalsAreReadBackUngroupedInEveryLocale() {
		assertEquals(new java.math.BigDecimal("-1234.5"),
				app.util.FormatUtils.bigDecimalToBigDecimal(new java.math.BigDecimal("-1234.5")));
		java.util.Locale locale = java.util.Locale.getDefault();
		// GERMANY uses a comma as its decimal separator, so this shows the value is still read
		// back as 0.1235, rounded to four decimals, rather than misparsed.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			assertEquals(new java.math.BigDecimal("0.1235"),
					app.util.FormatUtils.bigDecimalToBigDecimal(new java.math.BigDecimal("0.123456")));
		} finally {
			// The default locale is process-wide, so it is restored even if the assertion fails.
			java.util.Locale.setDefault(locale);
		}
	}
}

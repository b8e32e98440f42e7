/*
 * Reads both font atlas XML files and checks the cell each character maps to. A character's cell
 * is its code minus 32, laid out 16 to a row, and every character in the atlas is 32 wide. A
 * character the atlas lacks reads as zero on every field.
 */
package com.pelleza.snakesladders;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each letter of a word maps to its own cell of the atlas: 16 columns of 1/16 and rows of 1/8. */
@RunWith(RobolectricTestRunner.class)
public class FontAtlasTest {

	@Test
	public void eachLetterMapsToItsCell() {
		for (String file : new String[] { "fontatlasxml.xml", "fontatlasxmlpressed.xml" }) {
			ReadXMLFile xml = new ReadXMLFile(RuntimeEnvironment.getApplication(), file);
			// Capitals, lower case, space, apostrophe, hyphen, a digit and punctuation, up to '~',
			// the last cell the test touches (126 - 32 = 94).
			for (char c : "Resume Ann O'Neil-2!~".toCharArray()) {
				// For 'R', code 82, the cell is 50, in column 2 and row 3, so x1 is 2/16 = 0.125
				// and y1 is 3/8 = 0.375.
				int cell = c - 32;
				String at = file + " '" + c + "'";
				assertEquals(at, (cell % 16)/16.0f, xml.x1(c), 1e-6);
				assertEquals(at, (cell / 16)/8.0f, xml.y1(c), 1e-6);
				assertEquals(at, (cell % 16 + 1)/16.0f, xml.x2(c), 1e-6);
				assertEquals(at, (cell / 16 + 1)/8.0f, xml.y2(c), 1e-6);
				assertEquals(at, 32, xml.wid(c), 0);
			}
			// A letter the atlas lacks, as the é in José, reads as nothing: all zero.
			char e = '\u00e9';
			assertEquals(file, 0, xml.x1(e) + xml.y1(e) + xml.x2(e) + xml.y2(e) + xml.wid(e), 0);
		}
	}
}

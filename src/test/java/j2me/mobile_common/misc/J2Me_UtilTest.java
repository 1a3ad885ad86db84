/*
 * Tests J2Me_Util. Each array writer is round-tripped through an in-memory stream into its
 * matching reader, and the business-object layout and null-string handling are checked. Prefix and
 * match search is tested by capturing stdout, along with lookups, conversions and interval
 * overlap. Text wrapping is tested too, and it needs a headless MicroEmulator device so that Font
 * widths exist.
 */
package j2me.mobile_common.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import j2me.mobile_common.interfaces.BareBusinessObjectIdBearerIfc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class J2Me_UtilTest {

	/**
	 * JUnit builds a fresh instance for each test, so every test starts with an empty buffer.
	 */
	private ByteArrayOutputStream bytes_ = new ByteArrayOutputStream();

	private DataOutputStream dos_ = new DataOutputStream(bytes_);

	/**
	 * Snapshots everything written so far, so writes made after this call are not seen by the
	 * returned stream.
	 */
	private DataInputStream written() {
		return new DataInputStream(new ByteArrayInputStream(bytes_.toByteArray()));
	}

	/**
	 * Minimal business object whose serialized form is just its id as one int.
	 */
	static class Bo implements BareBusinessObjectIdBearerIfc {
		int id_;

		Bo(int id) {
			id_ = id;
		}

		public byte getVersionNumber() {
			return 1;
		}

		public int getBusinessObjectId() {
			return id_;
		}

		public void setBusinessObjectId(int id) {
			id_ = id;
		}

		public void updateMyself(DataInput dis) throws IOException {
			id_ = dis.readInt();
		}

		public void fillUpDOS(DataOutput dos) throws IOException {
			dos.writeInt(id_);
		}
	}

	@Test
	public void eachArrayKindComesBackAsWritten() throws IOException {
		byte[] bA = { 1, -2, 3 };
		byte[][] bAA = { { 4 }, { 5, 6 } };
		int[] iA = { 7, -8, Integer.MAX_VALUE };
		int[][] iAA = { { 9, 10 }, { 11 } };
		int[][][] iAAA = { { { 12 }, { 13, 14 } }, { { 15 } } };
		char[] cA = { 'a', '\u00e9' };
		long[] lA = { Long.MIN_VALUE, 16 };
		String[] sA = { "x", "", "\u00fcber" };
		String[][] sAA = { { "y" }, { "z", "w" } };
		J2Me_Util.writeBAtoDos(bA, dos_);
		J2Me_Util.writeBAAtoDos(bAA, dos_);
		J2Me_Util.writeIAtoDos(iA, dos_);
		J2Me_Util.writeIAAtoDos(iAA, dos_);
		J2Me_Util.writeIAAAtoDos(iAAA, dos_);
		J2Me_Util.writeCAtoDos(cA, dos_);
		J2Me_Util.writeLAtoDos(lA, dos_);
		J2Me_Util.writeStringAtoDos(sA, dos_);
		J2Me_Util.writeStringAAtoDos(sAA, dos_);
		// A null array, an empty String array and an empty 3-D array; the assertions below expect
		// each one to read back as null, so empty and null look the same on the wire.
		J2Me_Util.writeIAtoDos(null, dos_);
		J2Me_Util.writeStringAtoDos(new String[0], dos_);
		J2Me_Util.writeIAAAtoDos(new int[0][][], dos_);
		DataInputStream dis = written();
		assertArrayEquals(bA, J2Me_Util.readBAFromDIS(dis));
		assertArrayEquals(bAA, J2Me_Util.readBAAFromDIS(dis));
		assertArrayEquals(iA, J2Me_Util.readIAFromDIS(dis));
		assertArrayEquals(iAA, J2Me_Util.readIAAFromDIS(dis));
		assertArrayEquals(iAAA, J2Me_Util.readIAAAFromDIS(dis));
		assertArrayEquals(cA, J2Me_Util.readCAFromDIS(dis));
		assertArrayEquals(lA, J2Me_Util.readLAFromDIS(dis));
		assertArrayEquals(sA, J2Me_Util.readStringAFromDIS(dis));
		assertArrayEquals(sAA, J2Me_Util.readStringAAFromDIS(dis));
		assertNull(J2Me_Util.readIAFromDIS(dis));
		assertNull(J2Me_Util.readStringAFromDIS(dis));
		assertNull(J2Me_Util.readIAAAFromDIS(dis));
		// End of stream here shows that each reader consumed exactly the bytes its writer
		// produced.
		assertEquals(-1, dis.read());
	}

	@Test
	public void businessObjectsAreWrittenAfterRowsAndColumns() throws IOException {
		J2Me_Util.writeBOAAtoDos(new Bo[][] { { new Bo(21), new Bo(22) }, { new Bo(23), new Bo(24) } }, dos_);
		J2Me_Util.writeBOAAtoDos(new Bo[0][], dos_);
		DataInputStream dis = written();
		// Expected layout: row count 2, column count 2, then the ids row by row; the empty array
		// contributes only its two zero counts.
		for (int expected : new int[] { 2, 2, 21, 22, 23, 24, 0, 0 }) {
			assertEquals(expected, dis.readInt());
		}
		assertEquals(-1, dis.read());
	}

	@Test
	public void nullStringIsWrittenAsEmpty() throws IOException {
		J2Me_Util.writeString("caf\u00e9", dos_);
		J2Me_Util.writeString(null, dos_);
		DataInputStream dis = written();
		assertEquals("caf\u00e9", J2Me_Util.readString(dis));
		// A null string is written so that it reads back as "", while readString(null) itself
		// returns null.
		assertEquals("", J2Me_Util.readString(dis));
		assertNull(J2Me_Util.readString(null));
	}

	@Test
	public void patternSearchPrintsEveryMatch() {
		// Longest proper prefix that is also a suffix, for each position; at index 4 the text
		// "ababa" ends in its prefix "aba", giving 3.
		assertArrayEquals(new int[] { 0, 0, 1, 2, 3, 0, 1 }, J2Me_Util.getPrefixA("ababaca"));
		assertNull(J2Me_Util.getPrefixA(""));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// Matches may overlap: "abab" starts at 1 and again at 3 in "xabababyab", and each
			// start index is printed.
			J2Me_Util.getMatchA("xabababyab", "abab");
		} finally {
			System.setOut(out);
		}
		// Removing \r keeps the check independent of the platform line separator.
		assertEquals(" matched at 1\n matched at 3\n", printed.toString().replace("\r", ""));
	}

	@Test
	public void lookups() {
		Bo[] boA = { null, new Bo(5), new Bo(6) };
		// A null slot before the match does not stop the search; a missing id or a null array
		// gives -1.
		assertEquals(2, J2Me_Util.getBoIndex(boA, 6));
		assertEquals(-1, J2Me_Util.getBoIndex(boA, 7));
		assertEquals(-1, J2Me_Util.getBoIndex(null, 5));
		assertTrue(J2Me_Util.isFoundInIntA(new int[] { 3, 4 }, 4));
		assertFalse(J2Me_Util.isFoundInIntA(new int[] { 3, 4 }, 5));
		assertFalse(J2Me_Util.isFoundInIntA(null, 5));
		// Lengths per dimension; for a null or empty outer array every count is 0.
		assertArrayEquals(new int[] { 3, 2 }, J2Me_Util.getRowAndCol(new int[3][2]));
		assertArrayEquals(new int[] { 0, 0 }, J2Me_Util.getRowAndCol((int[][]) null));
		assertArrayEquals(new int[] { 0, 0 }, J2Me_Util.getRowAndCol(new int[0][]));
		assertArrayEquals(new int[] { 0, 0, 0 }, J2Me_Util.getRowAndCol(new int[0][][]));
		assertArrayEquals(new int[] { 2, 3, 4 }, J2Me_Util.getRowAndCol(new int[2][3][4]));
		assertEquals(25, J2Me_Util.getPercentInInt(1, 4));
		// A zero denominator yields 0 instead of throwing ArithmeticException; 1 of 4 gives 25.
		assertEquals(0, J2Me_Util.getPercentInInt(1, 0));
	}

	@Test
	public void conversions() {
		// Each getter accepts only its own wrapper type and falls back to 0, false or null
		// otherwise, so "7" and "true" are not parsed.
		assertEquals(7, J2Me_Util.getIntValue(new Integer(7)));
		assertEquals(0, J2Me_Util.getIntValue("7"));
		assertEquals(8, J2Me_Util.getByteValue(new Byte((byte) 8)));
		assertEquals(0, J2Me_Util.getByteValue(new Integer(8)));
		assertTrue(J2Me_Util.getBooleanValue(Boolean.TRUE));
		assertFalse(J2Me_Util.getBooleanValue("true"));
		assertEquals("s", J2Me_Util.toString("s"));
		assertNull(J2Me_Util.toString(new Integer(1)));
		int[][] iAA = new int[1][1];
		assertSame(iAA, J2Me_Util.getIntAA(iAA));
		assertNull(J2Me_Util.getIntAA(new int[1]));
		Vector v = new Vector();
		// An empty Vector gives null rather than an empty array, while null elements are kept.
		assertNull(J2Me_Util.toArray(v));
		v.addElement("a");
		v.addElement(null);
		assertArrayEquals(new Object[] { "a", null }, J2Me_Util.toArray(v));
		StringBuffer sb = new StringBuffer("a");
		assertTrue(J2Me_Util.appendToSBIfNotNull(sb, "b"));
		// An empty or null string is not appended and returns false, so sb stays "ab".
		assertFalse(J2Me_Util.appendToSBIfNotNull(sb, ""));
		assertFalse(J2Me_Util.appendToSBIfNotNull(sb, null));
		assertEquals("ab", sb.toString());
	}

	@Test
	public void overlapFindsEveryIntervalThatSharesAPoint() {
		// Intervals are closed: {1,3} and {3,5} share the point 3 and count as overlapping, while
		// {1,2} and {3,5} do not. Each pair is tried in both orders with both overloads.
		int[][][] overlapping = { { { 1, 3 }, { 3, 5 } }, { { 1, 5 }, { 4, 8 } }, { { 3, 4 }, { 1, 10 } } };
		int[][][] apart = { { { 1, 2 }, { 3, 5 } } };
		for (int[][] pair : overlapping) {
			for (int k = 0; k < 2; k++) {
				int[] a = pair[k], b = pair[1 - k];
				assertTrue(J2Me_Util.overlap(a, b));
				assertTrue(J2Me_Util.overlap(a[0], a[1], b[0], b[1]));
			}
		}
		for (int k = 0; k < 2; k++) {
			int[] a = apart[0][k], b = apart[0][1 - k];
			assertFalse(J2Me_Util.overlap(a, b));
			assertFalse(J2Me_Util.overlap(a[0], a[1], b[0], b[1]));
		}
		assertFalse(J2Me_Util.overlap(null, new int[] { 1, 2 }));
		// A null array or one with fewer than two ends gives false.
		assertFalse(J2Me_Util.overlap(new int[] { 1, 2 }, new int[] { 1 }));
	}

	@Test(timeout = 10000)
	public void sentenceIsSplitIntoRowsNarrowerThanTheWidth() {
		// Starts a headless MicroEmulator device so that Font.getDefaultFont works; the timeout
		// guards against startup hanging.
		org.microemu.app.Headless.main(new String[0]);
		String sentence = "the quick brown fox jumps over the lazy dog";
		Vector rows = J2Me_Util.createSplitedText(sentence, 60);
		assertTrue(rows.size() > 2);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			String row = (String) rows.elementAt(i);
			assertTrue(row, Font.getDefaultFont().stringWidth(row) < 60);
			joined.append(i == 0 ? "" : " ").append(row);
		}
		// Joining the rows with single spaces gives back the sentence, so rows break only at
		// spaces and each space dropped at a break is a single one.
		assertEquals(sentence, joined.toString());
	}

	@Test(timeout = 10000)
	public void newLineAndLongWordBreakTheRow() {
		org.microemu.app.Headless.main(new String[0]);
		Vector rows = J2Me_Util.createSplitedText("ab\ncd", 200);
		assertArrayEquals(new Object[] { "ab", "cd" }, J2Me_Util.toArray(rows));
		// A newline forces a break, while tab and carriage return become plain spaces.
		assertArrayEquals(new Object[] { "a b c" }, J2Me_Util.toArray(J2Me_Util.createSplitedText("a\tb\rc", 200)));
		String word = "abcdefghijklmnopqrstuvwxyz";
		// A word wider than the limit is cut inside the word, and the pieces join back with no
		// separator.
		rows = J2Me_Util.createSplitedText(word, 40);
		assertTrue(rows.size() > 1);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			assertTrue(Font.getDefaultFont().stringWidth((String) rows.elementAt(i)) < 40);
			joined.append(rows.elementAt(i));
		}
		assertEquals(word, joined.toString());
		// Null text yields an empty Vector.
		assertTrue(J2Me_Util.createSplitedText(null, 40).isEmpty());
	}
}

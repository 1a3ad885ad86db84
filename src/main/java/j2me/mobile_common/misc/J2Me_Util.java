/*
 * Serializes arrays of bytes, ints, chars, longs and strings, up to three levels deep, to
 * DataOutput and reads them back from DataInput. It also wraps text into rows that fit a pixel
 * width, searches strings with a prefix table, and offers small checks, conversions and console
 * dumps. Each array writer puts an int count before the elements, and for nested arrays a count
 * before every row. The matching reader must consume that layout in the same order, and it turns a
 * count of zero back into null. All members are static and share no state.
 */
package j2me.mobile_common.misc;

import j2me.mobile_common.interfaces.BareBusinessObjectIdBearerIfc;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Helper functions for arrays, serialization and text.
 **/
public class J2Me_Util {

	/**
	 * A null or empty array is written as a lone count of 0, so readBAFromDIS returns null for
	 * both. Otherwise the count is followed by one byte per element, e.g. {7, 9} becomes int 2,
	 * byte 7, byte 9.
	 */
	public static void writeBAtoDos(byte[] bA, DataOutput dos) throws IOException {
		int r = 0;
		if (bA != null && bA.length != 0) {
			r = bA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			dos.writeByte(bA[i]);
		}

	}
	/**
	 * Writes the row count, then for each row its own length and its bytes, so rows may differ in
	 * length. A null or empty row is written as length 0 and comes back from readBAAFromDIS as a
	 * null row.
	 */
	public static void writeBAAtoDos(byte[][] bAA, DataOutput dos) throws IOException {
		int r = 0;
		if (bAA != null && bAA.length != 0) {
			r = bAA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			int c = 0;
			if (bAA[i] != null && bAA[i].length != 0) {
				c = bAA[i].length;
			}
			dos.writeInt(c);
			for (int j = 0; j < c; j++) {
				dos.writeByte(bAA[i][j]);
			}
		}

	}

	/**
	 * Returns the next buffer size when reading total elements. The first buffer holds at most
	 * 1024; later ones double until doubling would pass total, and then total itself is returned,
	 * so the last buffer is exactly total long. For total 3000 the sizes are 1024, 2048, then
	 * 3000, since 2048 exceeds the 952 still missing. Doubling only happens when current is at
	 * most total minus current, so current times two cannot overflow.
	 */
	private static int nextCapacity(int current, int total) {
		if (current == 0) {
			return Math.min(total, 1024);
		}
		return current > total - current ? total : current * 2;
	}

	/**
	 * Reads n bytes into an array of length exactly n, growing it whenever i reaches the current
	 * length. A huge n read from the stream therefore reserves storage only as bytes actually
	 * arrive, and the reader stops at end of input instead of allocating n up front.
	 */
	private static byte[] readBytes(DataInput dis, int n) throws IOException {
		byte[] result = new byte[nextCapacity(0, n)];
		for (int i = 0; i < n; i++) {
			// The copy keeps the i elements already read; readInts, readChars, readLongs and
			// readStrings repeat the same growth step.
			if (i == result.length) {
				byte[] grown = new byte[nextCapacity(i, n)];
				System.arraycopy(result, 0, grown, 0, i);
				result = grown;
			}
			result[i] = dis.readByte();
		}
		return result;
	}

	private static int[] readInts(DataInput dis, int n) throws IOException {
		int[] result = new int[nextCapacity(0, n)];
		for (int i = 0; i < n; i++) {
			if (i == result.length) {
				int[] grown = new int[nextCapacity(i, n)];
				System.arraycopy(result, 0, grown, 0, i);
				result = grown;
			}
			result[i] = dis.readInt();
		}
		return result;
	}

	private static char[] readChars(DataInput dis, int n) throws IOException {
		char[] result = new char[nextCapacity(0, n)];
		for (int i = 0; i < n; i++) {
			if (i == result.length) {
				char[] grown = new char[nextCapacity(i, n)];
				System.arraycopy(result, 0, grown, 0, i);
				result = grown;
			}
			result[i] = dis.readChar();
		}
		return result;
	}

	private static long[] readLongs(DataInput dis, int n) throws IOException {
		long[] result = new long[nextCapacity(0, n)];
		for (int i = 0; i < n; i++) {
			if (i == result.length) {
				long[] grown = new long[nextCapacity(i, n)];
				System.arraycopy(result, 0, grown, 0, i);
				result = grown;
			}
			result[i] = dis.readLong();
		}
		return result;
	}

	private static String[] readStrings(DataInput dis, int n) throws IOException {
		String[] result = new String[nextCapacity(0, n)];
		for (int i = 0; i < n; i++) {
			if (i == result.length) {
				String[] grown = new String[nextCapacity(i, n)];
				System.arraycopy(result, 0, grown, 0, i);
				result = grown;
			}
			result[i] = dis.readUTF();
		}
		return result;
	}

	/**
	 * A count of zero or below yields null, so an empty array written by writeBAtoDos reads back
	 * as null and callers must test for null before using length.
	 */
	public static byte[] readBAFromDIS(DataInput dis) throws IOException {
		byte[] result = null;
		int r = dis.readInt();
		if (r > 0) {
			result = readBytes(dis, r);
		}
		return result;
	}

	/**
	 * Rows are gathered in a Vector whose starting capacity is capped by nextCapacity, then copied
	 * into an array of exactly r rows. A row whose stored length is 0 becomes null.
	 */
	public static byte[][] readBAAFromDIS(DataInput dis) throws IOException {
		byte[][] result = null;
		int r = dis.readInt();
		if (r > 0) {
			Vector rows = new Vector(nextCapacity(0, r));
			for (int i = 0; i < r; i++) {
				int c = dis.readInt();
				byte[] row = null;
				if (c != 0) {
					row = readBytes(dis, c);
				}
				rows.addElement(row);
			}
			result = new byte[r][];
			rows.copyInto(result);
		}
		return result;
	}

	public static void writeIAtoDos(int[] iA, DataOutput dos) throws IOException {
		int r = 0;
		if (iA != null && iA.length != 0) {
			r = iA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			dos.writeInt(iA[i]);
		}

	}

	public static int[] readIAFromDIS(DataInput dis) throws IOException {
		int[] result = null;
		int r = dis.readInt();
		if (r > 0) {
			result = readInts(dis, r);
		}
		return result;
	}

	public static char[] readCAFromDIS(DataInput dis) throws IOException {
		char[] result = null;
		int r = dis.readInt();
		if (r > 0) {
			result = readChars(dis, r);
		}
		return result;
	}

	public static void writeCAtoDos(char[] cA, DataOutput dos) throws IOException {
		int r = 0;
		if (cA != null && cA.length != 0) {
			r = cA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			dos.writeChar(cA[i]);
		}

	}

	public static void writeLAtoDos(long[] lA, DataOutput dos) throws IOException {
		int r = 0;
		if (lA != null && lA.length != 0) {
			r = lA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			dos.writeLong(lA[i]);
		}

	}

	public static long[] readLAFromDIS(DataInput dis) throws IOException {
		long[] result = null;
		int r = dis.readInt();
		if (r > 0) {
			result = readLongs(dis, r);
		}
		return result;
	}
	/**
	 * Each element goes straight to writeUTF, so every entry must be non-null, whereas writeString
	 * substitutes an empty string for null.
	 */
	public static void writeStringAtoDos(String[] sA, DataOutput dos) throws IOException {
		int r = 0;
		if (sA != null && sA.length != 0) {
			r = sA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			dos.writeUTF(sA[i]);
		}
	}

	public static void writeStringAAtoDos(String[][] sAA, DataOutput dos) throws IOException {
		int r = 0;
		if (sAA != null && sAA.length != 0) {
			r = sAA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			int c = 0;
			if (sAA[i] != null && sAA[i].length != 0) {
				c = sAA[i].length;
			}
			dos.writeInt(c);
			for (int j = 0; j < c; j++) {
				dos.writeUTF(sAA[i][j]);
			}
		}
	}

	public static String[] readStringAFromDIS(DataInput dis) throws IOException {
		String[] result = null;
		int r = dis.readInt();
		if (r > 0) {
			result = readStrings(dis, r);
		}
		return result;
	}

	/**
	 * Mirrors readBAAFromDIS for strings: a row of length 0 comes back as null, and the result is
	 * null when the row count is zero or below.
	 */
	public static String[][] readStringAAFromDIS(DataInput dis) throws IOException {
		String[][] result = null;
		int r = dis.readInt();
		if (r > 0) {
			Vector rows = new Vector(nextCapacity(0, r));
			for (int i = 0; i < r; i++) {
				int c = dis.readInt();
				String[] row = null;
				if (c != 0) {
					row = readStrings(dis, c);
				}
				rows.addElement(row);
			}
			result = new String[r][];
			rows.copyInto(result);
		}
		return result;
	}

	/**
	 * Returns {rows, columns}, with columns taken from the first row only. A null array, an empty
	 * array or a null first row gives {0, 0}; {{1,2,3},{4}} gives {2, 3}.
	 */
	public static int[] getRowAndCol(int[][] iAA) {
		int[] result = new int[2];
		if (iAA != null) {
			int r = iAA.length;
			if (r > 0 && iAA[0] != null) {
				result[0] = r;
				result[1] = iAA[0].length;
			}
		}
		return result;
	}

	/**
	 * Stores a length for every row, unlike writeBOAAtoDos, so jagged arrays round-trip through
	 * readIAAFromDIS, except that empty rows return as null.
	 */
	public static void writeIAAtoDos(int[][] iAA, DataOutput dos) throws IOException {
		int r = 0;
		if (iAA != null && iAA.length != 0) {
			r = iAA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			int c = 0;
			if (iAA[i] != null && iAA[i].length != 0) {
				c = iAA[i].length;
			}
			dos.writeInt(c);
			for (int j = 0; j < c; j++) {
				dos.writeInt(iAA[i][j]);
			}
		}

	}

	public static int[][] readIAAFromDIS(DataInput dis) throws IOException {
		int[][] result = null;
		int r = dis.readInt();
		if (r > 0) {
			Vector rows = new Vector(nextCapacity(0, r));
			for (int i = 0; i < r; i++) {
				int c = dis.readInt();
				int[] row = null;
				if (c != 0) {
					row = readInts(dis, c);
				}
				rows.addElement(row);
			}
			result = new int[r][];
			rows.copyInto(result);
		}
		return result;
	}

	/**
	 * Returns {planes, rows, columns} measured from iAAA[0] and iAAA[0][0] only. If the outer
	 * array is empty or either of those is null, all three stay 0.
	 */
	public static int[] getRowAndCol(int[][][] iAAA) {
		int[] result = new int[3];
		if (iAAA != null) {
			int r = iAAA.length;
			if (r > 0 && iAAA[0] != null && iAAA[0][0] != null) {
				result[0] = r;
				result[1] = iAAA[0].length;
				result[2] = iAAA[0][0].length;
			}
		}
		return result;
	}

	/**
	 * Writes three levels of counts: the plane count, then each plane's row count, then each row's
	 * length before its ints. Null or empty parts at any level are written as 0.
	 */
	public static void writeIAAAtoDos(int[][][] iAAA, DataOutput dos) throws IOException {
		int r = 0;
		if (iAAA != null && iAAA.length != 0) {
			r = iAAA.length;
		}
		dos.writeInt(r);
		for (int i = 0; i < r; i++) {
			int c = 0;
			if (iAAA[i] != null && iAAA[i].length != 0) {
				c = iAAA[i].length;
			}
			dos.writeInt(c);
			for (int j = 0; j < c; j++) {
				int cInner = 0;
				if (iAAA[i][j] != null && iAAA[i][j].length != 0) {
					cInner = iAAA[i][j].length;
				}
				dos.writeInt(cInner);
				for (int k = 0; k < cInner; k++) {
					dos.writeInt(iAAA[i][j][k]);
				}
			}
		}

	}

	/**
	 * Reads the layout of writeIAAAtoDos level by level. A plane or row with a count of zero or
	 * below becomes null, and each level is copied from a Vector into an array of exactly the read
	 * size.
	 */
	public static int[][][] readIAAAFromDIS(DataInput dis) throws IOException {
		int[][][] result = null;
		int r = dis.readInt();
		if (r > 0) {
			Vector planes = new Vector(nextCapacity(0, r));
			for (int i = 0; i < r; i++) {
				int c = dis.readInt();
				int[][] plane = null;
				if (c > 0) {
					Vector rows = new Vector(nextCapacity(0, c));
					for (int j = 0; j < c; j++) {
						int cInner = dis.readInt();
						int[] row = null;
						if (cInner > 0) {
							row = readInts(dis, cInner);
						}
						rows.addElement(row);
					}
					plane = new int[c][];
					rows.copyInto(plane);
				}
				planes.addElement(plane);
			}
			result = new int[r][][];
			planes.copyInto(result);
		}
		return result;
	}

	/**
	 * Same rule as the int[][] form: {rows, first row's length}, or {0, 0} when there is no first
	 * row.
	 */
	public static int[] getRowAndCol(BareBusinessObjectIdBearerIfc[][] boAA) {
		int[] result = new int[2];
		if (boAA != null) {
			int r = boAA.length;
			if (r > 0 && boAA[0] != null) {
				result[0] = r;
				result[1] = boAA[0].length;
			}
		}
		return result;
	}

	/**
	 * Writes the row and column counts once, then each element's own fields through fillUpDOS, row
	 * by row. The column count comes from the first row, so every row must hold at least that many
	 * elements and each must be non-null. An array with no first row writes just two zeros.
	 */
	public static void writeBOAAtoDos(BareBusinessObjectIdBearerIfc[][] boAA, DataOutput dos) throws IOException {
		int[] rAndC = getRowAndCol(boAA);
		int r = rAndC[0];
		int c = rAndC[1];
		dos.writeInt(r);
		dos.writeInt(c);
		for (int i = 0; i < r; i++) {
			for (int j = 0; j < c; j++) {
				boAA[i][j].fillUpDOS(dos);
			}
		}

	}

	/**
	 * Debug dump to standard output: the length, then one line per element prefixed with str, then
	 * a blank line.
	 */
	public static void printSingleDimensionIntArray(int[] intA, String str) {
		if (intA == null) {
			System.out.println(str + "Array is null");
		} else {
			System.out.println(" array.length  " + intA.length);
			for (int i = 0; i < intA.length; i++) {
				System.out.println(str + " value is : " + intA[i]);
			}
		}
		System.out.println("");
	}

	/**
	 * Prints every value row after row with no separator, so the shape is not visible in the
	 * output. Every row must be non-null.
	 */
	public static void printTwoDimensionIntArray(int[][] intAA, String str) {
		if (intAA == null) {
			System.out.println(str + "Array is null");
		} else {
			for (int i = 0; i < intAA.length; i++) {
				for (int j = 0; j < intAA[i].length; j++) {
					System.out.println(str + " value is : " + intAA[i][j]);
				}
			}
		}
		System.out.println("");
	}

	public static void printThreeDimensionIntArray(int[][][] intAAA, String str) {
		if (intAAA == null) {
			System.out.println(str + "Array is null");
		} else {
			for (int i = 0; i < intAAA.length; i++) {
				for (int j = 0; j < intAAA[i].length; j++) {
					for (int k = 0; k < intAAA[i][j].length; k++) {
						System.out.println(str + " value is : " + intAAA[i][j][k]);
					}
				}
			}
		}
		System.out.println("");
	}

	/**
	 * Each element is printed through string concatenation, which uses its toString and prints
	 * "null" for empty slots; printArrayOfObjects skips empty slots instead.
	 */
	public static void printArray(BareBusinessObjectIdBearerIfc[] boA, String str) {
		if (boA == null) {
			System.out.println(str + " is null ");
		} else {
			for (int i = 0; i < boA.length; i++) {
				System.out.println(" value of " + str + "is  : " + boA[i]);
			}
		}
		System.out.println("");
	}

	public static void printArrayOfObjects(Object[] oA, String str) {
		if (oA == null) {
			System.out.println(str + " is null ");
		} else {
			for (int i = 0; i < oA.length; i++) {
				if (oA[i] != null) {
					System.out.println(" value of " + str + "is  : " + oA[i]);
				}
			}
		}
		System.out.println("");
	}

	/**
	 * Unlike the other dumps, a null array is reported as empty and no trailing blank line is
	 * printed.
	 */
	public static void printStringArray(String[] strA, String str) {
		if (strA == null) {
			System.out.println("The " + str + " Array is empty ");
		} else {
			for (int i = 0; i < strA.length; i++) {
				System.out.println("The " + str + " array value is " + strA[i]);
			}
		}
	}

	/**
	 * Returns the position of the first non-null element whose business object id equals idInQ. It
	 * returns -1 when the array is null or empty or has no match, and null slots are skipped
	 * rather than failing.
	 */
	public static int getBoIndex(BareBusinessObjectIdBearerIfc boA[], int idInQ) {
		int result = -1;
		if (boA == null || boA.length == 0) {
			return result;
		}
		for (int i = 0; i < boA.length; i++) {
			if (boA[i] != null && boA[i].getBusinessObjectId() == idInQ) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Integer percentage truncated toward zero, e.g. 2 of 3 gives 200 / 3 = 66. A zero numerator
	 * or denominator returns 0, which also avoids division by zero.
	 */
	public static int getPercentInInt(final int nr, final int dr) {
		int result = 0;
		if (nr != 0 && dr != 0) {
			result = 100 * nr / dr;
		}
		return result;
	}

	/**
	 * Linear scan that stops at the first equal value; a null or empty array gives false.
	 */
	public static boolean isFoundInIntA(int[] intA, int valInQ) {
		boolean result = false;
		if (intA == null || intA.length == 0) {
			return result;
		}
		int n = intA.length;
		for (int i = 0; i < n; i++) {
			if (intA[i] == valInQ) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Builds the Knuth-Morris-Pratt prefix table. Entry i is the length of the longest proper
	 * prefix of the pattern that is also a suffix of its first i + 1 chars; for "ababa" the table
	 * is {0, 0, 1, 2, 3}. A null or empty pattern returns null.
	 */
	public static int[] getPrefixA(String patternS) {
		int[] result = null;
		if (patternS == null || patternS.length() == 0) {
			return result;
		}
		int m = patternS.length();
		result = new int[m];
		int k = 0;
		for (int q = 2; q <= m; q++) {
			// On a mismatch k falls back through shorter borders already in the table, so building
			// the table takes time linear in the pattern length.
			while (k > 0 && patternS.charAt(k) != patternS.charAt(q - 1)) {
				k = result[k - 1];
			}
			if (patternS.charAt(k) == patternS.charAt(q - 1)) {
				k++;
			}
			result[q - 1] = k;
		}
		return result;
	}

	/**
	 * Scans docS once with the prefix table and prints the start offset of each match; nothing is
	 * returned. After a full match q drops to the border length, so overlapping matches are found:
	 * "abababa" with pattern "aba" prints 0, 2 and 4.
	 */
	public static void getMatchA(String docS, String patternS) {
		int n = docS.length();
		int m = patternS.length();
		int[] prefixA = getPrefixA(patternS);
		int q = 0;
		for (int i = 1; i <= n; i++) {
			while (q > 0 && patternS.charAt(q) != docS.charAt(i - 1)) {
				q = prefixA[q - 1];
			}
			if (patternS.charAt(q) == docS.charAt(i - 1)) {
				q++;
			}
			if (q == m) {
				// i is one past the last matched char, so i - m is where the match starts.
				System.out.println(" matched at " + (i - m));
				q = prefixA[q - 1];
			}
		}
	}

	public final static byte NULL_NonSerializable_ = 1;
	public final static byte NOT_NULL_NonSerializable_ = 2;
	
	/**
	 * Breaks text into rows whose width in the default font stays below width pixels. It prefers
	 * to break at a space or newline and drops the break char; a word too long for a row is cut
	 * where it stops fitting. With a font whose glyphs are all 10 pixels wide and width 60, "hello
	 * world" becomes "hello" and "world". Null text gives an empty Vector.
	 */
	public static Vector createSplitedText(String text, int width) 
    {
        
        Vector splitedVector = new Vector();
         if(text == null){
	       return splitedVector;  
	    }
         
        // toCharArray returns a new array, so replacing tabs and carriage returns below leaves the
        // caller's string unchanged.
        char[] textA = text.toCharArray();
        
        //get minCharacters in width
        int charWidth = Font.getDefaultFont().charWidth('W');
        // The width of 'W' sets the first guess of chars per row, kept at least 1.
        int minCharactersInRow = Math.max(1,width/charWidth);
 
        int from = 0;
        
        
        int textLength = textA.length;
        
        String unsupportedChars = "\t\r"; //tab, carriage-return
        for(int k = 0; k < textLength; k++){
            if(unsupportedChars.indexOf(textA[k]) > -1){
                textA[k] = ' ';
            }
        }
        
        while(from < textLength)
        {
            int to = from + minCharactersInRow;
            // The guess is clamped to the last valid index, so textA[to] and the backward search
            // stay in bounds.
            to = Math.min(textLength-1,to);
            to = Math.max(to,0);
            if(to > textLength){
                to = textLength;
            }
            int spaceIndex = -1;
            String rowText = "";
            int maxLength = to;
             int i = to;
            
             // Extends the row one char at a time while from..i still fits, remembering the last
             // space or newline and stopping at the first newline.
             while((i < textLength) && fastCharWidthCheck(textA, from, i - from + 1, width, charWidth, Font.getDefaultFont()))
            {
                char c = textA[i];
                if(c == ' ' || c == '\n'){
                   spaceIndex = i;
                   if(c == '\n'){
                       break;
                   }
                }
                i++;
                maxLength++;
                
                
            }
             
             // Reaching the end of the text, or stopping on a space or newline, makes that
             // position the break, so the final row takes all remaining chars.
             if(i == textLength || textA[i] == ' ' || textA[i] == '\n'){
                 spaceIndex = i;
                 
             }
             
             if(spaceIndex != -1){
                 int newLine = indexOf(textA, '\n', from, spaceIndex - from);
                 //if new line is found before the space char found, then 
                 //make the new line index as space index.
                 if(newLine > -1 && newLine < spaceIndex){
                     spaceIndex = newLine;
                 }
                 rowText = new String(textA,from,spaceIndex-from);
                 // Moving past spaceIndex drops the break char; when spaceIndex equals textLength
                 // this also ends the outer loop.
                 from = spaceIndex+1;
             }else{
                 //no break found going forward: search backwards for one
                 for(i = to; (spaceIndex == -1) && (i >= from);i--){
                     char chr = textA[i];
                     if(chr == ' ' || chr == '\n' || chr == '\t'){
                         spaceIndex = i;
                         int newLine = indexOf(textA, '\n', from, i - from);
                         //if new line is found before the space char found, then 
                         //make the new line index as space index.
                         if(newLine > -1 && newLine < spaceIndex){
                             spaceIndex = newLine;
                         }
                         rowText = new String(textA,from,spaceIndex-from);
                         from = spaceIndex+1;
                     }
                 }
                 
                 // No break char lies between from and to, so the row is cut hard at maxLength,
                 // the forward scan's stopping index. from does not skip a char here because none
                 // was consumed.
                 if(spaceIndex == -1){
                     if(maxLength <= 0){
                         maxLength = 1;
                     }
                     spaceIndex = maxLength;
                     rowText = new String(textA,from,spaceIndex-from);
                     from = spaceIndex;
                 }
                 
             }
             
             splitedVector.addElement(rowText);
            
            
        }
        return splitedVector;
        
    }
	
	 /**
	  * Returns the first index of c from offset up to offset + length - 1, clipped to the array
	  * end, or -1.
	  */
	 private static int indexOf(char[] t, char c, int offset, int length) {
		 for (int iter = offset; iter < t.length && iter < offset+length; ++iter) {
		if (t[iter] == c) return iter;
		} 
		return -1;
		}
		
	     /**
	      * Reports whether length chars from off measure less than width pixels; a run exactly
	      * width pixels wide counts as not fitting.
	      */
	     private static boolean fastCharWidthCheck(char[] chrs, int off, int length, int width, int charWidth, Font f) {
		if (length * charWidth < width) return true; /* we are still early in the string, this shortcut avoids call to f.charsWidth which is quite slow */
		return f.charsWidth(chrs, off, length) < width;
		}
	     
	     public static boolean isValidVector(Vector v){
		  if(v != null && !v.isEmpty()){
		     return true;
		  }
		  return false;
		  }
	     
	     
	     public static boolean isValidArray(Object[] objectA) {
	        if(objectA != null && objectA.length != 0){
	           return true;
	         }
	         return false;
		 }
	 	 
	 	
	 	 public static boolean isValidArray(int[] intA) {
		  if(intA != null && intA.length != 0){
		     return true;
		    }
		   return false;
		}
		
		 public static boolean isValidArray(byte[] byteA) {
		    if(byteA != null && byteA.length != 0){
		      return true;
		     }
		    return false;
			}
			
	 	 /**
	 	  * Copies the Vector into a new Object array in order; a null or empty Vector gives null
	 	  * rather than an empty array.
	 	  */
	 	 public static Object[] toArray(Vector vector) {
		     
		      if(isValidVector(vector)){
		        Object[] objectA = new Object[vector.size()];
		     	for(int i = 0; i < objectA.length ; i++){
			   objectA[i] = vector.elementAt(i);
			 }
			 return objectA;
		       }
			return null;
		}
		
		
	 /**
	  * A null string is written as an empty UTF string, so it reads back as "" rather than null.
	  */
	 public static void writeString(String string, DataOutput dataOutput) throws IOException {
	  if(string == null){
	    dataOutput.writeUTF("");
	    }else{
	     dataOutput.writeUTF(string);
	    }
	  }
		
	 /**
	  * Returns null only when the stream itself is null; otherwise reads one UTF string and lets
	  * any IOException propagate.
	  */
	 public static String readString(DataInput dataInput) throws IOException{
	  if(dataInput == null){
	   return null;
	   }
	   return dataInput.readUTF();
	  }
		
	 /**
	  * A string made only of whitespace counts as invalid because it is trimmed first.
	  */
	 public static boolean isValidString(String string){
	   if( string != null && string.trim().length() != 0){
	     return true;
	    }
		return false;
       }
		
	/**
	 * Any non-Integer, including null, gives 0, so a stored 0 and a missing or mistyped value look
	 * the same. The getters below follow the same pattern with 0, false and null.
	 */
	public static int getIntValue(Object object) {
	  if(object instanceof Integer){
	    return ((Integer) object).intValue();
	   }
	  return 0;
	 }
		
	public static byte getByteValue(Object object){
	  if(object instanceof Byte){
	     return ((Byte) object).byteValue();
	   }
	   return 0;
	  }
		
       public static boolean getBooleanValue(Object object){
	   if( object instanceof Boolean){
	       return ((Boolean) object).booleanValue();
	    }
	    return false;
          }
		
	 public static String toString(Object object) {
	    if(object instanceof String){
	        return (String) object;
	     }
	    return null;
		}
	 
	/**
	* gets an object and converts it into int[][] if Object is of int[][].
	 * @param object object to convert
	 * @return int[][]
	 */
	 public static int[][] getIntAA(Object object){
	  if(object instanceof int[][]){
	   return  (int[][]) object;
	  }
	  return null;
	 }
	 
	/**
	* converts negative values to positive.
	 * @param intVal int value
	 * @return intVal
	 */
	 public static int getPositiveValue(int intVal){
	  // For Integer.MIN_VALUE the negation overflows back to Integer.MIN_VALUE, so that one input
	  // stays negative.
	  if( intVal < 0){
	   return -intVal;
	  }
	 return intVal;
	 }
		
	// append string to string buffer if non-empty
	public static boolean appendToSBIfNotNull(StringBuffer sb, String s)
	{
		// Returns true only when something was appended; null and empty strings leave sb
		// unchanged.
		if (s != null && s.length() > 0)
		{
			sb.append(s);
			return true;
		}
		
		return false;
	}
               
       /**
	* checks if the given int value lies inbetween lower limit and upper limit.
        * @param l lower limit
        * @param u upper limit
	 * @param iInQ int value in question
	 * @return boolean status
	 */
       public static boolean inInterval(int l,int u,int iInQ){
          boolean result = false;
          // Both limits are inclusive. If l is greater than u, no value lies inside and the result
          // is false.
          if(iInQ >= l && iInQ <= u){
            result = true;
          }
          return result;
       }
       
       /**
	* checks if the given intervals overlap.
	 * @param iA1 int[]  representing interval 1
         * @param iA2 int[]  representing interval 2
	 * @return boolean flag is true in case of overlap.
	 */
       
        public static boolean overlap(int[] iA1, int[] iA2){
	   boolean result = false;
           // Both arrays need at least two entries, read as {lower, upper}; anything shorter
           // yields false. For well-formed intervals that overlap, one start lies inside the other
           // interval, so the tests cover every case. Shared endpoints count, e.g. {1,5} and {5,9}
           // overlap.
           if(iA1 != null && iA1.length > 1 && iA2 != null && iA2.length > 1){
                 if(inInterval(iA1[0],iA1[1],iA2[0]) || inInterval(iA1[0],iA1[1],iA2[1]) || inInterval(iA2[0],iA2[1],iA1[0])){
                     result = true;
                 }
              
           }
           return result;
	}
	
	/**
	 * Same test as the array form, with the four bounds passed directly. The ends are inclusive,
	 * so (1, 5, 5, 9) returns true.
	 */
	public static boolean overlap(int l1, int u1, int l2, int u2){
	    
            if(inInterval(l1,u1,l2) || inInterval(l1,u1,u2) || inInterval(l2,u2,l1)){
             return true;
            }     
	    return false;
	   
	}
}

package com.landedor.matches.util;

public final class TextUtils {

	/**
	 * Breaks the text at spaces into lines of at most limit characters, joined by '\n'; a word
	 * longer than the limit stays whole on a line of its own.
	 */
	public static String splitTextIntoLines(String text, int limit) {
		StringBuilder result = new StringBuilder();
		int lineLength = 0;
		// Example: "a bb ccc" with limit 4 gives "a bb\nccc".
		for (String word : text.split(" ")) {
			// Checking lineLength keeps an over-long first word from starting with a blank line.
			if (lineLength > 0 && lineLength + 1 + word.length() > limit) {
				result.append('\n');
				lineLength = 0;
			} else if (lineLength > 0) {
				result.append(' ');
				lineLength++;
			}
			result.append(word);
			lineLength += word.length();
		}
		return result.toString();
	}
}

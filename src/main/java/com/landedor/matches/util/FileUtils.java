/*
 * Reads a whole input stream as UTF-8 text, copying up to 1024 characters per read into a string
 * writer, and closes the stream in a finally block.
 */
package com.landedor.matches.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class FileUtils {

	private static final String TAG = FileUtils.class.getSimpleName();

	public static String read(InputStream is) {
		final Writer writer = new StringWriter();

		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// A read error is logged, and the text read up to that point is returned.
			Log.e(TAG, e.getMessage());
		} finally {
			try {
				assert is != null;
				is.close();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return writer.toString();
	}
}

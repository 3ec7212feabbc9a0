/*
 * Copies a file one byte at a time into a new or overwritten target. Try-with-resources closes
 * both streams even when a read or write fails.
 */
package com.quaritra.wave;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCopier
{
	public static void copyFile(String file1Path, String file2Path) throws IOException
	{
		File inputFile = new File(file1Path);
		File outputFile = new File(file2Path);
		int c;
		
		try (FileInputStream in = new FileInputStream(inputFile);
			FileOutputStream out = new FileOutputStream(outputFile))
		{
			while((c = in.read()) != -1)
				out.write(c);
		}
	}
}

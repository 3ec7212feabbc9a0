package com.quaritra.wave;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;

/**
 * Encrypts text into a file: each block, sized by the next key digit, is
 * written in reverse order and every character is shifted up by the block size.
 */
public final class Encryptor
{
  /**
   * The input stream used.
   */
  private StringReader input = null;
  /**
   * The output stream used.
   */
  private RandomAccessFile output = null;
  /**
   * Auxiliary array for encryption.
   */
  private int[] digits = null;
  /**
   * The plain text to be encrypted.
   */
  private String text = null;
  /**
   * The file path for the file be containing the encrypted text.
   */
  private String filePath = null;

  public Encryptor(String text_, String filePath_)
  {
    text = text_;
    filePath = filePath_;
  }

  /**
   * Perform the encryption using the key argument.
   */
  public final void encrypt(String key) throws Exception
  {
    // Open the file to be encrypted
    input = new StringReader(text);
    output = new RandomAccessFile(filePath, "rw");
    EndFile:
    {
      int[] inums = null;
      int n = key.length();
      try
      {
        inums = new int[n];
        for (int i = 0; i < n; i++)
          inums[i] = Integer.parseInt(key.substring(i, i + 1));
      }
      catch (NumberFormatException nfe)
      { throw new Exception("Cryptation key not numeric : " + key); }

      EndOfFile:
      {
        boolean isEOF = false;
        while (!isEOF)
        {
          for (int j = 0; j < n; j++)
          {
            int m = inums[j];
            digits = new int[m];
            for (int p = 0; p < m; p++)
            {
              try
              {
                int v = input.read();
                if (v == -1)
                {
                  isEOF = true;
                  for (int k = p - 1; k >= 0; k--)
                    output.write(digits[k]+m);
                  break;
                }
                digits[p] = v;
              }
              catch (java.io.IOException ioe)
              { continue; }
            }
            if (!isEOF)
              for (int t = m - 1; t >= 0; t--)
                output.write(digits[t]+m);
            else
              break;
          }
        }
      }
    }
    input.close();
    output.close();
  }
}

package com.quaritra.wave;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;

/**
 * Decrypts a file: each block, sized by the next key digit, is read back in
 * reverse order and every character is shifted down by the block size.
 */
public final class Decryptor
{
  private RandomAccessFile input = null;
  private StringWriter output = null;
  private int[] digits = null;
  private String filePath = null;

  public Decryptor(String filePath_)
  { filePath = filePath_; }

  /**
   * Perform the decryption using the key argument.
   */
  public final String decrypt(String key) throws Exception
  {
    // Open the encrypted file
    input = new RandomAccessFile(filePath, "r");
    output = new StringWriter();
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
                    output.write(digits[k]-m);
                  break;
                }
                digits[p] = v;
              }
              catch (java.io.IOException ioe)
              { continue; }
            }
            if (!isEOF)
              for (int t = m - 1; t >= 0; t--)
                output.write(digits[t]-m);
            else
              break;
          }
        }
      }
    }
    input.close();
    output.close();
    output.flush();
    output.close();
    return output.toString();
  }
}

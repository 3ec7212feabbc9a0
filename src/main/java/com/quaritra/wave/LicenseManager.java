/*
 * Holds the license level as static state: the static initializer derives it from a stored
 * encrypted key, and activate can raise it with a new key. A key is split into digits and other
 * characters; its first four digits must equal an install key decrypted from the machine id, and
 * the remaining digits and the letters decide the level in parseKey. activate reports outcomes
 * through read-and-reset flags, and the level indexes levelNames for display.
 */
package com.quaritra.wave;

import java.util.Vector;

public final class LicenseManager
{
	private static boolean licenseChanged;
	private static boolean keyMissing;
	private static int currentLevel = 1;
	private static int maxLevel = 3;
	private static String machineId;
	private static Vector levelNames;
	/**
	 * Order matters: machineId must be set before loadStoredLevel, which decrypts it, and
	 * levelNames must be filled before the loaded level is looked up by name.
	 */
	static
	{
		licenseChanged = false;
		keyMissing = true;
		levelNames = new Vector();

		machineId = Settings.getBuildNumber();

		levelNames.add(0, "inactive");
		levelNames.add(1, "free license");
		levelNames.add(2, "basic license");
		levelNames.add(3, "full license");
		levelNames.add(4, "full(upgr) license");
		levelNames.add(5, "full trial license");

		currentLevel = loadStoredLevel();
	}

	public static void activate(String key)
	{
		if(null == key || "".equals(key))
		{
			keyMissing = true;
			return;
		}

		licenseChanged = false;
		keyMissing = false;
		int targetLevel;

		try
		{
			targetLevel = levelOf(key);

			// Only upgrades are accepted; an equal or lower level, including 0 for a non-matching
			// key, leaves the current level as it is.
			if(targetLevel <= currentLevel)
			{
				licenseChanged = false;
				return;
			}

			// Level 4 is refused when it would jump more than two levels, that is from level 0 or
			// 1; from level 2 or 3 it proceeds.
			if(targetLevel == 4 && (targetLevel - currentLevel) > 2)
			{
				licenseChanged = false;
				return;
			}

			Vector fullKeyNumbers = parseKey(key);
			// The key is combined with the user home path, the same path loadStoredLevel searches
			// for in the stored text.
			Encryptor e = new Encryptor(key + Settings.getUserHomePath(),
				Settings.getPrivateKeyPath());

			String toEncrypt = (String) fullKeyNumbers.get(0);
			e.encrypt(toEncrypt);

			// Level and flag change only if encryption did not throw; any exception leaves the
			// level and clears the flag.
			currentLevel = targetLevel;
			licenseChanged = true;
		}
		catch(Exception e)
		{
			licenseChanged = false;
		}

	}

	/**
	 * Returns the key's level only when its first four digits equal the install key; a null
	 * install key or a malformed key gives 0.
	 */
	private static int levelOf(String fullKey)
	{
		int targetLevel = 0;

		try
		{
			String installKey = readInstallKey();
			Vector keyNumbers = parseKey(fullKey);
			String installKey2 = (String) keyNumbers.get(0);

			if(installKey.equals(installKey2))
			{
				targetLevel = ( (Integer) keyNumbers.get(1)).intValue();
			}
		}
		catch(Exception e)
		{
			targetLevel = 0;
		}

		return targetLevel;
	}

	/**
	 * Splits a key into its digits and letters and returns the first four digits
	 * followed by the license level the key encodes (0 when it matches none).
	 */
	private static Vector parseKey(String fullKey) throws Exception
	{
		try
		{
			Vector keyAndCheck = new Vector();
			Vector parts = splitDigits(fullKey);
			String keyNumbers = (String) parts.get(0);
			// Eight digits are needed: four key digits, then two more, then the two check digits
			// compared below.
			if(keyNumbers.length() < 8)
			{
				throw new Exception("exctractKey error ");
			}
			String keyPart = keyNumbers.substring(0, 4);

			keyAndCheck.add(keyPart);
			String reverse1 = keyNumbers.substring(4, 6);
			String s1 = reverse1.substring(0, 1);
			String s2 = reverse1.substring(1, 2);
			String reverse = s2 + s1;
			String reverse2 = computeCheckDigits(keyPart);
			String levelCheckstring = (String) parts.get(1);
			// Levels 3 and 4 need at least six non-digit characters, levels 2 and 1 at least four.
			// Each level requires its own letters anywhere in that text, plus digits 7 and 8 equal
			// to computeCheckDigits (levels 3, 4) or computeCheckSum (levels 2, 1) of the first
			// four. Tests run 3, 4, 2, 1 and the first match wins.
			if(levelCheckstring.length() >= 6 && keyNumbers.length() >= 8)
			{
				boolean checkResult = true;
				if(levelCheckstring.indexOf("t") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("r") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("e") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("i") < 0)
				{
					checkResult = false;
				}
				String reverse3 = keyNumbers.substring(6, 8);
				if(!reverse3.equals(computeCheckDigits(keyPart)))
				{
					checkResult = false;
				}
				if(checkResult == true)
				{
					keyAndCheck.add(new Integer(3));
					return keyAndCheck;
				}
				checkResult = true;
				if(levelCheckstring.indexOf("s") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("u") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("s") < 0)
				{
					checkResult = false;
				}
				if(!reverse3.equals(computeCheckDigits(keyPart)))
				{
					checkResult = false;
				}
				if(checkResult == true)
				{
					keyAndCheck.add(new Integer(4));
					return keyAndCheck;
				}
			}
			if(levelCheckstring.length() >= 4 && keyNumbers.length() >= 8)
			{
				boolean checkResult = true;
				if(levelCheckstring.indexOf("d") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("o") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("i") < 0)
				{
					checkResult = false;
				}
				String reverse3 = keyNumbers.substring(6, 8);
				if(!reverse3.equals(computeCheckSum(keyPart)))
				{
					checkResult = false;
				}
				if(checkResult == true)
				{
					keyAndCheck.add(new Integer(2));
					return keyAndCheck;
				}
				checkResult = true;
				if(levelCheckstring.indexOf("g") < 0)
				{
					checkResult = false;
				}
				if(levelCheckstring.indexOf("o") < 0)
				{
					checkResult = false;
				}
				if(!reverse3.equals(computeCheckSum(keyPart)))
				{
					checkResult = false;
				}
				if(checkResult == true)
				{
					keyAndCheck.add(new Integer(1));
					return keyAndCheck;
				}
			}

			keyAndCheck.add(new Integer(0));
			return keyAndCheck;
		}
		catch(Throwable t)
		{
			throw t;
		}
	}

	/**
	 * Read-and-reset: reports one change once, then false until the next successful activate.
	 */
	public static boolean takeLicenseChanged()
	{
		boolean tmp = licenseChanged;
		licenseChanged = false;
		return tmp;
	}

	public static String getLevelName()
	{
		return (String) levelNames.get(currentLevel);
	}

	public static int getMaxLevel()
	{
		return maxLevel;
	}

	/**
	 * Sums the digits, swaps the two digits of the sum and subtracts from 100: 1234 sums to 10,
	 * swaps to 01 and gives 99. A sum under 10 has one digit and makes substring throw, which
	 * callers turn into level 0.
	 */
	private static String computeCheckDigits(String inputString)
	{
		int a = 0;
		int i;
		Integer temp;
		for(i = 0; i < inputString.length(); i++)
		{
			temp = new Integer(inputString.substring(i, i + 1));
			a = a + temp.intValue();
		}

		String s = String.valueOf(a);
		String s1 = s.substring(0, 1);
		String s2 = s.substring(1, 2);

		s = s2 + s1;
		int b = 100 - new Integer(s).intValue();

		return String.valueOf(b);
	}

	/**
	 * Plain variant: 100 minus the digit sum, so 1234 gives 90 and 9999 gives 64.
	 */
	private static String computeCheckSum(String inputString)
	{
		int a = 0;
		Integer temp;
		int i;
		for(i = 0; i < inputString.length(); i++)
		{
			temp = new Integer(inputString.substring(i, i + 1));
			a = a + temp.intValue();
		}

		int b = 100 - a;

		return String.valueOf(b);
	}

	public static String getMachineId()
	{
		return machineId;
	}

	public static int getCurrentLevel()
	{
		return currentLevel;
	}

	public static String levelNameAt(int index)
	{
		return (String) levelNames.get(index);
	}

	/**
	 * Resets to true, not false, so after one read it reports the key as missing until activate is
	 * next called with a non-empty key.
	 */
	public static boolean takeKeyMissing()
	{
		boolean tmp = keyMissing;
		keyMissing = true;

		return tmp;
	}

	/**
	 * Decrypts the stored text with the install key, keeps what precedes the first occurrence of
	 * the user home path and parses it as a key; a changed home path, a null stored text or a
	 * failed parse all give level 0.
	 */
	private static int loadStoredLevel()
	{
		int targetLevel = 0;

		try
		{
			String installKey = readInstallKey();
			String stored = readStoredKey(installKey);

			int dot = stored.indexOf(Settings.getUserHomePath());
			if(dot < 0)
			{
				throw new Exception("Generator moved without installation or user home changed.");
			}

			String toParse = stored.substring(0, dot);

			Vector keyNumbers = parseKey(toParse);
			String installKey2 = (String) keyNumbers.get(0);

			if(installKey.equals(installKey2))
			{
				targetLevel = ( (Integer) keyNumbers.get(1)).intValue();
			}
		}
		catch(Exception e)
		{
			targetLevel = 0;
		}

		return targetLevel;
	}

	private static String readStoredKey(String installKey)
	{
		String stored = null;

		try
		{
			Decryptor d = new Decryptor(Settings.getPrivateKeyPath());

			stored = d.decrypt(installKey);
		}
		catch(Exception e)
		{
			stored = null;
		}

		return stored;
	}

	private static String readInstallKey()
	{
		String installKey = null;

		try
		{
			Decryptor d = new Decryptor(Settings.getPublicKeyPath());

			installKey = d.decrypt(machineId);
		}
		catch(Exception e)
		{
			installKey = null;
		}

		return installKey;
	}

	/**
	 * Keeps characters in their original order, so 12ab34 gives 1234 and ab.
	 */
	private static Vector splitDigits(String input)
	{
		Vector result = new Vector();
		StringBuffer keyNumbers = new StringBuffer();
		StringBuffer checkstring = new StringBuffer();
		char c;

		for(int i = 0; i < input.length(); i++)
		{
			c = input.charAt(i);
			if(c == '1' || c == '2' || c == '3' || c == '4' || c == '5' ||
				c == '6' || c == '7' || c == '8' || c == '9' || c == '0')
			{
				keyNumbers.append(c);
			}
			else
			{
				checkstring.append(c);
			}
		}

		result.add(keyNumbers.toString());
		result.add(checkstring.toString());

		return result;
	}

}

/*
 * Keeps application settings in a static map filled with defaults when the class loads, along with
 * fixed option lists for sample rates, bits per sample and channels. Typed getters cast and unbox
 * map entries, so they throw if an entry is missing, and setters box values and overwrite entries.
 * Path entries are computed once from baseDirectory during class initialization.
 */
package com.quaritra.wave;

import java.util.HashMap;

public final class Settings {

	/**
	 * Keys mirror the sampleRates labels, and each maps to a Double multiplier.
	 */
	private static NamedList sampleRateFactors = new NamedList();
	private static String copyright = "Copyright (c) 2006 - 2008, Sample Audio Labs";
	private static HashMap settings = null;

	private static String buildNumber = "9546";
	private static String version = "1.25";

	private static NamedList sampleRates = new NamedList();
	private static NamedList bitsPerSampleOptions = null;
	private static NamedList channelOptions = null;

	/**
	 * Scans for an exact key string. "8000.0" yields 1.9 and "22050.0" yields 1.0 from the table,
	 * while "8000" or any unlisted rate falls through to the default of 1.0.
	 */
	public static double getSampleRateFactor(String name) {
      for(int i=0;i<sampleRateFactors.getCount();i++) {
        if(sampleRateFactors.getKey(i).equals(name))
          return ((Double)sampleRateFactors.get(i)).doubleValue();
      }
      return 1.0;
	}
	/**
	 * Unboxing a missing entry throws NullPointerException. The static block sets this key, so it
	 * fails only if the entry is removed through the map returned by getSettings.
	 */
	public static int getBitsPerSample() {
		return ((Integer) settings.get("bitsPerSample")).intValue();
	}

	public static int getChannelsNo() {
		return ((Integer) settings.get("channelsNo")).intValue();
	}

	public static String getCopyright() {
		return copyright;
	}

	public static String getHelpTopicsURL() {
		return (String) settings.get("helpTopicsURL");
	}

	public static String getIniPathFile() {
		return (String) settings.get("iniPathFile");
	}

	/**
	 * Returns the live map itself, so writes through it change what every getter here returns.
	 */
	public static HashMap getSettings() {
		return settings;
	}

	public static String getLibPathDir() {
		return (String) settings.get("libPathDir");
	}
	
	public static String getBuildNumber() {
		return buildNumber;
	}
	
	public static String getPrivateKeyPath() {
		return (String) settings.get("privateKeyPath");
	}

	public static String getPublicKeyPath() {
		return (String) settings.get("publicKeyPath");
	}

	public static NamedList getChannelOptions() {
		return channelOptions;
	}

	public static float getSampleRate() {
		return ((Float) settings.get("sampleRate")).floatValue();
	}

	public static NamedList getSampleRates() {
		return sampleRates;
	}

	public static NamedList getBitsPerSampleOptions() {
		return bitsPerSampleOptions;
	}

	public static int getSelectedChannel() {
		return ((Integer) settings.get("selectedChannel")).intValue();
	}

	public static String getUserHomePath() {
		return (String) settings.get("userHomePath");
	}

	public static String getVersion() {
		return version;
	}

	public static String getWebSiteURL() {
		return (String) settings.get("webSiteURL");
	}

	/**
	 * Only replaces the stored directory. iniPathFile, libPathDir, the key paths and helpTopicsURL
	 * keep the values built at class load.
	 */
	public static void setBaseDirectory(String baseDirectoryARG) {
		settings.put("baseDirectory", new String(baseDirectoryARG));
	}

	public static void setBitsPerSample(int bitsPerSampleARG) {
		settings.put("bitsPerSample", new Integer(bitsPerSampleARG));
	}

	public static void setChannelsNo(int channelsNoARG) {
		settings.put("channelsNo", new Integer(channelsNoARG));
	}

	public static void setSampleRate(float sampleRateARG) {
		settings.put("sampleRate", new Float(sampleRateARG));
	}

	public static void setSelectedChannel(int selectedChannelARG) {
		settings.put("selectedChannel", new Integer(selectedChannelARG));
	}

	static {
		// Keys are the Float values written with one decimal, matching the keys in
		// sampleRateFactors.
		sampleRates.add("8000.0", new Float(8000));
		sampleRates.add("11025.0", new Float(11025));
		sampleRates.add("16000.0", new Float(16000));
		sampleRates.add("22050.0", new Float(22050));
		sampleRates.add("44100.0", new Float(44100));

        sampleRateFactors.add("8000.0", new Double(1.9));
        sampleRateFactors.add("11025.0", new Double(1.6));
        sampleRateFactors.add("16000.0", new Double(1.3));
        sampleRateFactors.add("22050.0", new Double(1.0));
        sampleRateFactors.add("44100.0", new Double(0.7));


		bitsPerSampleOptions = new NamedList();
		bitsPerSampleOptions.add("8", new Integer(8));
		bitsPerSampleOptions.add("16", new Integer(16));

		channelOptions = new NamedList();
		channelOptions.add("1", new Integer(1));
		channelOptions.add("2", new Integer(2));

		// The initial capacity of 6 is below the number of entries added; HashMap grows as needed.
		settings = new HashMap(6);
		settings.put("webSiteURL", new String("http://www.tonegen.example"));
		settings.put("baseDirectory", new String(""));
		settings.put("sampleRate", new Float(44100.0f));
		settings.put("bitsPerSample", new Integer(16));
		settings.put("channelsNo", new Integer(1));
		settings.put("selectedChannel", new Integer(2));
		settings.put("publicKey", new String(""));
		settings.put("gui", new String("swing"));
		// When user.home is missing or empty, the home path falls back to a fixed placeholder
		// string.
		String userHome = System.getProperty("user.home");
		String userHomePath = null;
		if (userHome != null && !"".equals(userHome))
			settings.put("userHomePath", new String(userHome));
		else
			settings.put("userHomePath", new String("abc"));
		if (!"".equals(userHomePath)) {
			// Because baseDirectory is still empty at this point, these become relative paths such
			// as "init.xml" and "data\".
			settings.put(
				"iniPathFile", 
				((String) settings.get("baseDirectory")) + "init.xml");
			settings.put(
				"libPathDir", 
				((String) settings.get("baseDirectory")) + "data\\");
			settings.put("publicKeyPath", 
				((String) settings.get("baseDirectory"))
					+ "publicKey");
			settings.put("privateKeyPath", 
				((String) settings.get("baseDirectory"))
					+ "privateKey");
			settings.put("helpTopicsURL", 
				((String) settings.get("baseDirectory"))
					+ "doc\\index.html");
		} 
		// This put replaces the helpTopicsURL set above. getHelpTopicsURL therefore returns
		// baseDirectory + "doc\rifedoc.html", which is just "doc\rifedoc.html" with the empty
		// default.
		settings.put("helpTopicsURL", 
				((String) settings.get("baseDirectory")) + "doc\\rifedoc.html");
	}
}
